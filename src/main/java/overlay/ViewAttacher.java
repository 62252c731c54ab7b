/*
 * Forwards the library's layout-inflated callback to attach, passing the inflated view and its
 * guide controller through unchanged.
 */
package overlay;

import android.view.View;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public interface ViewAttacher extends OnLayoutInflatedListener {

    void attach(View view, Controller parent);

    @Override
    default void onLayoutInflated(View view, Controller controller) {
        attach(view, controller);
    }
}
