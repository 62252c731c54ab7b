/*
 * Callback that receives the current date each time a time-picker wheel settles.
 */
package app.listener;

import java.util.Date;

/** Told of the picked date each time a wheel of the time picker settles. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
