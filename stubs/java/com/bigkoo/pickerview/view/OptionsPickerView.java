// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A bottom dialog with up to three wheels side by side. returnData() hands the selected indexes to
 * the OnOptionsSelectListener. With a custom layout, the wheels go into its view with id
 * "optionspicker" if it has one, else below it; without one, it has cancel and confirm buttons.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int layoutRes;
    private final CustomListener customListener;
    private final WheelView[] wheels = new WheelView[3];
    private final int[] selected = new int[3];
    private Dialog dialog;
    private View root;
    private int bgColor;
    private int itemVisibleCount;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener) {
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
        }
    }

    /** Sets the items of the wheels; a null list leaves that wheel out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setItems(lists[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            wheels[i].setCurrentItem(selected[i]);
        }
    }

    /**
     * Linked picker: the second wheel lists options2Items.get(first selection), the third
     * options3Items.get(first).get(second); either list may be null.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked2 = options2Items;
        linked3 = options3Items;
        wheels[0].setItems(options1Items);
        wheels[0].setVisibility(options1Items == null ? View.GONE : View.VISIBLE);
        wheels[0].setCurrentItem(selected[0]);
        wheels[0].setOnSelectedListener(index -> fillLinked(index, 0));
        wheels[1].setOnSelectedListener(index -> fillLinked(wheels[0].getCurrentItem(), index));
        fillLinked(wheels[0].getCurrentItem(), selected[1]);
    }

    private void fillLinked(int first, int second) {
        List<T> level2 = linked2 == null || first >= linked2.size() ? null : linked2.get(first);
        if (linked2 != null) {
            wheels[1].setItems(level2 == null ? new java.util.ArrayList<T>() : level2);
            wheels[1].setCurrentItem(second);
        }
        wheels[1].setVisibility(linked2 == null ? View.GONE : View.VISIBLE);
        List<List<T>> level3Lists = linked3 == null || first >= linked3.size() ? null : linked3.get(first);
        List<T> level3 = level3Lists == null || second >= level3Lists.size() ? null : level3Lists.get(second);
        if (linked3 != null) {
            wheels[2].setItems(level3 == null ? new java.util.ArrayList<T>() : level3);
            wheels[2].setCurrentItem(0);
        }
        wheels[2].setVisibility(linked3 == null ? View.GONE : View.VISIBLE);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The count is stored but never read, so every wheel keeps the WheelView default. In
     * Android-PickerView this sets how many items each wheel shows.
     */
    public void setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
    }

    /** A view of the picker's layout; null before the first show(). */
    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < wheels.length; i++) wheels[i].setCurrentItem(selected[i]);
    }

    /** Reports the wheels' current items to the listener. */
    public void returnData() {
        if (listener != null) {
            // The view passed on is the picker's root layout, or null before the first show.
            // Android-PickerView passes the view given to show(View, boolean) instead.
            listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), root);
        }
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Only the dialog is closed, so a picker shown inside a decor view stays attached. In
        // Android-PickerView, dismiss removes the picker from the decor view.
        if (dialog != null) dialog.dismiss();
    }

    private Dialog createDialog() {
        LinearLayout content = buildContent();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCancelable(keyBackCancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private LinearLayout buildContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(bgColor != 0 ? bgColor : 0xffffffff);
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (WheelView wheel : wheels) {
            if (wheel.getParent() instanceof ViewGroup) ((ViewGroup) wheel.getParent()).removeView(wheel);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ViewGroup wheelHost = null;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
            int hostId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View host = hostId != 0 ? custom.findViewById(hostId) : null;
            if (host instanceof ViewGroup) wheelHost = (ViewGroup) host;
            if (customListener != null) customListener.customLayout(custom);
        } else {
            content.addView(createButtonBar());
        }
        if (wheelHost == null) wheelHost = content;
        wheelHost.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root = content;
        return content;
    }

    // ---- options of the builder (dividers, cyclic wheels, embedding in a decor view) ----

    private ViewGroup decorView;
    private boolean keyBackCancelable = true;
    private OnOptionsSelectChangeListener selectChangeListener;

    /** Applies the wheel options collected by the builder. */
    public void setWheelOptions(WheelView.DividerType dividerType, Integer dividerColor, boolean[] cyclic) {
        for (int i = 0; i < wheels.length; i++) {
            if (dividerType != null) wheels[i].setDividerType(dividerType);
            if (dividerColor != null) wheels[i].setDividerColor(dividerColor);
            if (cyclic != null && i < cyclic.length) wheels[i].setCyclic(cyclic[i]);
        }
    }

    /** With a decor view, show(View, boolean) puts the picker inside it instead of a dialog. */
    public void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.selectChangeListener = listener;
        for (WheelView wheel : wheels) {
            // Each wheel's selection listener is replaced, so a linked picker set up by setPicker
            // before this call stops refilling its second and third wheels. In Android-PickerView,
            // linking keeps working and the change listener is called as well.
            wheel.setOnSelectedListener(index -> notifySelectChanged());
        }
    }

    private void notifySelectChanged() {
        if (selectChangeListener != null) {
            selectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    /** Whether the back key closes the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        this.keyBackCancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    /** One wheel of items. */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Shows the picker in its decor view when it has one (v is the view that asked), else as a dialog. */
    public void show(View v, boolean withAnim) {
        // withAnim is ignored and v is not kept. The library animates the picker in when withAnim
        // is true and hands v back through returnData.
        if (decorView == null) {
            show();
            return;
        }
        if (root == null || root.getParent() == null) {
            LinearLayout content = buildContent();
            decorView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private View createButtonBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }
}
