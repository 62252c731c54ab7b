package overlay;

import com.app.hubert.guide.core.b_2;

/**
 * 引导框监听
 */
public interface GuideListener {

    /**
     * Called with the controller once its guide is shown.
     */
    void onGuideShown(b_2 controller);

    void onGuideDismissed(b_2 controller);

}
