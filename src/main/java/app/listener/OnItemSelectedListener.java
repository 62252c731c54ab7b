/*
 * Callback that receives the three wheel indexes each time an options wheel settles.
 */
package app.listener;

/** Told of the wheels' indexes whenever a wheel of the options picker settles on another item. */
public interface OnItemSelectedListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
