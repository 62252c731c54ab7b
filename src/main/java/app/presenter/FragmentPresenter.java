/*
 * Empty presenter that binds the base MVP presenter type to BaseModelFragment views.
 */
package app.presenter;

import com.branenex.client.base.view.BaseModelFragment;
import com.zennovan.frame.baseui.mvp.BaseMvpPresenter;

public class FragmentPresenter extends BaseMvpPresenter<BaseModelFragment> {

}
