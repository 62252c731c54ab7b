/*
 * Bottom-anchored date picker dialog that keeps the chosen date as a formatted string. onCreate
 * configures the window, then initView picks a start date and builds an embedded wheel picker
 * inside the layout's container. The start date comes from setSelectedDate if it parses, and
 * otherwise from a fixed default. Each wheel change reformats selectedDate through
 * DateUtils.dateFormat. The OK button hands that string to the listener and dismisses, while
 * cancel only dismisses.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.contrarywind.view.WheelView;
import com.branenex.client.R;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.Calendar;
import java.util.Date;

import picker.builder.TimePickerBuilder;

import app.picker2.PickerView;

import app.util.DateUtils;
import app.util.FormatUtils;

@QAPMInstrumented
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PickerView picker;
    private ViewGroup pickerContainer;
    /**
     * Holds the date in DateUtils.dateFormat form. initView sets it on every path, so OK never
     * reports null once the dialog has been created.
     */
    private String selectedDate;
    private DateSelectListener listener;

    private static void onTimeSelect(Date date, View v) {

    }

    private static void onPickerLayout(View v) {

    }

    private void onDateChanged(Date date) {
        // Fires on every wheel change, so selectedDate follows the wheels without any OK press.
        selectedDate = DateUtils.dateFormat.format(date);
    }

    private void initPicker(Calendar time) {

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 February 1944, and the upper
        // bound is the current moment. Only the first three of the six column flags are enabled,
        // and all labels are blank.
        calendar.set(1944, 1, 1);
        (picker = new TimePickerBuilder(getContext(), (xdate, v) -> onTimeSelect(xdate, v))
                .setSelection(R.layout.item_text_picker, (v) -> onPickerLayout(v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabels("", "", "", "", "", "")
                .setDividerType(WheelView.DividerType.NONE)
                .setContentTextSize(24)
                .setTextColorCenter(Color.parseColor("#FF3F5C"))
                .setTextColorOut(Color.parseColor("#66999999"))
                .setItemsVisibleCount(3)
                .setLineSpacing(2.4f)
                .setDate(time)
                .setRangDate(calendar, Calendar.getInstance())
                .setDecorView(pickerContainer)
                .setTimeSelectChangeListener(date -> onDateChanged(date))
                .isDialog(false)
                .build()).setKeyBackCancelable(false);

        picker.show(null,false);
    }

    /**
     * Must be called before the first show, because initView reads selectedDate only once, in
     * onCreate.
     */
    public void setSelectedDate(String date) {
        this.selectedDate = date;
    }
    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // Removing the decor padding together with the MATCH_PARENT width lets the sheet span
            // the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(lp);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    private void initView() {
        ConstraintLayout root = (ConstraintLayout) View.inflate(context, R.layout.layout_date_picker_choose, null);
        root.findViewById(R.id.date_picker_btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.date_picker_btn_ok).setOnClickListener(this);
        pickerContainer = root.findViewById(R.id.tp);
        Calendar time = Calendar.getInstance();
        // The default start is 15 June 1990, since month 5 is June, and it keeps the current time
        // of day.
        time.set(1990, 5, 15);
        if (FormatUtils.isNotEmpty(selectedDate)) {
            try {
               Date date = DateUtils.dateFormat.parse(selectedDate);
               time.setTime(date);
            }catch (Exception e){
                Date xtime = time.getTime();
                selectedDate = DateUtils.dateFormat.format(xtime);
                e.printStackTrace();
            }
        } else {
            Date xtime = time.getTime();
            selectedDate = DateUtils.dateFormat.format(xtime);
        }

        // initPicker uses pickerContainer, assigned above, as its decor view.
        initPicker(time);
        setContentView(root);


    }
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date_picker_btn_ok) {
            if (listener != null) {
                listener.onDateSelect(selectedDate);
            }
            dismiss();

        }else if (view.getId() == R.id.date_picker_btn_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        initView();
    }




    public interface DateSelectListener {
        void onDateSelect(String date);
    }
}
