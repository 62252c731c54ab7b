/*
 * Collects a nickname and a gender choice in a bottom dialog that cannot be cancelled. initView
 * binds the layout, and every name edit or gender tap goes to updateViews. updateViews redraws the
 * two choice tiles and dims the submit button unless a name is present and gender is above zero. A
 * tap on the fully opaque button sends the text to the nickname validator. The validator's
 * callback passes the name it receives and the gender to the listener, then closes the dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branenex.client.databinding.DialogGuideEditNameBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import kotlin.Unit;

import app.profile.NewUserEditPresenter;
import app.util.AppHelper;
import app.util.FormatUtils;

@QAPMInstrumented
public class EditNameDialog extends Dialog implements View.OnClickListener {
    private OnNameConfirmListener listener;
    private String name;
    /**
     * 1 selects view2 and 2 selects view1. Any other value, such as 0, leaves both unselected and
     * keeps submit dimmed.
     */
    private int gender;

    public EditNameDialog(Context context, String name, int gender, OnNameConfirmListener listener) {
        super(context, 2131886890);
        this.listener = listener;
        this.name = name;
        this.gender = gender;
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(2131886898);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setTitle("");
            dialogWindow.setAttributes(lp);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Assigned only in initView, so updateViews and the click handlers depend on onCreate having
     * run.
     */
    DialogGuideEditNameBinding binding;

    private void initView() {
        binding = DialogGuideEditNameBinding.inflate(getLayoutInflater());
        // The 16-character cap is installed before the initial name is set.
        AppHelper.limitInputLength(binding.editName, 16);
        binding.view2.setOnClickListener(this::onMaleClick);
        binding.view1.setOnClickListener(this::onFemaleClick);
        binding.editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateViews();
            }
        });
        binding.textView3.setOnClickListener(this::onSubmitClick);
        // The watcher is already attached, so filling in the initial name also runs updateViews.
        binding.editName.setText(name);
        setContentView(binding.getRoot());
        // Refreshes the tiles and the button again now that the content view is in place.
        updateViews();
    }

    @SensorsDataInstrumented
    private void onMaleClick(View v) {
        gender = 1;
        updateViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFemaleClick(View v) {
        gender = 2;
        updateViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback handed to the validator: it pairs the name it is given with the current gender. The
     * listener is called without a null check, so the constructor must receive a non-null one.
     * Returning null satisfies the Kotlin Unit return type.
     */
    private Unit onNameSubmitted(String name) {
        listener.onConfirm(name, gender);
        dismiss();
        return null;
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        // the submit button is only fully opaque when the input is complete
        if (v.getAlpha() == 1) {
            // Validates the current text, not the name passed to the constructor. Whether and when
            // onNameSubmitted runs is up to validateNickname.
            NewUserEditPresenter.NicknameValidator.validateNickname(binding.editName.getText().toString(), this::onNameSubmitted);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateViews() {
        if (gender == 1) {
            binding.view2.setSelected(true);
            binding.view1.setSelected(false);
            binding.imageView3.setImageResource(2131624401);
            binding.imageView1.setImageResource(2131624402);
        } else if (gender == 2) {
            binding.view2.setSelected(false);
            binding.view1.setSelected(true);
            binding.imageView3.setImageResource(2131624402);
            binding.imageView1.setImageResource(2131624401);
        } else {
            binding.view2.setSelected(false);
            binding.view1.setSelected(false);
            binding.imageView3.setImageResource(2131624402);
            binding.imageView1.setImageResource(2131624402);
        }
        // Example: the name "Ann" with gender 2 gives alpha 1, while an empty name or gender 0
        // gives 0.5, which onSubmitClick ignores. A gender above 2 would enable submit with no
        // tile selected.
        if (FormatUtils.isNotEmpty(binding.editName.getText().toString()) && gender > 0) {
            binding.textView3.setAlpha(1);
        } else {
            binding.textView3.setAlpha(0.5f);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initView();
    }

    public interface OnNameConfirmListener {
        public void onConfirm(String name, int gender);
    }
}
