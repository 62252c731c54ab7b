/*
 * Fluent builder for a date and time picker. Setters copy values into a PickerConfig created with
 * mode 2 and return the builder for chaining, and build passes that config to a new PickerView.
 * The TimeFormatter given to the constructor is stored as the config's dateFormatter.
 */
package picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

import app.listener.OnItemSelectChangeListener;
import app.listener.OnTimeSelectChangeListener;
import app.listener.TimeFormatter;
import app.picker2.PickerView;
import app.picker2.PickerConfig;

public class TimePickerBuilder {
    private PickerConfig options;

    public TimePickerBuilder(Context context, TimeFormatter listener) {
        options = new PickerConfig(2);
        options.context = context;
        options.dateFormatter = listener;
    }

    /**
     * 创建选择器
     */ 
    public PickerView build() {
        // Each call creates a new PickerView over the same config object.
        return new PickerView(options);
    }

    /**
     * 选择器上下 选择数量
     */ 
    public TimePickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        // Stored in itemCount as given.
        options.itemCount = itemsVisibleCount;
        return this;
    }

    /**
     * 设置选择器时间
     */ 
    public TimePickerBuilder setDate(Calendar date){
        // The Calendar reference itself is stored, so changing that Calendar afterwards changes
        // the config's selected date.
        options.selected_calendar = date;
        return this;
    }

    /**
     * 选择器父容器
     */ 
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }




    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        // Stored as given in dividerType.
        options.dividerType = dividerType;
        return this;
    }

    /**
     * 设置选择器中项目颜色
     */ 
    public TimePickerBuilder setTextColorCenter(int textColor) {
        options.textColorCenter = textColor;
        return this;
    }


    public TimePickerBuilder setLabels(String labelYear, String labelMonth, String labelDay,
                                       String labelHours, String labelMinutes, String labelSeconds) {
        // All six labels are replaced on each call; a null argument overwrites that label with
        // null.
        options.label_year = labelYear;
        options.label_month = labelMonth;
        options.label_day = labelDay;
        options.label_hours = labelHours;
        options.label_minutes = labelMinutes;
        options.label_seconds = labelSeconds;
        return this;
    }

    /**
     * 设置 选中项
     */ 
    public TimePickerBuilder setSelection(int pos, OnItemSelectChangeListener listener){
        // The position is stored in layoutResId, together with the change listener.
        options.layoutResId = pos;
        options.selectListener = listener;
        return this;
    }

    /**
     * 选中项之间的间隔
     */ 
    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        // Stored in lineSpacingMultiplier as given.
        options.lineSpacingMultiplier = lineSpacing;
        return this;
    }

    /**
     * Writes isCenterLabel: the labels are drawn only on the centre row.
     */
    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        options.isCenterLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Start and end are stored together as given; their order is not checked here.
        options.start_calendar = startDate;
        options.end_calendar = endDate;
        return this;
    }

    /**
     * 设置选择器分隔线两旁文字颜色
     */ 
    public TimePickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        // Stored as given in textColorOut.
        options.textColorOut = textColorOut;
        return this;
    }

    /**
     * 选择器分隔线颜色
     */ 
    public  TimePickerBuilder setDividerColor(@ColorInt int timeDividerColor) {
        options.dividerColor = timeDividerColor;
        return this;
    }

    /**
     * 选择器滚动选择监听
     */ 
    public  TimePickerBuilder  setTimeSelectChangeListener (OnTimeSelectChangeListener listener) {
        // Stored as dateChangedListener.
        options.dateChangedListener = listener;
        return this;
    }

    /**
     * 选择器文字大小 (sp)
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        // Stored as given; no size check here.
        options.textSize = textSize;
        return this;
    }

    /**
     * true: 以对话框显示; false: 显示在 decorView 中
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /**
     * 选择器类型
     */
    public TimePickerBuilder  setType(boolean[] type) {
        // The array reference itself is stored, so later changes to that array show through the
        // config.
        options.type = type;
        return this;
    }

}
