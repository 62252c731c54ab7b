package overlay;

import android.view.View;

import com.app.hubert.guide.core.b_2;

public interface ViewAttacher {

    /**
     * Attaches the view under the given parent controller.
     */
    void attach(View view, b_2 parent);
}
