/*
 * Forwards the guide library's show and remove callbacks to onGuideShown and onGuideDismissed, so
 * implementers handle guide display through these two methods alone.
 */
package overlay;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;

/**
 * 引导框监听
 */
public interface GuideListener extends OnGuideChangedListener {

    void onGuideShown(Controller controller);

    void onGuideDismissed(Controller controller);

    @Override
    default void onShowed(Controller controller) {
        onGuideShown(controller);
    }

    @Override
    default void onRemoved(Controller controller) {
        onGuideDismissed(controller);
    }

}
