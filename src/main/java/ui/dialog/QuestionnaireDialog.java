/*
 * Presents a questionnaire's questions as selectable labels in a non-cancellable dialog at the
 * bottom of the screen. initView fills the title and labels from the entity and picks single or
 * multiple selection from isMulti. In single mode the hint view is hidden, and a label tap at once
 * reports that one question and closes the dialog. In multi mode the hint view works as a submit
 * button that requires at least one selection. Results go to the listener set through setListener,
 * which must be set before the user picks for the choice to be delivered.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;

import com.branenex.client.MyApplication;
import com.branenex.client.views.login.bean.QuestionnaireEntity;
import com.branenex.client.widget.LabelsView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;
import app.util.ImageUtils;
import app.util.ToastUtils;

@QAPMInstrumented
public class QuestionnaireDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private QuestionnaireEntity questionnaire;
    /**
     * Optional: when it is null, a choice still dismisses the dialog but is not reported.
     */
    private OnQuestionnaireSubmitListener listener;

    public QuestionnaireDialog(Context context, QuestionnaireEntity questionnaire) {
        super(context, 2131886890);
        this.context = context;
        this.questionnaire = questionnaire;
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(2131886898);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // Uses the screen pixel width that ImageUtils reports, instead of MATCH_PARENT.
            lp.width = ImageUtils.getScreenWidthWithContext(context);
            dialogWindow.setTitle("");
            dialogWindow.setAttributes(lp);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    private void initView() {
        ConstraintLayout rootView = (ConstraintLayout) View.inflate(context, 2131493178, null);
        LabelsView labelsView = rootView.findViewById(com.branenex.client.R.id.labelsView);
        TextView hintTv = rootView.findViewById(com.branenex.client.R.id.hintTv);
        // Resolved through the imported androidx.media R class, while the two ids above use the
        // app's own R.
        TextView titleTv = rootView.findViewById(R.id.title);

        titleTv.setText(questionnaire.getTitle());

        // Each label gets half of what remains after subtracting 56 dp. With a 1080 px screen and
        // 56 dp converting to 168 px, that is (1080 - 168) / 2 = 456 px.
        labelsView.setTextWidth((ImageUtils.getScreenWidthWithContext(context) - AppHelper.dpToPx(56)) / 2);
        // Labels follow the order of getQuestions(), so a label's position indexes that list in
        // onLabelClick.
        labelsView.setLabels(questionnaire.getQuestions(), (label, position, data) -> createLabelText(label, position, data));
        if (!questionnaire.isMulti()) {
            hintTv.setVisibility(View.GONE);
            labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        } else {
            hintTv.setVisibility(View.VISIBLE);
            labelsView.setSelectType(LabelsView.SelectType.MULTI);
        }
        labelsView.setOnLabelClickListener((label, lData, position) -> onLabelClick(label, lData, position));
        hintTv.setOnClickListener(v -> onSubmitClick(labelsView, v));
        setContentView(rootView);
    }

    /**
     * Restyles the text from the last "(" to the end: white if the label is selected when the text
     * is built, #999999 otherwise, at 11 dip. For "Running (3 times)" the span covers indices 8 to
     * 17. If the first "(" is at index 0, or there is none, the text stays plain.
     */
    private static CharSequence createLabelText(TextView label, final int position, String data) {
        Spannable spannable = new SpannableString(data);
        // the trailing parenthesised part is drawn smaller and greyed out
        if (data.indexOf("(") > 0) {
            spannable.setSpan(new ForegroundColorSpan(label.isSelected() ? Color.WHITE : Color.parseColor("#999999")), data.lastIndexOf("("), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(11, true), data.lastIndexOf("("), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private void onLabelClick(TextView label, Object lData, int position) {
        // Multi mode ignores taps here, and its selections are read when the hint view is pressed.
        if (!questionnaire.isMulti()) {
            if (listener != null) {
                List<String> selectedData = new ArrayList<>();
                // Built from the tapped position instead of the LabelsView selection state, so the
                // list holds exactly one question.
                selectedData.add(questionnaire.getQuestions().get(position));
                listener.onSelect(selectedData);
            }
            dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(LabelsView labelsView, View v) {
        List<String> selectLabelDatas = labelsView.getSelectLabelDatas();
        // An empty selection shows a toast asking for at least one choice and leaves the dialog
        // open.
        if (selectLabelDatas.isEmpty()) {
            ToastUtils.show(MyApplication.getContext(), "请至少选择一项", Toast.LENGTH_SHORT);
        } else {
            if (listener != null) {
                listener.onSelect(selectLabelDatas);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(OnQuestionnaireSubmitListener listener) {
        this.listener = listener;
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

    public interface OnQuestionnaireSubmitListener {
        public void onSelect(List<String> selected);
    }
}
