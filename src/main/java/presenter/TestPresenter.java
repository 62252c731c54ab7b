package presenter;

import com.zennovan.frame.baseui.mvp.BasePresenter;
import com.zennovan.frame.baseui.mvp.MvpView;

/**
 * Presenter of the debug and test screens (DebugActivity, DebugTestActivity, RichTestActivity);
 * they load nothing through it, it only holds the attached page.
 */
public class TestPresenter extends BasePresenter<MvpView> {
}
