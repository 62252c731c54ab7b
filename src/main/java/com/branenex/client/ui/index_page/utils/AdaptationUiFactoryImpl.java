/*
 * Builds the sport index page from a list of typed sections. inflateViewByData walks the list and,
 * for each recognized type string, inflates a layout into the given container. It hands that
 * section's untyped data to an update method, which turns the data into a typed bean through a
 * JSON round trip, fills the views and wires click handlers that start activities or send
 * analytics events. View references for the latest section of each kind stay in fields, so later
 * calls such as setTarget and notifaCourseView can reach them; these calls and every update method
 * rely on mContext, and some on inflater, which inflateViewByData sets first. The camp-list and
 * subscribed-course sections share an exposure map, and the coach section keeps its avatar pile in
 * step with a horizontal pager through the direction field and coachHeadAnim.
 */
package com.branenex.client.ui.index_page.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.playground.PlayGroundBannerView;
import com.branenex.client.ui.coach.CoachDetailsActivity;
import com.branenex.client.ui.history_training_camp.HistoryCampActivity;
import com.branenex.client.ui.hot_challenge.view.ChallengeActivity;
import com.branenex.client.ui.index_page.adapter.IndexChallengeAdapter;
import com.branenex.client.ui.index_page.adapter.IndexCoachAdapter;
import com.branenex.client.ui.index_page.adapter.IndexHotAdapter;
import com.branenex.client.ui.index_page.adapter.SubCourseAdapter;
import com.branenex.client.ui.index_page.adapter.TwoCourseAdapter;
import com.branenex.client.ui.main.RecordActivity;
import com.branenex.client.ui.my.GoalSettingActivity;
import com.branenex.client.ui.my.IndexAllCampAdapter;
import com.branenex.client.ui.mypoints.MyPointsActivity;
import com.branenex.client.ui.rank.RankActivity;
import com.branenex.client.ui.training.MakeUpActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.ui.view.SignInView;
import com.branenex.client.ui.view.VpRecyView;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.DataExchangeUtils;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one page build. Each section that is built overwrites the view fields for
 * its kind, so if the list holds two sections of the same type, only the later one stays reachable
 * through the fields.
 */
public class AdaptationUiFactoryImpl {
    /**
     * Set from the context in inflateViewByData. The weekly-data and coach sections use it to
     * inflate avatar items, so those methods need inflateViewByData to have run first.
     */
    private LayoutInflater inflater;
    /**
     * Scroll direction of the coach pager as last seen by onScrolled: 0 before any horizontal
     * scroll, 1 after dx > 0, 2 after dx < 0. coachHeadAnim reads it to decide whether to drop a
     * pile avatar or restore one.
     */
    private int direction = 0;
    /**
     * When it is 1, the next course-list section loses its top margin and the value becomes 2.
     * Only the first course list built after setmSourceType(1) is affected, until the setter is
     * called again.
     */
    private int mSourceType = 0;
    //我的积分
    static final String MY_CREDIT_TYPE = "my_credit";
    //周数据
    static final String WEEKLY_DATA_TYPE = "weekly_data";
    //我的营卡
    static final String MY_CAMPS_TYPE = "my_camps";
    //所有营卡列表
    static final String CAMPS_LIST_TYPE = "camps_list";
    //已订阅的课程
    static final String SUBSRCIBED_COURSES_TYPE = "subscribed_courses";
    //今日推荐课程
    static final String COURSE_LIST_TYPE = "courses_list";
    //热门教练列表
    static final String COACH_LIST_TYPE = "coach_list";
    //banner
    static final String BANNER_TYPE = "banner";
    /**
     * These type strings are compared with IndexSportBean.getType() in inflateViewByData. A
     * section whose type matches none of them, or matches none in the chain of checks, is skipped
     * and adds no view.
     */
    static final String OPERATION_LIST_TYPE = "product_operation_activity_list";
    //新用户任务
    static final String NEW_USER_TYPE="user_novice_tasks";
    //周数据
    private RelativeLayout rl_rank;
    /**
     * References into the weekly-data section. They are reassigned each time such a section is
     * built, and setTarget writes to tv_target later.
     */
    private TextView tv_consume, tv_times, tv_target, tv_myorder, tv_distance, tv_time;
    private PileLayout pl_index_data;

    //我的积分
    private TextView tv_points_details, tv_credits_total, tv_gift_name, tv_gift_credit, tv_gift_desc, tv_exchange;
    private ImageLoaderView iv_gift;
    private RelativeLayout rl_gift;
    private LinearLayout ll_creaits;

    //订阅的课程
    private TextView tv_sub, tv_week_tag, tv_empty;
    private LinearLayout ll_show_more_course;
    private ImageView iv_course_tag;
    private RecyclerView rv_course_sub;
    private SubCourseAdapter subCourseAdapter;

    //我的营卡
    private TextView tv_join_num, tv_function, tv_name, tv_join_tag, tv_course_num, tv_course_absence, tv_course_star, tv_buke_num;
    private SignInView signInView;
    private ImageView iv_star;
    private RelativeLayout rl_buke_tips;

    //全部营卡
    private RecyclerView rv_all_camp;
    private TextView tv_camp_list_title, tv_camp_list_more;

    //热门活动
    private TextView tv_hot_list_title, tv_hot_list_more;
    private RelativeLayout rl_hot_title;
    private RecyclerView rv_hot_camp;

    //推荐课程
    private RecyclerView rv_course;
    private TextView tv_course_title;

    //挑战赛
    private TextView tv_challenge_title, tv_challenge_more;
    private RelativeLayout rl_challenge_title;
    private RecyclerView rv_challenge;

    //精选教练
    private LinearLayout ll_pl;
    private TextView tv_coach_title;
    private PileLayout pl_index_coach;//教练头像
    private VpRecyView vp_coach;
    /**
     * Maps a coach position to a flag that is passed to the adapter through changetShowDelImage.
     * It is recreated for each coach section, so flags never carry over between builds.
     */
    private HashMap<Integer, Boolean> hashMap;
    private IndexCoachAdapter indexCoachAdapter;

    /**
     * Context of the last inflateViewByData call. Click handlers start activities with it, and the
     * subscribed-course handler casts it to MainActivity.
     */
    private Context mContext;
    /**
     * Layout manager of the coach pager, read by its scroll listener. It is cast to
     * LinearLayoutManager there, so the pager must use one.
     */
    private RecyclerView.LayoutManager layoutManager;
    private ImageView bg_challenge_bottom, bg_hot_bottom;
    /**
     * Adapter positions of camp cards already reported as seen. buryingPointOfView fills it, the
     * camp scroll listener skips positions already present, and only upDateSubCourseView clears
     * it.
     */
    private HashMap<Integer, IndexSportBean.CampListBean> mScrollMap = new HashMap<>();

    /**
     * Must be called before inflateViewByData for the course-list margin change to apply. Example:
     * setmSourceType(1) followed by a build with two course sections zeroes the margin of the
     * first section only.
     */
    public void setmSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    /**
     * Walks the list in order, so sections appear in ll in list order; the list must be non-null.
     * Each view is added to ll before its update method runs, so the update methods work on
     * attached views. The chain of if-else tests means each entry produces at most one section.
     */
    public void inflateViewByData(final Context context, List<IndexSportBean> list, ViewGroup ll) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        View view;
        for (int i = 0; i < list.size(); i++) {
            //新手任务的appbar布局
            if(NEW_USER_TYPE.equals(list.get(i).getType())){
                IndexSportBean bean=list.get(i);
                // Any exception here is printed and the section is skipped, and the view is not
                // added. This covers a ClassCastException when the data is not a Map or its values
                // are not Strings.
                try{
                    if(bean.getData()!=null){
                        Map map=(Map)bean.getData();
                        final String action=(String)map.get("action");
                        String url=(String)map.get("image");
                        view=inflater.inflate(R.layout.view_novice_tasks,ll,false);
                        ImageView ivTask=(ImageView) view.findViewById(R.id.iv_task_cover);
                        Helper.urlToImageView2(context,ivTask,url,R.mipmap.default_course);
                        //跳转
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap hands the stored action string to SchemeUtils.skipTo,
                                // which decides where to navigate.
                                SchemeUtils.skipTo(context,action,"");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ll.addView(view);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if ((WEEKLY_DATA_TYPE).equals(list.get(i).getType())) {
                //周数据条目
                view = inflater.inflate(R.layout.view_index_sport_data_layout, ll, false);
                ll.addView(view);
                upDateWeekLyDataView(view, list.get(i).getData());
            } else if (SUBSRCIBED_COURSES_TYPE.equals(list.get(i).getType())) {
                //订阅课程
                view = inflater.inflate(R.layout.view_index_sport_course_layout, ll, false);
                ll.addView(view);
                upDateSubCourseView(view, list.get(i).getData());
            } else if (MY_CREDIT_TYPE.equals(list.get(i).getType())) {
                //我的积分
                view = inflater.inflate(R.layout.view_index_sport_points_layout, ll, false);
                ll.addView(view);
                upDateCreditView(view, list.get(i).getData());
            } else if (MY_CAMPS_TYPE.equals(list.get(i).getType())) {
                //我的营卡
                view = inflater.inflate(R.layout.view_index_sport_training_layout, ll, false);
                ll.addView(view);
                upDateMyCamp(view, list.get(i).getData());
            } else if (CAMPS_LIST_TYPE.equals(list.get(i).getType())) {
                //所有营卡列表
                view = inflater.inflate(R.layout.view_index_run_allcamp_layout, ll, false);
                ll.addView(view);
                upDateCampList(view, list.get(i).getData(), list.get(i).getTitle());
            } else if ((BANNER_TYPE).equals(list.get(i).getType())) {
                //banner条目
                view = inflater.inflate(R.layout.view_index_run_allcamp_layout, ll, false);
                ll.addView(view);
                upDateHotExercise(view, list.get(i).getData(), list.get(i).getTitle());
            } else if ((COURSE_LIST_TYPE).equals(list.get(i).getType())) {
                //今日推荐课程
                view = inflater.inflate(R.layout.view_index_run_course_layout, ll, false);
                // The cast assumes ll is a LinearLayout, because inflate with ll as root produces
                // params of ll's type. The flag is moved to 2 right after the margin is cleared,
                // so later course sections keep the layout's margin.
                if (mSourceType == 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = 0;
                    view.setLayoutParams(layoutParams);
                    mSourceType = 2;
                }
                ll.addView(view);
                upDateCourseListView(view, list.get(i).getData(), list.get(i).getTitle());
            } else if ((COACH_LIST_TYPE).equals(list.get(i).getType())) {
                //热门教练
                view = inflater.inflate(R.layout.view_index_run_coach_layout, ll, false);
                ll.addView(view);
                upDateCoachView(view, list.get(i).getData(), list.get(i).getTitle());
            } else if ((OPERATION_LIST_TYPE).equals(list.get(i).getType())) {
                //挑战赛
                view = inflater.inflate(R.layout.view_index_run_allcamp_layout, ll, false);
                ll.addView(view);
                upDateHotChallenge(view, list.get(i).getData(), list.get(i).getTitle());
            } else if (PLAYGROUND_TYPE.equals(list.get(i).getType())) {
                //休闲榜单
                view = inflater.inflate(R.layout.view_index_play_ground_banner_layout, ll, false);
                ll.addView(view);
                updatePlayGroundBanner(view, list.get(i).getData(), list.get(i).getTitle(), list.get(i).getAction());
            }
        }
    }

    static final String PLAYGROUND_TYPE = "playground";

    /**
     * Converts the data to PlayGroundBannerBean through JSON and passes it to the banner view
     * together with title and action. If the bean or its users list is null, it returns early,
     * leaving the already added view unfilled.
     */
    private void updatePlayGroundBanner(View view, Object data, String title, String action) {
        PlayGroundBannerView playGroundBannerView = (PlayGroundBannerView) view.findViewById(R.id.play_ground_banner);
        String json = JsonUtil.getInstance().toJson(data);
        IndexSportBean.PlayGroundBannerBean banner = JsonUtil.getInstance().fromJson(json, IndexSportBean.PlayGroundBannerBean.class);
        if (banner == null || banner.getUsers() == null) {
            return;
        }
        playGroundBannerView.setData(title, banner, action, 2);
    }

    /**
     * 周数据
     */
    public void upDateWeekLyDataView(View view, Object obj) {
        // Finds the weekly views in the freshly inflated section, converts the data and fills
        // count, goal, distance, calories, minutes and rank. It also builds the rank avatar pile
        // and wires three click targets: goal, whole card and rank row.
        tv_consume = (TextView) view.findViewById(R.id.tv_consume);
        rl_rank = (RelativeLayout) view.findViewById(R.id.rl_rank);
        tv_times = (TextView) view.findViewById(R.id.tv_times);
        tv_target = (TextView) view.findViewById(R.id.tv_target);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_myorder = (TextView) view.findViewById(R.id.tv_myorder);
        pl_index_data = (PileLayout) view.findViewById(R.id.pl_index_data);
        // The JSON round trip turns the untyped data, whatever form the parser left it in, into
        // WeekLyBean. The data must convert to a non-null bean, because its getters are called
        // with no check.
        String json = JsonUtil.getInstance().toJson(obj);
        final IndexSportBean.WeekLyBean weekLyBean = JsonUtil.getInstance().fromJson(json, IndexSportBean.WeekLyBean.class);
        // Converts meters to kilometers. For example, 2534 becomes 2.534, which the "0.00" pattern
        // shows as "2.53".
        double km = weekLyBean.getTotal_distance() / 1000f;
        tv_times.setText("" + weekLyBean.getActual());
        tv_target.setText(weekLyBean.getGoal() > 0 ? "目标" + weekLyBean.getGoal() + "次" : "设置目标");
        // An exact zero is shown as "0" rather than "0.00"; any other value uses two decimals,
        // e.g. 0.5 km gives "0.50".
        if (km == 0.0) {
            tv_distance.setText("0");
        } else {
            tv_distance.setText(new DecimalFormat("0.00").format(km));
        }
        tv_consume.setText("" + weekLyBean.getTotal_calorie());
        tv_time.setText("" + weekLyBean.getTotal_minutes());
        SpannableString spannableString;
        // The rank number 9999 is shown with a trailing plus; any other number is shown as it is.
        if (weekLyBean.getRank_no() == 9999) {
            spannableString = new SpannableString("第 9999+ 名");
        } else {
            spannableString = new SpannableString("第 " + weekLyBean.getRank_no() + " 名");
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF3F5C));
        // The span runs from index 1 to length minus 1, so it colors everything between the first
        // and last characters. For "第 12 名" (length 6), the span [1,5) covers " 12 ".
        spannableString.setSpan(foregroundColorSpan, 1, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_myorder.setText(spannableString);
        // The rank row is hidden when there is one entry or none, or when the second entry has
        // fewer than 5 minutes. Otherwise the avatars of entries from index 1 onward are stacked
        // into pl_index_data, and entry 0 is left out.
        if (weekLyBean.getRanks().size() <= 1) {
            rl_rank.setVisibility(View.GONE);
        } else if (weekLyBean.getRanks().get(1).getMinutes() < 5) {//当第二名的数据小于5，天榜就不显示周数据里面
            rl_rank.setVisibility(View.GONE);
        } else {
            //从第二名开始显示头像
            for (int i = 1; i < weekLyBean.getRanks().size(); i++) {
                ImageLoaderView avatarView = (ImageLoaderView) inflater.inflate(R.layout.item_pilelayout_index_sport, pl_index_data, false);
                Helper.urlToImageView2(mContext, avatarView, weekLyBean.getRanks().get(i).getAvatar(), R.mipmap.default_photo);
                pl_index_data.addView(avatarView);
            }
        }
        //目标的监听
        tv_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoalSettingActivity.class);
                intent.putExtra("goal", weekLyBean.getGoal());
                intent.putExtra("actual", weekLyBean.getActual());
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //周数据的监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecordActivity.class);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //天榜的监听
        rl_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, RankActivity.class);
                mContext.startActivity(intent1);
                // The rank activity always starts. The event carrying the user's rank and the
                // first entry's minutes is sent only when the ranks list is non-null and
                // non-empty.
                if (weekLyBean.getRanks() != null && weekLyBean.getRanks().size() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("rank", weekLyBean.getRank_no() + "");
                    map.put("activity_minutes", weekLyBean.getRanks().get(0).getMinutes() + "");
                    SensorsDataUtil.getInstance().trackWithPublicData("click_rank", map);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置目标文字
     */
    public void setTarget(String goal) {
        // Updates the goal label from outside this class. It does nothing until a weekly-data
        // section has assigned tv_target.
        if (!Empty.check(tv_target)) {
            tv_target.setText(goal);
        }
    }

    /**
     * 订阅的课程
     *
     * @param view
     */
    public void upDateSubCourseView(View view, Object obj) {
        // Clears the camp exposure record shared with upDateCampList. After this section is built,
        // camp cards reported earlier will be reported again when they are next seen or bound.
        mScrollMap.clear();
        tv_sub = (TextView) view.findViewById(R.id.tv_sub);
        tv_week_tag = (TextView) view.findViewById(R.id.tv_week_tag);
        rv_course_sub = (RecyclerView) view.findViewById(R.id.rv_course_sub);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        rv_course_sub.setHasFixedSize(true);
        rv_course_sub.setNestedScrollingEnabled(false);
        ll_show_more_course = (LinearLayout) view.findViewById(R.id.ll_show_more_course);
        iv_course_tag = (ImageView) view.findViewById(R.id.iv_course_tag);
        // The selected arrow goes with the collapsed state. The toggle below keeps the arrow and
        // the label in step.
        iv_course_tag.setSelected(true);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.SubCourseBean>>() {}.getType();
        List<IndexSportBean.SubCourseBean> list = JsonUtil.getInstance().fromJson(json, type);
        // An empty or null list shows the empty hint. list.size() below is called only for a
        // non-null list.
        if (Empty.check(list)) {
            tv_empty.setVisibility(View.VISIBLE);
            ll_show_more_course.setVisibility(View.GONE);
            rv_course_sub.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            ll_show_more_course.setVisibility(View.VISIBLE);
            rv_course_sub.setVisibility(View.VISIBLE);
        }
        // The adapter receives the parsed list as it is, even when it is null or empty; in that
        // case the list view is already hidden above.
        subCourseAdapter = new SubCourseAdapter(mContext, list);
        // The more toggle is shown only for more than three courses, overriding the visibility set
        // above: three courses hide it, four show it.
        if (list != null && list.size() > 3) {
            ll_show_more_course.setVisibility(View.VISIBLE);
        } else {
            ll_show_more_course.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_course_sub.setLayoutManager(layoutManager);
        rv_course_sub.setAdapter(subCourseAdapter);
        //显示更多和收起
        ll_show_more_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the adapter's showAll flag, the arrow selection and the label
                // together, then redraws. Collapsed means the arrow is selected and the label
                // reads "展开".
                if (subCourseAdapter.isShowAll()) {
                    subCourseAdapter.setShowAll(false);
                    iv_course_tag.setSelected(true);
                    tv_week_tag.setText("展开");
                    subCourseAdapter.notifyDataSetChanged();
                } else {
                    subCourseAdapter.setShowAll(true);
                    iv_course_tag.setSelected(false);
                    tv_week_tag.setText("收起");
                    subCourseAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //去看眼课程列表
        tv_sub.setOnClickListener(new View.OnClickListener() {
            // The tap casts mContext to MainActivity. This link therefore works only when
            // inflateViewByData received that activity as its context; any other context throws
            // ClassCastException.
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).gotoLiveList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 刷新订阅课程列表
     */
    public void notifaCourseView() {
        // Redraws the subscribed list after its items change elsewhere. It is a no-op before any
        // subscribed-course section has been built.
        if (subCourseAdapter != null) {
            subCourseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 我的积分
     *
     * @param view
     */
    public void upDateCreditView(View view, Object obj) {
        // Fills the points total and the featured gift, then wires a mall link on the gift and a
        // points-detail link on the total.
        tv_points_details = (TextView) view.findViewById(R.id.tv_points_details);
        tv_credits_total = (TextView) view.findViewById(R.id.tv_credits_total);
        tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
        tv_gift_desc = (TextView) view.findViewById(R.id.tv_gift_desc);
        tv_gift_credit = (TextView) view.findViewById(R.id.tv_gift_credit);
        tv_exchange = (TextView) view.findViewById(R.id.tv_exchange);
        iv_gift = (ImageLoaderView) view.findViewById(R.id.iv_gift);
        rl_gift = (RelativeLayout) view.findViewById(R.id.rl_gift);
        ll_creaits = (LinearLayout) view.findViewById(R.id.ll_creaits);
        String json = JsonUtil.getInstance().toJson(obj);
        final IndexSportBean.CreditBean creditBean = JsonUtil.getInstance().fromJson(json, IndexSportBean.CreditBean.class);
        tv_credits_total.setText("" + creditBean.getCredits());
        // getProduct() must be non-null, because its image, credits and title are read with no
        // check.
        Helper.urlToImageView2(mContext, iv_gift, creditBean.getProduct().getImage(), R.color.content);
        tv_gift_credit.setText("" + creditBean.getProduct().getCredits());
        tv_gift_name.setText(creditBean.getProduct().getTitle());
        // A shortfall of 0 means the current points already cover the gift. Otherwise the text
        // states the gap, e.g. a lack of 120 gives "还差120积分可兑换", and the button offers viewing
        // instead of exchanging.
        if (creditBean.getCredits_lack() == 0) {
            tv_gift_desc.setText("当前积分可免费兑换");
            tv_exchange.setText("立即兑换");
        } else {
            tv_gift_desc.setText("还差" + creditBean.getCredits_lack() + "积分可兑换");
            tv_exchange.setText("查看");
        }
        //进入积分商城
        rl_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mall web page and reports the current point total along with a fixed
                // refer-page label.
                BaseWebViewActivity.startFromUrl(mContext, WebUrlMatching.WEB_URL_MALL);
                HashMap<String, Object> pointParams = new HashMap<>();
                pointParams.put("current_points", "" + creditBean.getCredits());
                pointParams.put("refer_page", "运动-运动日程tab");
                SensorsDataUtil.getInstance().trackWithPublicData("click_points_mall", pointParams);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //我的积分的监听
        ll_creaits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyPointsActivity.class);
                intent.putExtra("refer_page", "运动-运动日程tab");
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 我的营卡
     *
     * @param view
     */
    public void upDateMyCamp(View view, Object obj) {
        // Fills the user's camp card: a status-dependent day counter, title, description,
        // achievement counts, the sign-in progress strip and an optional make-up tip.
        tv_join_num = (TextView) view.findViewById(R.id.tv_join_num);
        tv_join_tag = (TextView) view.findViewById(R.id.tv_join_tag);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_function = (TextView) view.findViewById(R.id.tv_function);
        tv_course_num = (TextView) view.findViewById(R.id.tv_course_num);
        tv_course_absence = (TextView) view.findViewById(R.id.tv_course_absence);
        tv_course_star = (TextView) view.findViewById(R.id.tv_course_star);
        signInView = (SignInView) view.findViewById(R.id.signview);
        iv_star = (ImageView) view.findViewById(R.id.iv_star);
        tv_buke_num = (TextView) view.findViewById(R.id.tv_buke_num);
        rl_buke_tips = (RelativeLayout) view.findViewById(R.id.rl_buke_tips);
        String json = JsonUtil.getInstance().toJson(obj);
        final IndexSportBean.MyCampBean myCampBean = JsonUtil.getInstance().fromJson(json, IndexSportBean.MyCampBean.class);
        //进行中
        if ("underway".equals(myCampBean.getCalc_status())) {
            // Underway camps show the elapsed days padded to two digits by the "00" pattern: 7
            // becomes "07", while 123 stays "123".
            tv_join_tag.setText("进行天数");
            tv_join_num.setText(new DecimalFormat("00").format(myCampBean.getHas_been_day()));
        } else if ("summing".equals(myCampBean.getCalc_status()) || "out".equals(myCampBean.getCalc_status())) {
            // Camps that are summing or out show the finished label, still with the elapsed days.
            tv_join_tag.setText("训练结束");
            tv_join_num.setText(new DecimalFormat("00").format(myCampBean.getHas_been_day()));
        } else if ("enter".equals(myCampBean.getCalc_status()) || "out".equals(myCampBean.getCalc_status())) {
            //还没开始
            tv_join_tag.setText("距离开始");
            // Enter-status camps show days until start, computed by DateUtils.getStartNum from
            // start_time. A status matching no branch leaves the label and number at the layout's
            // defaults.
            tv_join_num.setText(new DecimalFormat("00").format(DateUtils.getStartNum(myCampBean.getStart_time())));
        }
        tv_name.setText(myCampBean.getTitle());
        tv_function.setText(myCampBean.getDescription());
        // getAchievement() must be non-null. The absence view and the make-up tip both show
        // lesson_count.
        tv_course_num.setText("" + myCampBean.getAchievement().getInvolvement_count());
        tv_course_absence.setText("" + myCampBean.getAchievement().getLesson_count());
        tv_course_star.setText("x " + myCampBean.getAchievement().getBean_count());
        // The loop stops at the first step whose involvement_status is 0, or runs to the list size
        // if there is none. i - 1 is then passed as the last involved index: [1,1,0,0] gives 1,
        // [1,1,1] gives 2, and a leading 0 gives -1.
        int i = 0;
        for ( ; i < myCampBean.getAchievement_steps().size(); i++) {
            if (myCampBean.getAchievement_steps().get(i).getInvolvement_status() == 0)
                break;
        }
        signInView.setSignInData(DataExchangeUtils.IndexSportDataToDetailsData(myCampBean.getAchievement_steps()), i - 1);
        signInView.setSourceTag(1);
        // The make-up tip appears only for an underway camp that has lessons left. Any other
        // status, or a count of 0, hides it.
        if (myCampBean != null && "underway".equals(myCampBean.getCalc_status()) && myCampBean.getAchievement().getLesson_count() > 0) {
            rl_buke_tips.setVisibility(View.VISIBLE);
            tv_buke_num.setText("您有" + myCampBean.getAchievement().getLesson_count() + "节训练计划未完成，赶快去补课吧！");
        } else {
            rl_buke_tips.setVisibility(View.GONE);
        }
        //进入带训练
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card opens the plan details for this camp id. The event sends a
                // fixed in-training status label whatever the camp's actual status is.
                Intent intent = new Intent(mContext, TrainingPlanDetailsActivity.class);
                intent.putExtra("CampId", myCampBean.getId());
                mContext.startActivity(intent);
                HashMap<String, Object> map = new HashMap<>();
                map.put("camp_id", myCampBean.getId() + "");
                map.put("camp_status_check", "训练中");
                map.put("camp_model", "我的训练营卡片");
                map.put("camp_days", myCampBean.getHas_been_day() + "");
                SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click", map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_buke_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip opens the make-up screen for the same camp id.
                Intent intent = new Intent(mContext, MakeUpActivity.class);
                intent.putExtra("CampId", myCampBean.getId());
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 可以报名的营卡列表
     *
     * @param view
     */
    public void upDateCampList(View view, Object obj, String title) {
        // Shows a horizontal list of camps with a more link, and reports each card the first time
        // it becomes visible.
        rv_all_camp = (RecyclerView) view.findViewById(R.id.rv_all_camp);
        tv_camp_list_title = (TextView) view.findViewById(R.id.tv_camp_list_title);
        tv_camp_list_more = (TextView) view.findViewById(R.id.tv_camp_list_more);
        tv_camp_list_title.setText(title);
        rv_all_camp.setHasFixedSize(true);
        rv_all_camp.setNestedScrollingEnabled(false);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.CampListBean>>() {}.getType();
        // The scroll listener captures this list and indexes it by visible adapter positions.
        final List<IndexSportBean.CampListBean> list = JsonUtil.getInstance().fromJson(json, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_all_camp.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        IndexAllCampAdapter allCampAdapter = new IndexAllCampAdapter(mContext, list);
        rv_all_camp.setAdapter(allCampAdapter);
        tv_camp_list_title.setText(title);
        //全部营卡跳转
        tv_camp_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HistoryCampActivity.class);
                intent.putExtra("where", 1);
                mContext.startActivity(intent);
                HashMap<String, Object> pointParams = new HashMap<>();
                pointParams.put("camp_model", "全部训练营卡片查看更多");
                SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click", pointParams);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //上报曝光
        if (!Empty.check(list)) {
            // The first card is reported right away because it is visible before any scroll; the
            // listener below covers cards that scroll into view later.
            buryingPointOfView(list.get(0), 0);
        }

        // Runs on each scroll-state change, such as a drag starting or settling ending, not on
        // every scrolled pixel.
        rv_all_camp.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with first 1, last 3 and the map already holding {0, 1},
                    // positions 2 and 3 are reported and added.
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // 上报未上报过的可见条目
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        // findFirstVisibleItemPosition returns -1 when no item is laid out. The
                        // return then ends the whole loop.
                        if (i < 0) {
                            return;
                        }
                        // Exceptions are swallowed, so a failing position, such as an index past
                        // the list end, is skipped and the loop moves on.
                        try {
                            if (mScrollMap.containsKey(i)) {
                                continue;
                            }
                            buryingPointOfView(list.get(i), i);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 挑战赛
     *
     * @param view
     */
    public void upDateHotChallenge(View view, Object obj, String title) {
        // Copies the current params into new LinearLayout params, then sets a dp_10 top margin and
        // a fixed dp_250 height. This relies on ll being a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0, 0);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dp_250);
        view.setLayoutParams(layoutParams);
        rv_challenge = (RecyclerView) view.findViewById(R.id.rv_all_camp);
        bg_challenge_bottom = (ImageView) view.findViewById(R.id.bg_bottom);
        rl_challenge_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_challenge_title = (TextView) view.findViewById(R.id.tv_camp_list_title);
        tv_challenge_more = (TextView) view.findViewById(R.id.tv_camp_list_more);

        // Restyles the shared camp-list layout: white title background, visible more link and
        // hidden bottom image. The RecyclerView is looked up by the camp-list id rv_all_camp.
        rl_challenge_title.setBackground(mContext.getResources().getDrawable(R.drawable.white_rect_bg));
        tv_challenge_more.setVisibility(View.VISIBLE);
        tv_challenge_title.setText(title);
        bg_challenge_bottom.setVisibility(View.GONE);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.ChallengeBean>>() {}.getType();
        // The parsed list is passed to the adapter unchecked.
        final List<IndexSportBean.ChallengeBean> list = JsonUtil.getInstance().fromJson(json, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_challenge.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        IndexChallengeAdapter allCampAdapter = new IndexChallengeAdapter(mContext, list);
        rv_challenge.setAdapter(allCampAdapter);

        //挑战赛列表跳转
        tv_challenge_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link opens the challenge list with refer set to 1.
                Intent intent = new Intent(mContext, ChallengeActivity.class);
                intent.putExtra("refer", 1);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * banner
     *
     * @param view
     */
    public void upDateHotExercise(View view, Object obj, String title) {
        // Uses the same restyle as the challenge section, but with a dp_220 height and the more
        // link hidden.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0, 0);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dp_220);
        view.setLayoutParams(layoutParams);
        rv_hot_camp = (RecyclerView) view.findViewById(R.id.rv_all_camp);
        bg_hot_bottom = (ImageView) view.findViewById(R.id.bg_bottom);
        rl_hot_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_hot_list_title = (TextView) view.findViewById(R.id.tv_camp_list_title);
        tv_hot_list_more = (TextView) view.findViewById(R.id.tv_camp_list_more);

        rl_hot_title.setBackground(mContext.getResources().getDrawable(R.drawable.white_rect_bg));
        tv_hot_list_more.setVisibility(View.GONE);
        tv_hot_list_title.setText(title);
        bg_hot_bottom.setVisibility(View.GONE);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.HotHuodongBean>>() {}.getType();
        final List<IndexSportBean.HotHuodongBean> list = JsonUtil.getInstance().fromJson(json, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_hot_camp.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        IndexHotAdapter indexHotAdapter = new IndexHotAdapter(mContext, list);
        rv_hot_camp.setAdapter(indexHotAdapter);
        rv_hot_camp.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll-state change, the first visible banner is reported, even if it
                // was reported before.
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "APP banner");
                // The first visible banner is reported; nothing is sent when no item is visible.
                // The host of the action URI chooses the reported page type, and its "id" query
                // parameter becomes the landing page id.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position < 0 || position >= list.size()) {
                    return;
                }
                map.put("channel_id", list.get(position).getId());
                map.put("title", list.get(position).getTitle());
                // The host of the action URI picks the type label. For example, an action whose
                // host is landing_page_web and whose query has id=42 reports "运营落地页" with
                // landing_page_id "42".
                String host = Uri.parse(list.get(position).getAction()).getHost();
                if ("landing_page_web".equals(host)) {
                    map.put("type", "运营落地页");
                } else if ("product_operation_activity_web".equals(host)) {
                    map.put("type", "活动落地页");
                } else {
                    map.put("type", "其他");
                }
                // getQueryParameter returns null when the action has no "id" parameter, so null is
                // stored as the landing page id.
                map.put("landing_page_id", Uri.parse(list.get(position).getAction()).getQueryParameter("id"));
                SensorsDataUtil.getInstance().trackWithPublicData("view_operating_position", map);
            }
        });
    }

    /**
     * 推荐课程
     *
     * @param view
     */
    public void upDateCourseListView(View view, Object obj, String title) {
        // Shows the recommended courses as a horizontal, non-nested list with the section title.
        rv_course = (RecyclerView) view.findViewById(R.id.rv_course);
        tv_course_title = (TextView) view.findViewById(R.id.tv_course_title);
        tv_course_title.setText(title);
        rv_course.setHasFixedSize(true);
        rv_course.setNestedScrollingEnabled(false);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.TwoCourseBean>>() {}.getType();
        List<IndexSportBean.TwoCourseBean> list = JsonUtil.getInstance().fromJson(json, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_course.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        TwoCourseAdapter twoCourseAdapter = new TwoCourseAdapter(mContext, list);
        rv_course.setAdapter(twoCourseAdapter);
    }

    /**
     * 热门教练
     *
     * @param view
     */
    public void upDateCoachView(View view, Object obj, String title) {
        // Builds the coach pager and an avatar pile beside it. A scroll listener then keeps the
        // pile in step with the pager through coachHeadAnim, and a click listener opens a coach's
        // details.
        hashMap = new HashMap<>();
        tv_coach_title = (TextView) view.findViewById(R.id.tv_coach_title);
        pl_index_coach = (PileLayout) view.findViewById(R.id.pl_index_coach);
        vp_coach = (VpRecyView) view.findViewById(R.id.vp_coach);
        ll_pl = (LinearLayout) view.findViewById(R.id.ll_pl);
        tv_coach_title.setText(title);
        String json = JsonUtil.getInstance().toJson(obj);
        Type type = new TypeToken<List<IndexSportBean.CoachListBean>>() {}.getType();
        final List<IndexSportBean.CoachListBean> list = JsonUtil.getInstance().fromJson(json, type);
        indexCoachAdapter = new IndexCoachAdapter(mContext, list);
        vp_coach.setAdapter(indexCoachAdapter);
        // The field is assigned here because the anonymous scroll listener reads it later.
        layoutManager = vp_coach.getLayoutManager();
        //教练头像
        if (!Empty.check(list)) {
            // The pile starts at index 1 because coach 0 is the card shown first. With 5 coaches,
            // the pile holds 4 avatars: coaches 1 to 4.
            for (int i = 1; i < list.size(); i++) {
                ImageLoaderView avatarView = (ImageLoaderView) inflater.inflate(R.layout.item_pilelayout_index_coach, pl_index_coach, false);
                Helper.urlToImageView2(mContext, avatarView, list.get(i).getAvatar(), R.mipmap.default_photo);
                pl_index_coach.addView(avatarView);
            }
        }
        //vpRecycleView滑动监听
        vp_coach.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The card after the first visible one is the card whose left edge is tracked.
                // When it is not laid out, for example at the end of the list, nothing happens.
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View viewSecond = layoutManager.findViewByPosition(firstPosition + 1);
                if (Empty.check(viewSecond)) {
                    return;
                }
                int leftLocation = viewSecond.getLeft();
                // dx equal to 0 changes neither direction nor the pile. Both branches pass the
                // tracked card's index, firstPosition + 1.
                if (dx < 0) {
                    direction = 2;
                    coachHeadAnim(list, leftLocation, firstPosition + 1);
                } else if (dx > 0) {
                    direction = 1;
                    coachHeadAnim(list, leftLocation, firstPosition + 1);
                }
            }
        });
        //教练item的点击事件
        vp_coach.setOnPagerClickListener(new VpRecyView.onPagerClickListener() {
            @Override
            public void onPagerClick(View view, int position) {
                Intent intent = new Intent(mContext, CoachDetailsActivity.class);
                // The coach id is passed as a String extra.
                intent.putExtra("coach_id", "" + list.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 教练头像伴随滚动动画
     *
     * @param list
     * @param leftLocation
     * @param firstPosition
     */
    public void coachHeadAnim(List<IndexSportBean.CoachListBean> list, int leftLocation, int firstPosition) {
        // Drops or restores one pile avatar as the tracked card, at index firstPosition, crosses
        // the pile's left edge. The pile size must equal the number of coaches still to come for a
        // drop, and be smaller than that number for a restore, so repeated onScrolled calls change
        // the pile only once per card.
        int totalSize = list.size();
        int pileSize = pl_index_coach.getChildCount();
        if (direction == 1) { //向左
            // Forward example with 5 coaches and a pile of 4: card 1 reaching ll_pl's left gives 5
            // - 1 = 4, equal to the pile size, so one avatar is removed and 3 remain. Further
            // calls for card 1 no longer match.
            if (leftLocation <= ll_pl.getLeft() && totalSize - firstPosition == pileSize) {
                if (indexCoachAdapter != null) {
                    hashMap.put(firstPosition, true);
                    indexCoachAdapter.changetShowDelImage(hashMap);
                }
                if (pl_index_coach.getChildCount() > 0) {
                    pl_index_coach.removeViewAt(0);
                }
            }
        } else if (direction == 2) { //向右
            // Backward example with 5 coaches and a pile of 3: card 1 within dp_50 of the pile's
            // left gives 5 - 1 = 4, which is greater than 3, so coach 1's avatar is put back at
            // the front. Flags are updated for this card and the one before it.
            if (leftLocation >= ll_pl.getLeft() - mContext.getResources().getDimension(R.dimen.dp_50) && totalSize - firstPosition > pileSize) {
                if (indexCoachAdapter != null) {
                    hashMap.put(firstPosition, false);
                    hashMap.put(firstPosition - 1, true);
                    indexCoachAdapter.changetShowDelImage(hashMap);
                }
                ImageLoaderView avatarView = (ImageLoaderView) inflater.inflate(R.layout.item_pilelayout_index_coach, pl_index_coach, false);
                Helper.urlToImageView2(mContext, avatarView, list.get(firstPosition).getAvatar(), R.mipmap.default_photo);
                pl_index_coach.addView(avatarView, 0);
            }
        }
    }

    //营卡埋点曝光上报
    private void buryingPointOfView(IndexSportBean.CampListBean bean, int position) {
        // The position is marked as reported before the event is built, so the scroll listener
        // will not report it again.
        mScrollMap.put(position, bean);
        HashMap<String, Object> pointMapView = new HashMap<>();
        pointMapView.put("camp_id", bean.getId() + "");
        pointMapView.put("camp_model", "全部训练营卡片");
        pointMapView.put("camp_days", bean.getHas_been_day() + "");
        // The status label depends on both subscription and calc_status. Any status other than
        // enter, underway, summing or out leaves camp_status_check out of the event.
        if (!bean.isIs_subscribe()) {
            if ("enter".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "立即报名");
            } else if ("underway".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "已开始");
            } else if ("summing".equals(bean.getCalc_status()) || "out".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "已结束");
            }
        } else {
            if ("enter".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "已报名");
            } else if ("underway".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "训练中");
            } else if ("summing".equals(bean.getCalc_status()) || "out".equals(bean.getCalc_status())) {
                pointMapView.put("camp_status_check", "已完成");
            }
        }
        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_view", pointMapView);
    }
}
