/*
 * Presenter typed to MirrorBlueScreenActivity. Its behaviour comes entirely from BasePresenter.
 */
package ui.presenter;

import com.branenex.client.views.my_equipment.view.MirrorBlueScreenActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class MirrorBlueScreenPresenter extends BasePresenter<MirrorBlueScreenActivity> {
}
