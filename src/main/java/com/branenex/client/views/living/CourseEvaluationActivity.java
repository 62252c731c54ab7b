/*
 * Lets a user rate a course on three cards (coach, music and overall feel), then sends them to the
 * course's record details screen. initData reads the intent extras, looks up the views, fills each
 * card with fixed choices, wires the listeners and asks the presenter to load. bindCourse fills
 * the header from a loaded bean. Selections live only in the cards, and buildEvaluationMap reads
 * them when asked. Submitting therefore posts an event, calls the presenter and reports analytics,
 * all from the same current state. The back arrow and system back both end in
 * finishWithResult(true).
 */
package com.branenex.client.views.living;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.living.bean.CourseEvaluationBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.living.CourseEvaluationPresenter;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import app.imageloader.ImageLoader2;

import util.CourseEvaluationEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@QAPMInstrumented
public class CourseEvaluationActivity extends BaseModelActivity<CourseEvaluationPresenter> {
    /**
     * The cards are given these lists in initView. Each bean also carries its own pos value, which
     * is separate from its index in the list.
     */
    private ArrayList<CourseEvaluationSelectItemBean> coachItems = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> musicItems = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> feelItems = new ArrayList<>();

    private CourseEvaluationCardSelectView coachCard;
    private CourseEvaluationCardSelectView musicCard;
    private CourseEvaluationCardSelectView feelCard;

    private ImageView imgBack;
    private View viewTitleBg;
    private TextView tvTitle;

    private TextView tvSubmit;
    private NestedScrollView nestScroll;
    private ImageLoaderView imgCover;

    /**
     * Scroll distance in pixels over which the title bar fades in. It is set in initView, before
     * the scroll listener is attached in bindListeners.
     */
    private int headerHeight;

    private TextView tvCourseNameBelow;
    private TextView tvCourseDesc;

    /**
     * These empty defaults stay when the intent lacks the extras, so neither field is ever null.
     */
    private String courseId = "";
    private String courseTitle = "";

    /**
     * Both default to -1 when the intent lacks them. They are passed unchanged inside the submit
     * event.
     */
    private int currentPosition;
    private int itemPosition;
    /**
     * Stays null until bindCourse receives a bean with a non-null course. reportEvaluation passes
     * it on as it is.
     */
    private Course course;

    /**
     * Must run after initView, because every view used here is looked up there.
     */
    private void bindListeners() {
        coachCard.setOnItemClickListener(CourseEvaluationActivity.this::selectCoach);
        musicCard.setOnItemClickListener(CourseEvaluationActivity.this::selectMusic);
        feelCard.setOnItemClickListener(CourseEvaluationActivity.this::selectFeel);
        tvSubmit.setOnClickListener(CourseEvaluationActivity.this::onSubmitClick);
        imgBack.setOnClickListener(CourseEvaluationActivity.this::onBackClick);
        // The method reference fits both View's listener and NestedScrollView's own listener type,
        // so the cast picks the View overload.
        nestScroll.setOnScrollChangeListener((View.OnScrollChangeListener) CourseEvaluationActivity.this::onScrollChanged);
    }


    /**
     * Each string field is overwritten only when its extra is present, so a missing key keeps the
     * empty default.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            courseId = getIntent().getStringExtra("course_id");
        }
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            courseTitle = getIntent().getStringExtra("title");
        }
        if (getIntent() != null) {
            this.currentPosition = getIntent().getIntExtra("currentPosition", -1);
            this.itemPosition = getIntent().getIntExtra("itemPosition", -1);
        }

    }

    /**
     * pos is the index into the card's item list, as relayed by the card, not the bean's own pos
     * value.
     */
    private void selectCoach(int pos) {
        coachCard.setSelect(pos);
    }

    private void selectMusic(int pos) {
        musicCard.setSelect(pos);
    }

    private void selectFeel(int pos) {
        feelCard.setSelect(pos);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        // The event carries the title-keyed map plus the two positions from the intent. It is
        // posted before the presenter call.
        EventBus.getDefault().post(new CourseEvaluationEvent(buildEvaluationMap(true), currentPosition, itemPosition));
        getPresent().submitEvaluation();
        // Builds the same map again rather than reusing the one posted above. Both reflect the
        // cards' selection at the moment of the click.
        reportEvaluation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Always passes true, so leaving by the arrow sets RESULT_OK and opens record details
        // before finishing.
        finishWithResult(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Fades the title bar in over the first headerHeight pixels of scrolling.
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Past headerHeight the bar stays fully opaque; below it, alpha grows linearly. For
        // example, with headerHeight 126, a scrollY of 63 gives alpha 0.5 and a scrollY of 0 gives
        // 0.
        if (scrollY > headerHeight) {
            viewTitleBg.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
        } else {
            viewTitleBg.setAlpha(scrollY / (headerHeight * 1.0f));
            tvTitle.setAlpha(scrollY / (headerHeight * 1.0f));
        }
    }



    /**
     * Launches for a result, so the caller receives RESULT_OK when this screen closes through
     * finishWithResult(true). course_id and title are read back in readIntentExtras.
     * currentPosition and position return to subscribers inside the submit event.
     */
    public static void start(Activity context, int requestCode, String courseId, String courseTitle, int item_type, int currentPosition, int position) {
        Intent intent = new Intent(context, CourseEvaluationActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("title", courseTitle);
        intent.putExtra("source", item_type);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("itemPosition", position);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Reports only when at least one card has a selection, because the true-mode map leaves out
     * unselected cards.
     */
    public void reportEvaluation() {
        HashMap<String, String> propertiesMap = buildEvaluationMap(true);
        if (propertiesMap.size() > 0) {
            SensorsTracker.getInstance().trackCourseFeedback(course, propertiesMap);
        }
    }

    public Activity getHostActivity() {
        return this;
    }

    /**
     * With code true, each selected card adds its title under for_coach, for_music or for_course,
     * and unselected cards are left out. With code false, every card adds an entry under
     * feel_coach, feel_music or feel: the selected bean's pos as text, or "0" when nothing is
     * chosen. Example: coach has pos 2 selected, music has nothing, feel has pos 5. False gives
     * feel_coach=2, feel_music=0, feel=5. True gives only for_coach and for_course, holding those
     * items' titles.
     */
    public HashMap<String, String> buildEvaluationMap(boolean code) {
        CourseEvaluationSelectItemBean itemCoach = coachCard.getSelectItem();
        CourseEvaluationSelectItemBean itemMusic = musicCard.getSelectItem();
        CourseEvaluationSelectItemBean itemFeel = feelCard.getSelectItem();
        HashMap<String, String> map = new HashMap<>();
        if (itemCoach != null) {
            if (code) {
                map.put("for_coach", itemCoach.getTitle());
            } else {
                map.put("feel_coach", String.valueOf(itemCoach.getPos()));
            }
        } else {
            if (!code) {
                map.put("feel_coach", "0");
            }
        }

        if (itemMusic != null) {
            if (code) {
                map.put("for_music", itemMusic.getTitle());
            } else {
                map.put("feel_music", String.valueOf(itemMusic.getPos()));
            }
        } else {
            if (!code) {
                map.put("feel_music", "0");
            }
        }

        if (itemFeel != null) {
            if (code) {
                map.put("for_course", itemFeel.getTitle());
            } else {
                map.put("feel", String.valueOf(itemFeel.getPos()));
            }
        } else {
            if (!code) {
                map.put("feel", "0");
            }
        }
        return map;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * With false nothing happens and the activity stays open. With true, the result is set before
     * finish, so the caller's onActivityResult sees RESULT_OK. Record details is launched with the
     * stored id and title and zero credits.
     */
    public void finishWithResult(boolean showHistory) {
        if (showHistory) {
            setResult(Activity.RESULT_OK);
            RecordDetailsActivity.launch(this, new ResultStartParams.Builder().withId(courseId).withTitle(courseTitle).withCredits(0).build());
            finish();
        }
    }

    @Override
    public CourseEvaluationPresenter newPresent() {
        return new CourseEvaluationPresenter();
    }

    /**
     * A null bean is ignored. A null course keeps any course stored earlier. The image and titles
     * are applied only when non-blank, so otherwise the layout keeps its existing content.
     */
    public void bindCourse(CourseEvaluationBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getCourse() != null) {
            this.course = bean.getCourse();
        }

        if (!FormatUtils.isBlank(bean.getImage())) {
            ImageLoader2.with(this).load(bean.getImage()).priority(Priority.NORMAL).into(imgCover);
        }
        if (!FormatUtils.isBlank(bean.getCourseTitle())) {
            tvTitle.setText(bean.getCourseTitle());
            tvCourseNameBelow.setText(bean.getCourseTitle());
        }

        // Joins coach name, level and music type with " · ". The coach name is checked only for
        // null. Example: name "A", blank level, music "M" gives "A · M". A null name with level
        // "L" gives " · L".
        String subtitle = "";
        if (bean.getCoachName() != null) {
            subtitle += bean.getCoachName();
        }

        if (!FormatUtils.isBlank(bean.getLevel())) {
            subtitle += " · " + bean.getLevel();
        }

        if (!FormatUtils.isBlank(bean.getMusicType())) {
            subtitle += " · " + bean.getMusicType();
        }
        tvCourseDesc.setText(subtitle);

        // The toast needs positive credits and a true showCreditsToast extra. start does not set
        // that extra, so launches made through start show no toast.
        if (bean.getCredits() > 0 && getIntent().getBooleanExtra("showCreditsToast", false)) {
            ToastUtils.showCustomToast(this, new ToastBean("rxp_toast", R.drawable.creds_add_tag, "+" + bean.getCredits(), "获得积分"));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_evaluation;
    }

    @Override
    public void initData(Bundle bundle) {
        // Order matters: extras first, then view lookup and card data, then the listeners that use
        // those views, and only then the presenter load.
        readIntentExtras();
        initView();
        bindListeners();
        getPresent().loadCourseEvaluation();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void initView() {
        imgBack = findViewById(R.id.img_back);
        viewTitleBg = findViewById(R.id.view_title_bg);
        tvTitle = findViewById(R.id.tv_title);
        coachCard = findViewById(R.id.card_coach);
        musicCard = findViewById(R.id.card_music);
        feelCard = findViewById(R.id.card_feel);

        tvSubmit = findViewById(R.id.tv_submit);
        nestScroll = findViewById(R.id.nest_scroll);
        imgCover = findViewById(R.id.img_cover);
        tvCourseNameBelow = findViewById(R.id.tv_course_name_below);
        tvCourseDesc = findViewById(R.id.tv_course_desc);
        coachCard.setTitle("教练怎么样？");
        musicCard.setTitle("音乐喜欢吗？");
        feelCard.setTitle("运动感觉如何？");

        coachItems.add(new CourseEvaluationSelectItemBean("一般般", "face_normal", false, 1));
        coachItems.add(new CourseEvaluationSelectItemBean("挺好的", "face_like", false, 2));
        coachItems.add(new CourseEvaluationSelectItemBean("特别赞", "face_love", false, 3));
        musicItems.add(new CourseEvaluationSelectItemBean("不喜欢", "face_dislike", false, 1));
        musicItems.add(new CourseEvaluationSelectItemBean("没注意", "face_normal", false, 2));
        musicItems.add(new CourseEvaluationSelectItemBean("喜欢", "face_like", false, 3));
        feelItems.add(new CourseEvaluationSelectItemBean("精疲力尽", false, 1));
        feelItems.add(new CourseEvaluationSelectItemBean("有点吃力", false, 2));
        feelItems.add(new CourseEvaluationSelectItemBean("刚刚好", false, 3));
        feelItems.add(new CourseEvaluationSelectItemBean("还有余力", false, 4));
        feelItems.add(new CourseEvaluationSelectItemBean("轻松完成", false, 5));
        coachCard.setData(coachItems);
        musicCard.setData(musicItems);
        feelCard.setData(feelItems);

        // The 42dp header converted to pixels for this screen. onScrollChanged divides by this
        // value.
        headerHeight = ImageUtils.dpToPxWithContext(this, 42.0f);
        SmartRefreshLayout mRefreshLayout = findViewById(R.id.view_refresh);
        // Over-scroll dragging stays on while pull-to-refresh is off, so the layout only gives a
        // bounce at the edges.
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableRefresh(false);
    }


    @Override
    public void onBackPressedSupport() {
        finishWithResult(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the base class's creation work. The other lifecycle overrides bracket their super
        // calls the same way.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
