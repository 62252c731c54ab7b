/*
 * Callback that receives the three confirmed option indexes and the confirming view.
 */
package app.listener;

import android.view.View;

/** Given the chosen indexes when the options picker's choice is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
