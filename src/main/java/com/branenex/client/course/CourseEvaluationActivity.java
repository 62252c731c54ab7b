/*
 * Runs the screen where the user rates a finished course on three single-choice cards (coach,
 * music and effort), and then moves on to the record details screen. initData reads the course id
 * and title from the intent, builds the cards and their fixed options, wires the listeners, and
 * only then asks the presenter for data. onGetData takes the loaded bean and fills the banner, the
 * optional card block and a credits toast. On submit the presenter's doEvaluation runs and then
 * the chosen titles go to a tracking event. getChoiceItems reads each card's current selection as
 * either score numbers or titles. The back key, the back icon and gotoNext(true) all open
 * RecordDetailsActivity and close this screen.
 */
package com.branenex.client.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.course.bean.CourseEvaluationBean;
import com.branenex.client.course.present.CourseEvaluationPresent;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.best_results.RecordDetailsActivity;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseEvaluationActivity extends BaseModelActivity<CourseEvaluationPresent> {

    private ImageView mBackIcon;
    private View mTitleBg;
    private TextView mTitleTv;

    private CourseEvaluationCardSelectView mSelectCoachView;
    private CourseEvaluationCardSelectView mSelectMusicView;
    private CourseEvaluationCardSelectView mSelectFeelView;
    private TextView mSubmitBtn;

    private NestedScrollView mScrollView;

    private RelativeLayout mVipView;
    private ImageLoaderView mVipIcon;
    private TextView mVipDes1;
    private TextView mVipDes2;
    private TextView mVipDes3;

    private ImageLoaderView mBannerIcon;
    private TextView mBannerTitle;
    private TextView mBannerDes;  //资料区域

    /**
     * Option lists for the three cards, filled once in initView and handed to the matching card
     * views.
     */
    private ArrayList<CourseEvaluationSelectItemBean> itemCoachList = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> itemMusicList = new ArrayList<>();
    private ArrayList<CourseEvaluationSelectItemBean> itemFeelList = new ArrayList<>();

    /**
     * The id and title default to empty strings, and initLocalData replaces them only with
     * non-null extras, so getCourseId and gotoNext never get null from here.
     */
    private String mCourseId = "";
    private String mCourseTitle = "";
    /**
     * Scroll distance in pixels (42dp) over which the title bar fades in.
     */
    private int mScrollHeight;

    /**
     * Stays null until onGetData receives a course, and it keeps its last value if a later bean
     * has none; it is passed to the tracking call as it stands.
     */
    private Course mCourseData;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initView must find the views before initListener attaches to them, and
        // the data request comes last so the views exist when onGetData fills them.
        initLocalData();
        initView();
        initListener();
        getPresent().getData();
    }

    private void initLocalData() {
        // Each extra is checked for null separately, so a missing extra leaves its empty-string
        // default in place.
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            mCourseId = getIntent().getStringExtra("course_id");
        }

        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            mCourseTitle = getIntent().getStringExtra("title");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_evaluation;
    }

    public void initView() {
        mBackIcon = findViewById(R.id.course_evaluation_title_back);

        mTitleBg = findViewById(R.id.course_evaluation_title_bg);
        mTitleTv = findViewById(R.id.course_evaluation_title);

        mSelectCoachView = findViewById(R.id.course_evaluation_select_item_coach);
        mSelectMusicView = findViewById(R.id.course_evaluation_select_item_music);
        mSelectFeelView = findViewById(R.id.course_evaluation_select_item_feel);

        mSubmitBtn = findViewById(R.id.course_evaluation_button);

        mScrollView = findViewById(R.id.course_evaluation_scrollView);

        mVipView = findViewById(R.id.course_evaluation_select_item_vip_view);
        mVipIcon = findViewById(R.id.course_evaluation_select_item_vip_icon);
        mVipDes1 = findViewById(R.id.course_evaluation_select_item_vip_des1);
        mVipDes2 = findViewById(R.id.course_evaluation_select_item_vip_des2);
        mVipDes3 = findViewById(R.id.course_evaluation_select_item_vip_des3);

        mBannerIcon = findViewById(R.id.course_evaluation_select_item_banner_icon);
        mBannerTitle = findViewById(R.id.course_evaluation_banner_title);
        mBannerDes = findViewById(R.id.course_evaluation_banner_des);

        // The card titles are set before setData; the cards keep title and options separately.
        mSelectCoachView.setTitle("教练怎么样？");
        mSelectMusicView.setTitle("音乐喜欢吗？");
        mSelectFeelView.setTitle("运动感觉如何？");

        // The last argument numbers the options 1 to 3 (1 to 5 for effort), and
        // getChoiceItems(false) sends that number as the score. For example, picking the third
        // coach option gives feel_coach "3".
        itemCoachList.add(new CourseEvaluationSelectItemBean("一般般"
                , "face_normal", false, 1));
        itemCoachList.add(new CourseEvaluationSelectItemBean("挺好的"
                , "face_like", false, 2));
        itemCoachList.add(new CourseEvaluationSelectItemBean("特别赞"
                , "face_love", false, 3));

        itemMusicList.add(new CourseEvaluationSelectItemBean("不喜欢"
                , "face_dislike", false, 1));
        itemMusicList.add(new CourseEvaluationSelectItemBean("没注意"
                , "face_normal", false, 2));
        itemMusicList.add(new CourseEvaluationSelectItemBean("喜欢"
                , "face_like", false, 3));

        // Effort options use the constructor without an icon name, unlike the face-based coach and
        // music options.
        itemFeelList.add(new CourseEvaluationSelectItemBean("精疲力尽", false, 1));
        itemFeelList.add(new CourseEvaluationSelectItemBean("有点吃力", false, 2));
        itemFeelList.add(new CourseEvaluationSelectItemBean("刚刚好", false, 3));
        itemFeelList.add(new CourseEvaluationSelectItemBean("还有余力", false, 4));
        itemFeelList.add(new CourseEvaluationSelectItemBean("轻松完成", false, 5));

        mSelectCoachView.setData(itemCoachList);
        mSelectMusicView.setData(itemMusicList);
        mSelectFeelView.setData(itemFeelList);

        mScrollHeight = DisplayUtils.dp2px(this, 42);

        // 课程介绍图片按照 694*285 的比例显示，左右边距各15dp
        int sw = DisplayUtils.getScreenWidth(this);
        ViewGroup.LayoutParams lp = mVipView.getLayoutParams();
        // Example: on a 1080px-wide screen at density 3, 30dp is 90px, so the width is 990 and the
        // height is 990 / 694 * 285 ≈ 406.56, truncated to 406.
        lp.height = (int) ((sw - DisplayUtils.dp2px(this, 30)) / 694f * 285f);
        lp.width = sw - DisplayUtils.dp2px(this, 30);
        mVipView.setLayoutParams(lp);

        SmartRefreshLayout refreshLayout = findViewById(R.id.course_evaluation_refresh_layout);
        // Pull-to-refresh is off but over-scroll drag is on, so the page bounces at its edges
        // without triggering a reload.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableRefresh(false);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    private void initListener() {
        // Each card's click only moves its own selection; nothing else on the screen reacts until
        // submit.
        mSelectCoachView.setOnItemClickListener(pos -> {
            mSelectCoachView.setSelect(pos);
        });

        mSelectMusicView.setOnItemClickListener(pos -> {
            mSelectMusicView.setSelect(pos);
        });

        mSelectFeelView.setOnItemClickListener(pos -> {
            mSelectFeelView.setSelect(pos);
        });

        mSubmitBtn.setOnClickListener(v -> {
            // doEvaluation runs before buryingPoint; both read the current selection, and the
            // tracking event is sent even if the presenter call does not succeed.
            getPresent().doEvaluation();
            buryingPoint();

            // Reports the click to the Sensors Data auto-track library.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBackIcon.setOnClickListener(v -> {
            gotoNext(true);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // View.setOnScrollChangeListener exists only from API 23; on older devices the title bar
        // keeps whatever alpha the layout gives it.
        if (Build.VERSION.SDK_INT >= 23) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Past the threshold the alpha is clamped to 1. Below it the fade is linear: with
                // a threshold of 126px (42dp at density 3), scrollY 63 gives alpha 0.5.
                if (scrollY > mScrollHeight) {
                    mTitleBg.setAlpha(1);
                    mTitleTv.setAlpha(1);
                } else {
                    // Multiplying by 1.f forces float division; integer division would give alpha
                    // 0 all the way up to the threshold.
                    mTitleBg.setAlpha(scrollY / (mScrollHeight * 1.f));
                    mTitleTv.setAlpha(scrollY / (mScrollHeight * 1.f));
                }
            });
        }

    }

    @Override
    public CourseEvaluationPresent newPresent() {
        return new CourseEvaluationPresent();
    }

    /**
     * Passes the course id and title as the extras that initLocalData reads back under the same
     * keys.
     */
    public static void start(Context context, String courseId, String courseTitle) {
        Intent intent = new Intent(context, CourseEvaluationActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("course_id", courseId);
        intent.putExtra("title", courseTitle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressedSupport() {
        gotoNext(true);
    }

    public Activity getActivity() {
        return this;
    }


    /**
     * With curLocale true, it puts option titles under for_ keys and leaves out unanswered cards.
     * With false, it puts option numbers under feel_ keys and puts "0" for unanswered cards.
     * Example: only the third coach option chosen gives {feel_coach=3, feel_music=0, feel=0} for
     * false and a single for_coach entry for true.
     */
    public HashMap<String, String> getChoiceItems(boolean curLocale) {
        CourseEvaluationSelectItemBean coach = mSelectCoachView.getSelectItem();
        CourseEvaluationSelectItemBean music = mSelectMusicView.getSelectItem();
        CourseEvaluationSelectItemBean feel = mSelectFeelView.getSelectItem();

        HashMap<String, String> map = new HashMap<>();
        if (coach != null) {
            if (curLocale) {
                map.put("for_coach", coach.getTitle());
            } else {
                map.put("feel_coach", String.valueOf(coach.getPos()));
            }
        } else if (!curLocale) {
            map.put("feel_coach", "0");
        }

        if (music != null) {
            if (curLocale) {
                map.put("for_music", music.getTitle());
            } else {
                map.put("feel_music", String.valueOf(music.getPos()));
            }
        } else if (!curLocale) {
            map.put("feel_music", "0");
        }

        if (feel != null) {
            if (curLocale) {
                map.put("for_course", feel.getTitle());
            } else {
                map.put("feel", String.valueOf(feel.getPos()));
            }
        } else if (!curLocale) {
            map.put("feel", "0");
        }

        return map;
    }

    public String getCourseId() {
        return mCourseId;
    }

    /**
     * Passing false does nothing; only true opens the record details screen with 0 as the last
     * argument and finishes this screen.
     */
    public void gotoNext(boolean isSkip) {
        if (isSkip) {
            RecordDetailsActivity.start(this, mCourseId, mCourseTitle, 0);
            finish();
        }
    }

    /**
     * A null bean is ignored. Each other field is applied only when present, so missing fields
     * leave the layout's existing text and images.
     */
    public void onGetData(CourseEvaluationBean data) {
        if (data == null) {
            return;
        }
        if(data.getCourse() != null){
            mCourseData = data.getCourse();
        }
        if (!StringUtils.isEmpty(data.getImage())) {
            ImageLoaderHelper.with(this)
                    .load(data.getImage())
                    .priority(Priority.NORMAL)
                    .into(mBannerIcon);
        }
        if (!StringUtils.isEmpty(data.getCourseTitle())) {
            mTitleTv.setText(data.getCourseTitle());
            mBannerTitle.setText(data.getCourseTitle());
        }
        // The description joins coach name, level and music type with " · ". Example: coach "A",
        // level "L2" and an empty music type give "A · L2". A null coach name with a level present
        // gives text starting with " · ".
        String content = "";
        if (data.getCoachName() != null) {
            content += data.getCoachName();
        }
        if (!StringUtils.isEmpty(data.getLevel())) {
            content += " · " + data.getLevel();
        }
        if (!StringUtils.isEmpty(data.getMusicType())) {
            content += " · " + data.getMusicType();
        }
        mBannerDes.setText(content);

        // The card block is shown whenever a card object is present, even if all its fields are
        // empty; otherwise it is removed from layout.
        if (data.getCard() != null) {
            if (!StringUtils.isEmpty(data.getCard().getBackgroundUrl())) {
                ImageLoaderHelper.with(this)
                        .load(data.getCard().getBackgroundUrl())
                        .priority(Priority.NORMAL)
                        .into(mVipIcon);
            }
            if (!StringUtils.isEmpty(data.getCard().getTitle())) {
                mVipDes1.setText(data.getCard().getTitle());
            }
            if (!StringUtils.isEmpty(data.getCard().getSubtitle())) {
                mVipDes2.setText(data.getCard().getSubtitle());
            }
            if (!StringUtils.isEmpty(data.getCard().getContent())) {
                mVipDes3.setText(data.getCard().getContent());
            }
            mVipView.setVisibility(View.VISIBLE);
        } else {
            mVipView.setVisibility(View.GONE);
        }

        // The credits toast appears only for a positive amount, shown with a leading "+".
        if (data.getCredits() > 0) {
            ToastUtils.showExpToast(this, new ToastBean("rxp_toast", R.mipmap.icon_toast_exp, "+" + data.getCredits(), "获得积分"));
        }
    }

    public void buryingPoint() {
        // Uses the title form of the choices, so the event is skipped only when no card has a
        // selection.
        HashMap<String, String> choiceItems = getChoiceItems(true);
        if (choiceItems.size() > 0) {
            SensorsDataUtil.getInstance().courseEvaluationBuryingPoint(mCourseData, choiceItems);
        }
    }

}
