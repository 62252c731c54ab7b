/*
 * Bottom-sheet dialog that keeps birthday, height and weight in its own fields and edits them
 * through separate picker dialogs. After every change, refreshViews redraws the three value rows
 * and the submit button's opacity. onCreate must run first: it sets up the window and creates the
 * binding that refreshViews and the click handlers use.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branenex.client.R;
import com.branenex.client.databinding.DialogEditBodyInfoBinding;
import com.branenex.client.views.dialog.DatePickerDialog;
import com.branenex.client.views.dialog.RulerValueDialog;

import app.util.FormatUtils;

/**
 * Bottom sheet of the onboarding guide where the user sets birthday, height and weight. Each value
 * row opens its picker (date picker, height ruler, weight ruler, as on the new-user profile
 * screen); submit is fully opaque and reports the values only when all three are set. The dialog
 * stays open after submit: the caller dismisses it once the profile is saved.
 */
public class BodyInfoDialog extends Dialog {
    private OnConfirmListener listener;
    private DialogEditBodyInfoBinding binding;
    /**
     * An empty birthday, or a zero height or weight, means that value is not set yet.
     */
    private String birthday = "";
    private float height = 0f;
    private float weight = 0f;

    public BodyInfoDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(lp);
            // Neither back nor a tap outside closes the sheet; it sits full width at the bottom
            // with no decor padding.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    private void initView() {
        binding = DialogEditBodyInfoBinding.inflate(getLayoutInflater());
        // textView2 = birth_value_tv, textView5 = height_value_tv, textView8 = weight_t_v,
        // textView7 = submit_text
        binding.textView2.setOnClickListener(v -> onBirthdayClick());
        binding.textView5.setOnClickListener(v -> onHeightClick());
        binding.textView8.setOnClickListener(v -> onWeightClick());
        binding.textView7.setOnClickListener(v -> onSubmitClick(v));
        setContentView(binding.getRoot());
        // Sets the initial texts and the half-transparent submit button before any value exists.
        refreshViews();
    }

    private void onBirthdayClick() {
        DatePickerDialog picker = new DatePickerDialog(getContext(), R.style.bottomDialog);
        // The picker opens on the current birthday, which is empty on first use.
        picker.setSelectedDate(birthday);
        picker.setListener(date -> {
            birthday = date;
            refreshViews();
        });
        picker.show();
    }

    private void onHeightClick() {
        RulerValueDialog heightRule = new RulerValueDialog(getContext(), R.style.bottomDialog, 0);
        // An unset height opens the ruler at 160 cm.
        heightRule.setScaleValue(height > 0 ? height : 160F);
        heightRule.setValueListener((view, value) -> {
            // A non-positive reported value falls back to the ruler's current scale value, so this
            // handler never sets the field to zero.
            height = value > 0 ? value : heightRule.getScaleValue();
            refreshViews();
            heightRule.dismiss();
        });
        heightRule.show();
    }

    private void onWeightClick() {
        RulerValueDialog weightRule = new RulerValueDialog(getContext(), R.style.bottomDialog, 1);
        // An unset weight opens the ruler at 50 kg.
        weightRule.setScaleValue(weight > 0 ? weight : 50F);
        weightRule.setValueListener((view, value) -> {
            weight = value > 0 ? value : weightRule.getScaleValue();
            refreshViews();
            weightRule.dismiss();
        });
        weightRule.show();
    }

    private void onSubmitClick(View v) {
        // the submit button is only fully opaque when every value is set
        if (v.getAlpha() == 1 && listener != null) {
            // A submit with a missing value, or with no listener set, does nothing.
            listener.onConfirm(height, weight, birthday);
        }
    }

    private void refreshViews() {
        binding.textView2.setText(birthday);
        // Float concatenation keeps the decimal, so 170 shows as "170.0cm"; 0 leaves the row
        // empty.
        binding.textView5.setText(height > 0 ? height + "cm" : "");
        binding.textView8.setText(weight > 0 ? weight + "kg" : "");
        // The alpha is exactly 1F only when all three values are set, otherwise 0.5F;
        // onSubmitClick uses this alpha as its condition.
        binding.textView7.setAlpha(FormatUtils.isNotEmpty(birthday) && height > 0 && weight > 0 ? 1F : 0.5F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured before the content is inflated and set.
        setupWindow();
        initView();
    }

    /**
     * Receives height in cm, weight in kg and the birthday as yyyy-MM-dd.
     */
    public interface OnConfirmListener {
        void onConfirm(float height, float weight, String birthday);
    }
}
