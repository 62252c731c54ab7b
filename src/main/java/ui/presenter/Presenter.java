/*
 * Empty presenter typed to its watch activity. All of its behaviour is inherited from
 * BasePresenter.
 */
package ui.presenter;

import com.branenex.client.third_party.huawei.HuaWeiWatchActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class Presenter extends BasePresenter<HuaWeiWatchActivity> {

}
