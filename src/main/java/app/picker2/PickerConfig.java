/*
 * Mutable holder of public settings for a wheel-based picker: labels, listeners, calendar bounds,
 * colors, text sizes and wheel styling. Callers set the fields directly after construction. The
 * constructor only fixes which layout resource the picker inflates.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

import app.listener.OnItemSelectChangeListener;
import app.listener.OnItemSelectedListener;
import app.listener.OnOptionsSelectListener;
import app.listener.OnTimeSelectChangeListener;
import app.listener.TimeFormatter;

public class PickerConfig {

    public String label_year, label_month, label_day,
            label_hours, label_minutes, label_seconds;

    /**
     * Horizontal text offsets for the time columns stay zero unless set; the six names line up
     * with the six label strings above.
     */
    public int textXOffsetYear, textXOffsetMonth, textXOffsetDay,
            textXOffsetHours, textXOffsetMinutes, textXOffsetSeconds;

    public ViewGroup decorView;

    public Context context;

    // 确定、取消和标题文字
    public String textContentCancel, textContentConfirm, textContentTitle;

    public OnOptionsSelectListener optionsSelectListener;
    public TimeFormatter dateFormatter;
    public View.OnClickListener clickListener;
    public OnTimeSelectChangeListener dateChangedListener;
    public OnItemSelectedListener itemSelectedListener;
    public OnItemSelectChangeListener selectListener;

    public String optionLabel1, optionLabel2;

    public boolean isDialog;

    public String optionLabel3;

    /**
     * These ints start at zero because Java zero-initialises fields, and nothing here assigns
     * them.
     */
    public int option1, option2, option3;
    public int textXOffset1, textXOffset2, textXOffset3;

    /**
     * All three calendars stay null until a caller sets them, so no default range is built here.
     */
    public Calendar start_calendar;
    public Calendar end_calendar;
    public Calendar selected_calendar;

    public int startYear, endYear;

    public boolean cyclic = false, cyclic2 = false, labelvisible = false, selectvisible = false;
    /**
     * Six flags defaulting to true, true, true, false, false, false; the array length matches the
     * six label and offset fields.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};

    public boolean isCenterLabel = false;
    public boolean isTimeSelectable = false;

    public int textGravity = Gravity.CENTER;

    /**
     * Colors are packed ARGB ints with a 0xFF alpha byte, so every default is fully opaque.
     */
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int backgroundColor = 0xFFFFFFFF;
    public int wheelBgColor = 0xFFF5F5F5;

    public int textSizeSubmit = 17;
    public int textSizeTitle = 18;
    public int textSize = 18;

    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int outerBackgroundColor = 0xFFFFFFFF;

    // 条目间距倍数
    public float lineSpacingMultiplier = 1.6f;

    public boolean drawCenterLine = true;
    public boolean isLunar = false;

    public Typeface typeface = Typeface.MONOSPACE;

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public int itemCount = 9;

    public boolean isEditable = false;

    public int layoutResId;

    // 类型为1时使用选项布局，否则使用时间布局
    public PickerConfig(int type) {
        // Any type other than 1, including 0 or negatives, selects the time layout, so a mistyped
        // constant silently produces a time picker.
        if (type == 1) {
            layoutResId = R.layout.pickerview_options;
        } else {
            layoutResId = R.layout.pickerview_time;
        }
    }
}
