/*
 * Presenter with no behavior beyond what BasePresenter provides.
 */
package playground;

import com.branenex.client.views.playground.PlayGroundRankFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class PlayGroundRankPresenter extends BasePresenter<PlayGroundRankFragment> {


}
