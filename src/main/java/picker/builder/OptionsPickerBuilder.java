/*
 * Fluent builder for an options picker. Each setter writes one field of a PickerConfig created
 * with mode 1 and returns the builder for chaining, and build passes that config object to a new
 * OptionsPickerView.
 */
package picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

import currentUserAvatar.OnItemSelectChangeListener;
import currentUserAvatar.OnItemSelectedListener;
import currentUserAvatar.OnOptionsSelectListener;
import replyCount.OptionsPickerView;
import replyEntry.PickerConfig;

public class OptionsPickerBuilder {
    private PickerConfig options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Context and the selection listener are set here; every other field keeps whatever
        // PickerConfig(1) starts with unless a setter changes it.
        options = new PickerConfig(1);
        options.context = context;
        options.optionsListener = listener;
    }


    /**
     * 创建
     */ 
    public <T> OptionsPickerView<T> build() {
        // The caller chooses T; the builder itself stores nothing typed.
        return new OptionsPickerView<T>(options);
    }

    /**
     * 设置是否循环滚动
     */ 
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }


    public OptionsPickerBuilder setCenterLabel(boolean centerLabel) {
        // Stored as given in centerLabel.
        options.centerLabel = centerLabel;
        return this;
    }

    /**
     * 设置选择器上下选择数量
     */ 
    public OptionsPickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        // Stored as given; no bounds are checked here.
        options.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    /**
     * 设置选择器父容器
     */ 
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    /**
     * 设置选择器背景色
     */ 
    public OptionsPickerBuilder setBgColor(@ColorInt int bgColor) {
        options.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.dividerType = dividerType;
        return this;
    }

    /**
     * 设置选择器中项目颜色
     */ 
    public OptionsPickerBuilder setTextColorCenter(int textColor) {
        options.textColor = textColor;
        return this;
    }

    public OptionsPickerBuilder setSelection(int pos, OnItemSelectChangeListener listener) {
        // Index and change listener are written together, so each call replaces the listener too,
        // even with null.
        options.selectionIndex = pos;
        options.itemSelectChangeListener = listener;
        return this;
    }

    /**
     * 设置选择器项目之间的间隔
     */ 
    public OptionsPickerBuilder setLineSpacing(float lineSpacing) {
        // Stored as given; no range check.
        options.lineSpacing = lineSpacing;
        return this;
    }

    /**
     * 选择器项目选择监听
     */ 
    public OptionsPickerBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
        options.itemSelectedListener = listener;
        return this;
    }

    /**
     * 设置选择器分隔线颜色
     */ 
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置选择器偏移
     */ 
    public OptionsPickerBuilder setOffset(int offset) {
        // Stored as given; no range check.
        options.offset = offset;
        return this;
    }

}
