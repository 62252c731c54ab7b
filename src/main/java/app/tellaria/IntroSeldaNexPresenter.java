package app.tellaria;

import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

/**
 * Has no members of its own; everything comes from BasePresenter, bound to IntroSeldaNexActivity
 * as its view.
 */
public class IntroSeldaNexPresenter extends BasePresenter<IntroSeldaNexActivity> {

}
