// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

/** Collects the options of an OptionsPickerView. */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private int itemVisibleCount;
    private int bgColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The layout shown above the wheels; {@code customListener} wires its views. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /** How many rows each wheel shows (kept for the picker; the stand-in wheel shows five). */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
        return this;
    }

    /** Background colour of the picker panel. */
    public OptionsPickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    // Looks of the wheels: kept for the picker; the stand-in wheel draws its own colours and
    // spacing, and uses divider type/colour and cyclic.
    private WheelView.DividerType dividerType;
    private Integer dividerColor;
    private boolean[] cyclic;
    private int textColorCenter;
    private float lineSpacingMultiplier;
    private int[] textXOffset = new int[3];
    private boolean centerLabel = true;
    private ViewGroup decorView;
    private OnOptionsSelectChangeListener selectChangeListener;

    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public OptionsPickerBuilder setTextXOffset(int xOffsetOne, int xOffsetTwo, int xOffsetThree) {
        this.textXOffset = new int[]{xOffsetOne, xOffsetTwo, xOffsetThree};
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    /** Whether the unit label is drawn only on the centre row. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** The view the picker is shown in instead of a dialog. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.selectChangeListener = listener;
        return this;
    }

    private int selectOption1;

    /** The first wheel's item selected when the items are set. */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        this.selectOption1 = option1;
        return this;
    }

    /**
     * Text colour, line spacing, text offsets and the centre-label flag are stored but never
     * passed to the view, so they have no effect here, unlike Android-PickerView, whose build
     * hands all these settings to the picker.
     */
    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener, layoutRes, customListener);
        view.setBgColor(bgColor);
        view.setItemVisibleCount(itemVisibleCount);
        view.setWheelOptions(dividerType, dividerColor, cyclic);
        view.setDecorView(decorView);
        view.setSelectOptions(selectOption1, 0);
        if (selectChangeListener != null) view.setOptionsSelectChangeListener(selectChangeListener);
        return view;
    }
}
