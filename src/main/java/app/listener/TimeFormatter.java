/*
 * Callback that receives the confirmed date of the time picker and the view that confirmed it.
 */
package app.listener;

import android.view.View;

import java.util.Date;

/** Given the picked date when the time picker's choice is confirmed; v is the view that confirmed it. */
public interface TimeFormatter {
    void onTimeSelect(Date date, View v);
}
