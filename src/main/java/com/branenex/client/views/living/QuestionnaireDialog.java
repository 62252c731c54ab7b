/*
 * Shows one plan questionnaire as a bottom dialog and reports the answer through
 * QuestionnaireListener. The questionnaire's type picks the input: "assess" lists options in a
 * RecyclerView with a rating bar each and submits the ratings, "radio" shows single-select labels
 * that submit on the first click, and "checkbox" shows multi-select labels sent with the submit
 * button. Window setup and view building both run in onCreate, and each submission or close
 * dismisses the dialog after passing the questionnaire id, type, answer strings and a next index
 * to the listener.
 */
package com.branenex.client.views.living;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity;
import com.branenex.client.widget.KRatingBar;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import com.branenex.client.util.DisplayUtils;
import app.util.ImageUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@QAPMInstrumented
public class QuestionnaireDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private boolean closeVisible = false;
    private PlanQuestionnaireEntity.PlanQuestionnaireListEntity questionnaire;
    /**
     * Binds each option row to its text and a rating bar; a rating change writes the level
     * straight into that OptionsItem, so onSubmitClick later reads answers from the same objects,
     * with 0 meaning not yet rated.
     */
    private BaseQuickAdapter<PlanQuestionnaireEntity.OptionsItem, BaseViewHolder> optionAdapter
            = new BaseQuickAdapter<PlanQuestionnaireEntity.OptionsItem, BaseViewHolder>(2131493620) {
        @Override
        protected void convert(BaseViewHolder viewHolder, PlanQuestionnaireEntity.OptionsItem optionsItem) {
            viewHolder.setText(R.id.title, optionsItem.getOption());
            KRatingBar paxRatingBar = (KRatingBar) viewHolder.getView(2131299331);
            paxRatingBar.setOnRatingChangeListener(level -> optionsItem.setAnswer(level));
        }
    };
    /**
     * Close and "assess" submission call this without a null check, so it has to be set before
     * those paths run, while label and checkbox submission skip the callback when it is null.
     */
    private QuestionnaireListener listener;

    public QuestionnaireDialog(Context context, PlanQuestionnaireEntity.PlanQuestionnaireListEntity questionnaire, boolean closeVisible) {
        super(context, 2131886890);
        this.context = context;
        this.closeVisible = closeVisible;
        this.questionnaire = questionnaire;
    }

    /**
     * Makes the dialog a full-width bottom sheet sized to its content and turns off cancelling by
     * the back key and by outside touches, so it closes through the close button or an answer
     * instead.
     */
    private void setupWindow() {
        Window window = getWindow();
        // When there is no window, none of these settings apply, including the two cancel flags.
        if (window == null) {
            return;
        }
        window.setWindowAnimations(2131886898);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setTitle("");
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        ConstraintLayout view = (ConstraintLayout) View.inflate(context, 2131493178, null);
        TextView close = view.findViewById(2131299845);
        close.setOnClickListener(v -> onCloseClick(v));
        close.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

        LabelsView optionsView = view.findViewById(2131298027);
        RecyclerView optionsContent = view.findViewById(2131299905);

        TextView submit = view.findViewById(2131299946);
        TextView title = view.findViewById(R.id.title);
        title.setText(questionnaire.getTitle());

        // A questionnaire with a null type fails here; types other than the three handled keep the
        // layout's default submit visibility and label selection mode.
        if (questionnaire.getType().equals("assess")) {
            submit.setVisibility(View.VISIBLE);
            optionsView.setVisibility(View.GONE);
            optionsContent.setVisibility(View.VISIBLE);

            optionsContent.setLayoutManager(new LinearLayoutManager(context));
            optionsContent.addItemDecoration(new SpacesItemDecoration(0, DisplayUtils.dp2px(context, 30.0F)));
            optionsContent.setAdapter(optionAdapter);
            optionAdapter.setNewData(questionnaire.getOptions());
        } else {
            // Each label gets half of the screen width left after 56dp is subtracted; for example,
            // a 1080 px screen at 3 px per dp gives (1080 - 168) / 2 = 456 px.
            optionsView.setTextWidth((ImageUtils.getScreenWidthWithContext(context)-DisplayUtils.dp2px(context, 56.0F))/2);
            optionsView.setLabels(questionnaire.getOptions(), QuestionnaireDialog::buildOptionLabel);
            if (questionnaire.getType().equals("radio")) {
                submit.setVisibility(View.GONE);
                // Radio hides submit because onLabelClicked submits and dismisses on the first
                // click.
                optionsView.setSelectType(LabelsView.SelectType.SINGLE);
            } else if (questionnaire.getType().equals("checkbox")) {
                submit.setVisibility(View.VISIBLE);
                optionsView.setSelectType(LabelsView.SelectType.MULTI);
            }
            optionsView.setOnLabelClickListener(this::onLabelClicked);
        }
        // The listener is attached even when submit is hidden and receives optionsView so the
        // label branch can read the current selection.
        submit.setOnClickListener(v -> onSubmitClick(optionsView, v));

        setContentView(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        listener.onClose();
        SensorsTracker.getInstance().trackQuestionnaireClose();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Styles the part of an option from its last "(" to the end at 11dp in grey, or in white if
     * the label is selected when this runs; for example, "Too fast (slow down)" styles "(slow
     * down)". The check uses the first "(", so text starting with "(" gets no styling even if
     * another "(" follows.
     */
    private static CharSequence buildOptionLabel(TextView label, int position, PlanQuestionnaireEntity.OptionsItem optionsItem) {
        String option = optionsItem.getOption();
        SpannableString sb = new SpannableString(option);
        if (option.indexOf("(") > 0) {
            ForegroundColorSpan color =
                    new ForegroundColorSpan(label.isSelected() ? 0xFFFFFFFF : Color.parseColor("#999999"));
            sb.setSpan(color, option.lastIndexOf("("), option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
            sb.setSpan(sizeSpan, option.lastIndexOf("("), option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Only the "radio" type reacts here: it submits the clicked option's id and next index, and
     * dismisses even when no listener is set. For other types a click does nothing in this method.
     */
    private void onLabelClicked(TextView label, Object data, int position) {
        String type = questionnaire.getType();
        if (type.equals("radio")) {
            if (listener != null) {
                List<String> options = new ArrayList<>();
                // position indexes the same options list passed to setLabels, so it maps straight
                // back to the clicked OptionsItem.
                PlanQuestionnaireEntity.OptionsItem optionsItem = questionnaire.getOptions().get(position);
                options.add(String.valueOf(optionsItem.getId()));

                listener.onSubmit(questionnaire.getId(), questionnaire.getType(), options, optionsItem.getNextIndex());
            }
            dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(LabelsView optionsView, View v) {
        // Rating answers are sent in option order as strings, so ratings 4, 5 and 3 give ["4",
        // "5", "3"]; the first unrated option stops the submit with a toast and leaves the dialog
        // open.
        if (questionnaire.getType().equals("assess")) {
            List<String> options = new ArrayList<>();
            for (PlanQuestionnaireEntity.OptionsItem optionsItem : questionnaire.getOptions()) {
                int answer = optionsItem.getAnswer();
                if (answer == 0) {
                    ToastUtils.show(context, "请完成打分", Toast.LENGTH_SHORT);
                    // The early return skips the tracking call at the end of the method, so the
                    // click is recorded here as well.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                options.add(String.valueOf(answer));
            }
            // The next index comes from the first option, so this branch needs a non-empty options
            // list.
            listener.onSubmit(questionnaire.getId(), questionnaire.getType(), options, questionnaire.getOptions().get(0).getNextIndex());
            dismiss();
        } else {
            List<PlanQuestionnaireEntity.OptionsItem> selectLabelDatas = optionsView.getSelectLabelDatas();
            // With nothing selected, a toast asks for at least one choice and the dialog stays
            // open.
            if (selectLabelDatas.isEmpty()) {
                ToastUtils.show(context, "请至少选择一项", Toast.LENGTH_SHORT);
            } else {
                if (listener != null) {
                    List<String> options = new ArrayList<>();
                    for (PlanQuestionnaireEntity.OptionsItem optionsItem : selectLabelDatas) {
                        options.add(String.valueOf(optionsItem.getId()));
                    }
                    // Answers are the selected options' ids, and the next index is taken from the
                    // first selected item.
                    listener.onSubmit(questionnaire.getId(), questionnaire.getType(), options, selectLabelDatas.get(0).getNextIndex());
                }
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(QuestionnaireListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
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
        initViews();
    }

    public interface QuestionnaireListener{
        /**
         * answers holds option ids for the label types or rating values for "assess", and
         * nextIndex is the value taken from the chosen or first option.
         */
        void onSubmit(int id,String type,List<String>answers, int nextIndex);

        void onClose();
    }
}
