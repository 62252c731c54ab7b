/*
 * Lets the user rate a finished course on three cards (coach, music and how the workout felt),
 * each offering a fixed set of options. initData reads the course id, title and list positions
 * from the intent, builds the views and option lists, wires the listeners and asks the presenter
 * to load. Submitting posts an event with the choices and both positions, asks the presenter to
 * submit and sends an analytics event. Leaving by the back button or system back opens the
 * course's record details and closes this screen. The header fades in as the page scrolls.
 */
package com.branenex.client.views.scene.running;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.living.CourseEvaluationCardSelectView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.CourseEvaluationEvent;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ImageUtils;
import app.util.SensorsTracker;

import app.living.CourseEvaluationPresenter;

import org.greenrobot.eventbus.EventBus;

public class CourseEvaluationActivity extends BaseModelActivity<CourseEvaluationPresenter> {
    private ImageView backButton;
    private View headerView;
    private CourseEvaluationCardSelectView coachSelectView, musicSelectView, feelSelectView;
    private TextView submitButton;
    private NestedScrollView scrollView;
    private ArrayList<CourseEvaluationSelectItemBean> coachOptions = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> musicOptions = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> feelOptions = new ArrayList<>();

    private ImageLoaderView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView tipText;

    private String courseId = "";
    private String courseTitle = "";
    /**
     * Scroll distance in pixels over which the header fades in. initView sets it from 42 dp.
     */
    private int headerHeight;
    private Course course;

    /**
     * currentPosition and itemPosition come from the intent and default to -1 when absent. They
     * are only forwarded in the submit event.
     */
    private int currentPosition;
    private int itemPosition;

    /**
     * Must run after initView, since every line here dereferences a view that initView looks up.
     */
    private void bindListeners() {
        coachSelectView.setOnItemClickListener(this::onCoachSelected);
        musicSelectView.setOnItemClickListener(this::onMusicSelected);
        feelSelectView.setOnItemClickListener(this::onFeelSelected);
        submitButton.setOnClickListener(this::onSubmitClick);
        backButton.setOnClickListener(this::onBackClick);
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChanged);
    }

    private void readIntentExtras() {
        // Each extra is read only when present, so a missing one leaves its field at the
        // empty-string default.
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            courseId = getIntent().getStringExtra("course_id");
        }
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            courseTitle = getIntent().getStringExtra("title");
        }
        if (getIntent() != null) {
            currentPosition = getIntent().getIntExtra("currentPosition", -1);
            itemPosition = getIntent().getIntExtra("itemPosition", -1);
        }
    }

    private void onCoachSelected(int pos) {
        coachSelectView.setSelect(pos);
    }

    private void onMusicSelected(int pos) {
        musicSelectView.setSelect(pos);
    }

    private void onFeelSelected(int pos) {
        feelSelectView.setSelect(pos);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        // The event carries the analytics map (option titles under for_ keys), not the score map,
        // plus the two list positions. Submitting does not close the screen.
        EventBus.getDefault().post(new CourseEvaluationEvent(buildEvaluationParams(true), currentPosition, itemPosition));
        getPresent().submitEvaluation();
        uploadEvaluation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finishWithResult(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha is the scrolled share of headerHeight: with headerHeight 126, a scrollY of 63
        // gives 0.5, and past 126 both views stay fully opaque. The 1.0f forces float division;
        // integer division would give 0 until the threshold.
        if (scrollY > headerHeight) {
            headerView.setAlpha(1);
            titleText.setAlpha(1);
        } else {
            headerView.setAlpha(scrollY / (headerHeight * 1.0f));
            titleText.setAlpha(scrollY / (headerHeight * 1.0f));
        }
    }

    public void uploadEvaluation() {
        HashMap<String, String> map = buildEvaluationParams(true);
        // An empty map means no card has a choice, and then no analytics event is sent.
        if (map.size() > 0) {
            SensorsTracker.getInstance().trackCourseFeedback(course, map);
        }
    }

    /**
     * With isSensorEvent true, the map holds only the cards that have a choice, under for_coach,
     * for_music and for_course, with the option title as value. With false, it always holds
     * feel_coach, feel_music and feel, each set to the option's pos, or "0" when nothing is
     * chosen. Example: if only a coach option with pos 3 is picked, false gives feel_coach=3,
     * feel_music=0 and feel=0, while true gives a single for_coach entry.
     */
    public HashMap<String, String> buildEvaluationParams(boolean isSensorEvent) {
        CourseEvaluationSelectItemBean coach = coachSelectView.getSelectItem();
        CourseEvaluationSelectItemBean music = musicSelectView.getSelectItem();
        CourseEvaluationSelectItemBean feel = feelSelectView.getSelectItem();

        HashMap<String, String> map = new HashMap<>();

        if (coach != null) {
            if(isSensorEvent){
                map.put("for_coach", coach.getTitle());
            }else {
                map.put("feel_coach", String.valueOf(coach.getPos()));
            }
        } else if (!isSensorEvent) {
            map.put("feel_coach", "0");
        }

        if (music != null) {
            if(isSensorEvent){
                map.put("for_music", music.getTitle());
            }else
            map.put("feel_music", String.valueOf(music.getPos()));
        } else if (!isSensorEvent) {
            map.put("feel_music", "0");
        }

        if (feel != null) {
            if(isSensorEvent){
                map.put("for_course", feel.getTitle());
            }else
            map.put("feel", String.valueOf(feel.getPos()));
        } else if (!isSensorEvent) {
            map.put("feel", "0");
        }
        return map;
    }

    /**
     * 返回上级界面
     *
     * @param requestRecord 是否需要获取运动记录信息
     */
    public void finishWithResult(boolean requestRecord) {
        // With false nothing happens and the screen stays open. With true the result is set before
        // record details is launched, and credits are always passed as 0.
        if (requestRecord) {
            setResult(Activity.RESULT_OK);
            RecordDetailsActivity.launch(this, new ResultStartParams.Builder()
                    .withId(courseId)
                    .withTitle(courseTitle)
                    .withCredits(0)
                    .build());
            finish();
        }
    }

    @Override
    public CourseEvaluationPresenter newPresent() {
        return new CourseEvaluationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_evaluation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initView();
        // Order matters: extras come first so the ids are ready, views are found before listeners
        // use them, and loading comes last, once the cards exist.
        bindListeners();
        getPresent().loadCourseEvaluation();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void initView() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        headerView = findViewById(R.id.view_header);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        coachSelectView = (CourseEvaluationCardSelectView) findViewById(R.id.cse_coach);
        musicSelectView = (CourseEvaluationCardSelectView) findViewById(R.id.cse_music);
        feelSelectView = (CourseEvaluationCardSelectView) findViewById(R.id.cse_feel);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        coverImage = (ImageLoaderView) findViewById(R.id.image_cover);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        tipText = (TextView) findViewById(R.id.tv_tip);

        coachSelectView.setTitle("教练怎么样？");
        musicSelectView.setTitle("音乐喜欢吗？");
        feelSelectView.setTitle("运动感觉如何？");

        // The last constructor argument numbers the options from 1 in display order, up to 3 for
        // coach and music and up to 5 for feel.
        coachOptions.add(new CourseEvaluationSelectItemBean("一般般", "face_normal", false, 1));
        coachOptions.add(new CourseEvaluationSelectItemBean("挺好的", "face_like", false, 2));
        coachOptions.add(new CourseEvaluationSelectItemBean("特别赞", "face_love", false, 3));

        musicOptions.add(new CourseEvaluationSelectItemBean("不喜欢", "face_dislike", false, 1));
        musicOptions.add(new CourseEvaluationSelectItemBean("没注意", "face_normal", false, 2));
        musicOptions.add(new CourseEvaluationSelectItemBean("喜欢", "face_like", false, 3));

        feelOptions.add(new CourseEvaluationSelectItemBean("精疲力尽", false, 1));
        feelOptions.add(new CourseEvaluationSelectItemBean("有点吃力", false, 2));
        feelOptions.add(new CourseEvaluationSelectItemBean("刚刚好", false, 3));
        feelOptions.add(new CourseEvaluationSelectItemBean("还有余力", false, 4));
        feelOptions.add(new CourseEvaluationSelectItemBean("轻松完成", false, 5));

        coachSelectView.setData(coachOptions);
        musicSelectView.setData(musicOptions);
        feelSelectView.setData(feelOptions);

        headerHeight = ImageUtils.dpToPxWithContext(this, 42);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off but over-scroll drag stays on, so the page can still be dragged
        // past its ends.
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onBackPressedSupport() {
        // System back takes the same path as the back button and always opens record details.
        finishWithResult(true);
    }
}
