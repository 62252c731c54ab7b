/*
 * Holds six WheelView instances, one per Calendar field in FIELDS order, and keeps them consistent
 * through fill. Each wheel's items run from the smallest to the largest value allowed given the
 * wheels above it, and firstValue records where each list starts, so an item index maps back to a
 * field value. The constructor must set start, end and labels before the first setDate, and build
 * rootView before setKeyBackCancelable, since each step reads what the previous one made. After
 * construction the picker is shown, read and closed through show, getDate, returnData and dismiss.
 */
package app.picker2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time picker built by picker.builder.TimePickerBuilder from one PickerConfig: up to six wheels
 * (year, month, day, hours, minutes, seconds; PickerConfig.type says which are shown) kept inside
 * the config's start and end dates. It is shown as a bottom dialog, or inside the config's
 * decorView when isDialog is false. Each settled wheel reports the date to dateChangedListener;
 * returnData() hands it to dateFormatter.
 */
public class PickerView {
    /**
     * Used only when the config has neither a start calendar nor a positive startYear, and
     * likewise for the end year.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /**
     * Index i of the wheels, firstValue and labels arrays always refers to FIELDS[i], so wheel 1
     * is the month wheel.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerConfig options;
    /**
     * All six wheels are always created and filled; the hidden ones still hold values and take
     * part in getDate.
     */
    private final WheelView[] wheels = new WheelView[6];
    /** First value of each wheel's items (e.g. the start year, or 1 for a day wheel). */
    private final int[] firstValue = new int[6];
    private final Calendar start;
    private final Calendar end;
    /** Text drawn after each wheel's numbers. */
    private final String[] labels;
    private ViewGroup rootView;
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    public PickerView(PickerConfig options) {
        this.options = options;
        Context context = options.context;
        // start and end are fixed here for the picker's life; setDate and fill clamp every value
        // against them.
        start = startOf(options);
        end = endOf(options);
        String[] labels = {options.label_year, options.label_month, options.label_day,
                options.label_hours, options.label_minutes, options.label_seconds};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setDividerType(options.dividerType);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setTextSize(options.textSize);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(options.itemCount);
            // A wheel is shown only if type has a true entry at its index. A null or short type
            // array hides the rest, so type {true, true, true} shows only year, month and day.
            wheel.setVisibility(options.type != null && i < options.type.length && options.type[i]
                    ? View.VISIBLE : View.GONE);
            final int index = i;
            // index is copied into a final local so that each lambda reports its own wheel.
            wheel.setOnSelectedListener(item -> onWheelSettled(index));
            wheels[i] = wheel;
        }
        // Must be assigned before setDate, because fill reads labels to build the item texts.
        this.labels = labels;
        Calendar selected = Calendar.getInstance();
        // Copies only the instant, so the config's calendar is never changed. With no selected
        // calendar, the picker starts at the current time, clamped into range.
        if (options.selected_calendar != null) {
            selected.setTimeInMillis(options.selected_calendar.getTimeInMillis());
        }
        setDate(selected);
        // rootView has to exist before setKeyBackCancelable, which sets focus and a key listener
        // on it.
        rootView = buildContent(context);
        setKeyBackCancelable(true);
    }

    private static Calendar startOf(PickerConfig options) {
        // A given start calendar is used as the same object, not a copy.
        if (options.start_calendar != null) return options.start_calendar;
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes every field first, so the default start is exactly 1 January
        // 00:00:00.000, and 1900 is used when startYear is 0 or negative.
        c.set(options.startYear > 0 ? options.startYear : DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        return c;
    }

    private static Calendar endOf(PickerConfig options) {
        if (options.end_calendar != null) return options.end_calendar;
        Calendar c = Calendar.getInstance();
        c.clear();
        // The default end is the last second of the year, for example 2100-12-31 23:59:59.
        c.set(options.endYear > 0 ? options.endYear : DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    /** Puts the wheels on the given date, kept inside the start and end dates. */
    public void setDate(Calendar date) {
        // Works on a clone so the caller's calendar keeps its value. A date before start becomes
        // start, and a date after end becomes end, before the fields are read.
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) values[i] = c.get(FIELDS[i]);
        fill(values);
    }

    /** Refills every wheel for the given field values (month 0-based), from the year down. */
    private void fill(int[] values) {
        // The year is clamped first because every lower wheel's range depends on it.
        int year = Math.max(start.get(Calendar.YEAR), Math.min(values[0], end.get(Calendar.YEAR)));
        values[0] = year;
        for (int i = 0; i < 6; i++) {
            int min, max;
            if (i == 0) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else {
                // A wheel is limited by the start (or end) only while every wheel above it equals
                // the start's (or end's) fields. With start 2020-03-15, the year 2020 and the
                // month March make the day wheel begin at 15, while any other month begins at 1.
                boolean atStart = true, atEnd = true;
                for (int k = 0; k < i; k++) {
                    atStart &= values[k] == start.get(FIELDS[k]);
                    atEnd &= values[k] == end.get(FIELDS[k]);
                }
                // The probe is the first day of the chosen year and month, or of January when i is
                // 1. Its actual minimum and maximum give the natural range, so the day wheel of
                // February 2021 runs 1 to 28.
                Calendar probe = Calendar.getInstance();
                probe.clear();
                probe.set(values[0], i > 1 ? values[1] : 0, 1);
                min = atStart ? start.get(FIELDS[i]) : probe.getActualMinimum(FIELDS[i]);
                max = atEnd ? end.get(FIELDS[i]) : probe.getActualMaximum(FIELDS[i]);
            }
            // Keeps the kept value inside the new range. Day 31, after the month moves to February
            // 2021, becomes 28. Day 10, with the start at 2020-03-15 and 2020-03 picked, becomes
            // 15.
            values[i] = Math.max(min, Math.min(values[i], max));
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                // Months are shown 1-12; the calendar counts them from 0.
                String text = String.valueOf(i == 1 ? v + 1 : v);
                // Each label is appended to every item, so a label of "年" turns 2024 into "2024年",
                // and a null label leaves the bare number.
                items.add(labels[i] == null ? text : text + labels[i]);
            }
            // Stored so that currentValues can turn an item index back into a value; this must
            // match the list just given to setItems.
            firstValue[i] = min;
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(values[i] - min);
        }
    }

    private int[] currentValues() {
        int[] values = new int[6];
        // A wheel whose list starts at 2020 and sits on item 3 gives the year 2023.
        for (int i = 0; i < 6; i++) values[i] = firstValue[i] + wheels[i].getCurrentItem();
        return values;
    }

    private void onWheelSettled(int index) {
        // A settled year or month changes which months and days there are; refill the wheels below.
        if (index < 5) fill(currentValues());
        if (options.dateChangedListener != null) {
            options.dateChangedListener.onTimeSelectChanged(getDate());
        }
    }

    /** The date the wheels show. */
    public Date getDate() {
        int[] values = currentValues();
        Calendar c = Calendar.getInstance();
        // clear() drops the milliseconds and any leftover fields, so the Date holds exactly the
        // six wheel values in the default time zone.
        c.clear();
        c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    private ViewGroup buildContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.backgroundColor);
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (WheelView wheel : wheels) {
            // Zero width with a weight of 1 shares the row equally among the visible wheels, and a
            // GONE wheel takes no space.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ViewGroup wheelHost = null;
        // With a custom layout, the wheels go inside its "timepicker" view when the layout has one
        // that is a ViewGroup, and otherwise below it in content.
        if (options.layoutResId != 0) {
            View layout = LayoutInflater.from(context).inflate(options.layoutResId, content, false);
            content.addView(layout);
            // The library's layouts hold the wheels in a view with id "timepicker".
            int hostId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View host = hostId != 0 ? layout.findViewById(hostId) : null;
            if (host instanceof ViewGroup) wheelHost = (ViewGroup) host;
            if (options.selectListener != null) options.selectListener.customLayout(layout);
        }
        // The built-in button bar is added, at the top, only when no selectListener is set.
        if (options.selectListener == null) {
            content.addView(createButtonBar(context), 0);
        }
        if (wheelHost == null) wheelHost = content;
        wheelHost.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    private View createButtonBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // 12 dp converted to pixels; at a density of 3 this is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText(options.textContentCancel != null ? options.textContentCancel : "取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        // Cancel tells clickListener first and then closes, without returning any date.
        cancel.setOnClickListener(v -> {
            if (options.clickListener != null) options.clickListener.onClick(v);
            dismiss();
        });
        TextView title = new TextView(context);
        title.setText(options.textContentTitle != null ? options.textContentTitle : "");
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText(options.textContentConfirm != null ? options.textContentConfirm : "确定");
        submit.setTextColor(options.submitColor);
        submit.setGravity(Gravity.END);
        submit.setPadding(pad, pad, pad, pad);
        // The date is handed over before the picker closes, while the wheels still hold it.
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    /** Hands the picked date to the config's select listener. */
    public void returnData() {
        // Uses rootView as the view reported to dateFormatter, since no button was pressed.
        returnData(rootView);
    }

    private void returnData(View v) {
        if (options.dateFormatter != null) options.dateFormatter.onTimeSelect(getDate(), v);
    }

    /**
     * Whether the back key closes the picker: as a dialog it is its cancelable flag; inside the
     * decor view the picker then takes the back key and removes itself.
     */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        // The dialog exists only after the first show, so createDialog also applies
        // keyBackCancelable.
        if (dialog != null) dialog.setCancelable(cancelable);
        // rootView must be focusable to receive key events at all, so turning this off also
        // silences the back handling.
        rootView.setFocusable(cancelable);
        rootView.setFocusableInTouchMode(cancelable);
        rootView.setOnKeyListener(cancelable ? (view, keyCode, event) -> {
            // Acts on the key's release only and consumes it, so the back key does not go on to
            // close the activity beneath.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        } : null);
    }

    public void show() {
        show(null, true);
    }

    /**
     * Shows the picker: as a bottom dialog when the config says isDialog or has no decor view,
     * else inside the decor view. v is the view that asked (it is not used for placing).
     */
    public void show(View v, boolean withAnim) {
        // A dialog is created once and reused on later shows; its content is rootView.
        if (options.isDialog || options.decorView == null) {
            if (dialog == null) dialog = createDialog();
            dialog.show();
        } else if (rootView.getParent() == null) {
            options.decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Focus is needed for the back-key listener set in setKeyBackCancelable to fire.
            if (keyBackCancelable) rootView.requestFocus();
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(options.context);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(rootView);
        d.setCancelable(keyBackCancelable);
        Window window = d.getWindow();
        if (window != null) {
            // Pins the dialog to the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    public boolean isShowing() {
        // Once a dialog exists, only the dialog's state counts.
        if (dialog != null) return dialog.isShowing();
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // The dialog is hidden, not destroyed, so the next show reuses it.
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
