/*
 * Callback that receives a picker's inflated custom layout so the caller can wire it.
 */
package app.listener;

import android.view.View;

/** Given a picker's own layout once it is inflated, to wire its views. */
public interface OnItemSelectChangeListener {
    void customLayout(View v);
}
