package picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

import currentUserAvatar.OnItemSelectChangeListener;
import currentUserAvatar.OnTimeSelectChangeListener;
import currentUserAvatar.OnTimeSelectListener;
import replyCount.PickerView;
import replyEntry.PickerConfig;

/**
 * Builder for the time picker; like the options builder, it writes into one PickerConfig and
 * returns this from each setter.
 */
public class TimePickerBuilder {
    private PickerConfig options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // Config type 2 marks a time picker; the options builder passes 1.
        options = new PickerConfig(2);
        options.context = context;
        options.timeListener = listener;
    }

    /**
     * 创建选择器
     */ 
    public PickerView build() {
        // The picker gets this builder's config object, so later setter calls still affect it.
        return new PickerView(options);
    }

    /**
     * 选择器上下 选择数量
     */ 
    public TimePickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        options.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    /**
     * 设置选择器时间
     */ 
    public TimePickerBuilder setDate(Calendar date){
        options.date = date;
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
        options.dividerType = dividerType;
        return this;
    }

    /**
     * 设置选择器中项目颜色
     */ 
    public TimePickerBuilder setTextColorCenter(int textColor) {
        options.textColor = textColor;
        return this;
    }


    /**
     * All six labels are replaced together, so pass every one, even those left unchanged.
     */
    public TimePickerBuilder setLabels(String labelYear, String labelMonth, String labelDay,
                                       String labelHours, String labelMinutes, String labelSeconds) {
        options.labelYear = labelYear;
        options.labelMonth = labelMonth;
        options.labelDay = labelDay;
        options.labelHours = labelHours;
        options.labelMinutes = labelMinutes;
        options.labelSeconds = labelSeconds;
        return this;
    }

    /**
     * 设置 选中项
     */ 
    public TimePickerBuilder setSelection(int pos, OnItemSelectChangeListener listener){
        options.selectionIndex = pos;
        options.itemSelectChangeListener = listener;
        return this;
    }

    /**
     * 选中项之间的间隔
     */ 
    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        options.lineSpacing = lineSpacing;
        return this;
    }

    /**
     * Writes centerLabelTime, a separate field from the options picker's centerLabel.
     */
    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        options.centerLabelTime = centerLabel;
        return this;
    }

    /**
     * Both bounds are stored as given; no check is made here that startDate comes before endDate.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /**
     * 设置选择器分隔线两旁文字颜色
     */ 
    public TimePickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        options.textColorOut = textColorOut;
        return this;
    }

    /**
     * 选择器分隔线颜色
     */ 
    public  TimePickerBuilder setDividerColor(@ColorInt int timeDividerColor) {
        options.timeDividerColor = timeDividerColor;
        return this;
    }

    /**
     * 选择器滚动选择监听
     */ 
    public  TimePickerBuilder  setTimeSelectChangeListener (OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * 选择器类型
     */
    public TimePickerBuilder  setType(boolean[] type) {
        // The flag array is kept by reference, so changing it after this call changes the config
        // as well.
        options.type = type;
        return this;
    }

}
