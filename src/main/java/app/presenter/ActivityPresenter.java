/*
 * Empty presenter that binds the base MVP presenter type to BaseModelActivity views.
 */
package app.presenter;

import com.branenex.client.base.view.BaseModelActivity;
import com.zennovan.frame.baseui.mvp.BaseMvpPresenter;

public class ActivityPresenter extends BaseMvpPresenter<BaseModelActivity> {

}
