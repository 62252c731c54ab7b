/*
 * Shows a course's description, feature text, difficulty text and exercise parts in a full-width
 * dialog pinned to the bottom of the screen. onCreate sets up the window and then looks up each
 * section's views, so setData can only run after the dialog has been created, for example after
 * show(). setData shows each section that has content and hides the others. It also refills the
 * list behind a horizontal RecyclerView of exercise parts. The close icon reports index 1 to the
 * registered listener.
 */
package com.branenex.client.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import course.adapter.ExercisePartViewBinder;
import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.util.FormatUtils;
import app.util.ImageUtils;

public class CourseDetailAlertDialog extends AlertDialog {
    /**
     * Receives the close-icon tap. It must be set before the icon is tapped, because the click
     * handler calls it without a null check.
     */
    private SettingDialogItemClickListener settingDialogItemClickListener;


    private LinearLayout mFeatureView;
    private TextView mFeatureContent;

    private LinearLayout mDescriptionView;
    private TextView mDescriptionContent;

    private LinearLayout mExercisePartView;

    private Context mContext;

    private LinearLayout mUsePeopleView;
    private TextView mUsePeopleContent;

    /**
     * The adapter and its list live as long as the dialog. initView hands mExerciseData to the
     * adapter, and setData refills that same list instead of replacing it.
     */
    private MultiTypeAdapter mExerciseAdapter = new MultiTypeAdapter();
    private Items mExerciseData = new Items();


    public CourseDetailAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Called from onCreate before initView. Bottom gravity plus MATCH_PARENT width make the dialog
     * span the bottom edge of the screen, and the bottom animation style drives its entry and
     * exit. Changes to layoutParams only take effect through the final setAttributes call.
     */
    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            window.setWindowAnimations(R.style.MyDialogStyleBottom); // 添加动画
            layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(layoutParams);
        }

    }

    private void initView() {
        View mCustomContainerView = View.inflate(mContext, R.layout.alert_dialog_course_detail_layout, null);


        ScrollView scrollView = mCustomContainerView.findViewById(R.id.scrollView);

        // The scroll area takes two thirds of the screen height
        ViewGroup.LayoutParams linearParams = scrollView.getLayoutParams();
        // Two thirds of the screen height, truncated by the int cast. For example, a 2000-pixel
        // screen gives 2000 / 3.0 * 2.0 = 1333.33, stored as 1333.
        linearParams.height = (int) ((ImageUtils.getScreenHeight(mContext) / 3.0) * 2.0);
        scrollView.setLayoutParams(linearParams);


        ImageView dialogSettingCancel = mCustomContainerView.findViewById(R.id.dialogSettingCancel);

        mDescriptionView = mCustomContainerView.findViewById(R.id.recommend_view_description);
        mDescriptionContent = mCustomContainerView.findViewById(R.id.course_detail_description_content);

        mFeatureView = mCustomContainerView.findViewById(R.id.recommend_view_feature);
        mFeatureContent = mCustomContainerView.findViewById(R.id.course_detail_feature_content);


        mUsePeopleView = mCustomContainerView.findViewById(R.id.recommend_view_use_people);
        mUsePeopleContent = mCustomContainerView.findViewById(R.id.tv_use_people);

        mExercisePartView = mCustomContainerView.findViewById(R.id.recommend_view_exercise);

        RecyclerView mRecyclerView = mCustomContainerView.findViewById(R.id.course_detail_exercise_content);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Course.ExercisePart is the only item type that setData puts into mExerciseData.
        mExerciseAdapter.register(Course.ExercisePart.class, new ExercisePartViewBinder(mContext, false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mExerciseAdapter.setItems(mExerciseData);
        mRecyclerView.setAdapter(mExerciseAdapter);
        dialogSettingCancel.setOnClickListener(v -> {
            // Index 1 is the only value this dialog ever sends to the listener.
            settingDialogItemClickListener.onItemClick(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setContentView(mCustomContainerView);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // While the dialog is showing, releasing any key, not only Back, cancels it and consumes
        // the event. Key-down events, and events while hidden, get the default handling.
        if (isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.cancel();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        // initView assigns the view fields that setData uses, so a setData call before this point
        // would find them still null.
        initView();
    }

    public void setData(CourseLive data) {


        // Each text section follows the same rule. It becomes visible with its text when
        // FormatUtils.isBlank is false, and otherwise it is set to GONE, so the whole block takes
        // no space.
        if (!FormatUtils.isBlank(data.getDescription())) {
            mDescriptionView.setVisibility(View.VISIBLE);
            mDescriptionContent.setText(data.getDescription());
        } else {
            mDescriptionView.setVisibility(View.GONE);
        }

        if (!FormatUtils.isBlank(data.getFeature())) {
            mFeatureView.setVisibility(View.VISIBLE);
            mFeatureContent.setText(data.getFeature());
        } else {
            mFeatureView.setVisibility(View.GONE);
        }


        if (!FormatUtils.isBlank(data.getDifficultyDescription())) {
            mUsePeopleContent.setText(data.getDifficultyDescription());
            mUsePeopleView.setVisibility(View.VISIBLE);
        } else {
            mUsePeopleView.setVisibility(View.GONE);

        }

        // A null or empty list hides the exercise block. mExerciseData then keeps whatever parts
        // an earlier call left, because it is only cleared when new parts arrive. With three
        // parts, the list is cleared, refilled with those three, and the adapter redraws every
        // row.
        if( data.getExerciseParts()!=null && data.getExerciseParts().size()>0){
            mExercisePartView.setVisibility(View.VISIBLE);
            mExerciseData.clear();
            mExerciseData.addAll(data.getExerciseParts());
            mExerciseAdapter.notifyDataSetChanged();
        }else{
            mExercisePartView.setVisibility(View.GONE);
        }


    }


    /**
     * Callback for the close icon. The int is the index passed by its click handler.
     */
    public interface SettingDialogItemClickListener {

        void onItemClick(int position);
    }

    public void setOnSettingDialogItemClickListener(SettingDialogItemClickListener listener) {
        this.settingDialogItemClickListener = listener;

    }
}
