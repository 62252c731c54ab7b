/*
 * Shows the weekly leaderboard screen. initData builds the views and a MultiTypeAdapter over the
 * shared items list, wires the click listeners, then asks WeekRankPresenter to load ranks.
 * showRanks treats the first rank as the current user, whom bindMyRank shows in a fixed header. It
 * packs the next one to three ranks into a single WeekRankTopThreeBean row and adds the remaining
 * ranks as one row each. Row taps arrive in onBaseItemMultiClick, which sends like or unlike
 * requests with the row position; onLikeSuccess and onUnlikeSuccess update that bean, and the
 * failure handlers show a toast and redraw the row.
 */
package com.branenex.client.views.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rank.adapter.WeekRankAdapter;
import app.rank.adapter.WeekRankTopThreeAdapter;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.rank.bean.WeekRankTopThreeBean;
import com.branenex.client.views.rank.bean.WeekRanksBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.rank.WeekRankPresenter;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;

import navigation.CourseNavigator;

import app.util.FormatUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

@QAPMInstrumented
public class WeekRankActivity extends BaseOneKeyLoginActivity<WeekRankPresenter> implements OnItemMultiClickListener {

    private ImageView backButton;

    private TextView titleText;

    private ImageLoaderView avatarView;

    private TextView nickNameText;

    private TextView rankText;

    private TextView minutesText;

    private ImageView vipIcon1, vipIcon2;

    /**
     * The current user's entry, taken from element 0 of the ranks in showRanks; it stays null
     * until ranks arrive, and both bindMyRank and the avatar click check for that.
     */
    private WeekRanksBean.WeekRankBean myRank;

    /**
     * The adapter is given items in initView, and showRanks later fills that same list, so adding
     * to it and then notifying is how rows appear.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();

    /**
     * startActivity from a non-Activity context, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WeekRankActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private void initView() {
        setStatusBarColor(R.color.toolbar_bg, false);
        backButton = (ImageView) findViewById(R.id.left);
        titleText = (TextView) findViewById(R.id.title);

        avatarView = (ImageLoaderView) findViewById(R.id.image_avatar);
        nickNameText = (TextView) findViewById(R.id.nick_name);
        minutesText = (TextView) findViewById(R.id.minutes);
        rankText = (TextView) findViewById(R.id.rank);
        vipIcon1 = (ImageView) findViewById(R.id.vip_icon1);
        vipIcon2 = (ImageView) findViewById(R.id.vip_icon2);
        RecyclerView rankRecycleView = findViewById(R.id.rank_recycleview);
        // The cast assumes the RecyclerView still uses its default DefaultItemAnimator; turning
        // off change animations stops notifyItemChanged from cross-fading a row when it is
        // redrawn.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) rankRecycleView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        // Each bean class maps to its row binder; both binders receive this activity, which
        // implements OnItemMultiClickListener.
        adapter.register(WeekRankTopThreeBean.class, new WeekRankTopThreeAdapter(this, this));
        adapter.register(WeekRanksBean.WeekRankBean.class, new WeekRankAdapter(this, this));
        rankRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(items);
        rankRecycleView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View v) {

        // Navigates only after ranks have loaded, but the click is tracked in both cases.
        if (myRank != null) {
            SensorsTracker.getInstance().trackPortraitClick("2");
            CourseNavigator.openUserHome(this, String.valueOf(myRank.getUserId()), "2");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void onEmptyResult() {

    }

    private void bindMyRank() {
        if (myRank != null) {

            // Fewer than 5 minutes shows the fixed 9999+ text instead of the ranking; for example,
            // 3 minutes at ranking 120 still shows 9999+, while 5 minutes at ranking 120 shows
            // 120.
            if (myRank.getMinutes()<5){
                rankText.setText("当前排名9999+");
            }else {
                rankText.setText("当前排名" + myRank.getRanking());
            }


            nickNameText.setText(myRank.getNickName());
            ImageLoader2.with(this).load(myRank.getAvatar()).priority(Priority.NORMAL).into(avatarView);
            minutesText.setText(String.valueOf(myRank.getMinutes()));
            // Levels 2 and 4 show the second VIP icon, level 8 shows the first, and any other
            // level hides both; every branch sets both icons.
            int vipLevel = FormatUtils.getVipLevelByType(myRank.getVipType());
            switch (vipLevel) {
                case 2:
                case 4:

                    vipIcon1.setVisibility(View.GONE);
                    vipIcon2.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    vipIcon1.setVisibility(View.VISIBLE);
                    vipIcon2.setVisibility(View.GONE);
                    break;
                default:
                    vipIcon1.setVisibility(View.GONE);
                    vipIcon2.setVisibility(View.GONE);
            }
            // Sends a view event carrying the user's minutes and ranking, and only once myRank is
            // known.
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("like", "");
            maps.put("activity_minutes",myRank.getMinutes()+"");
            maps.put("rank",myRank.getRanking()+"");
            SensorsTracker.getInstance().trackMap("view_detail_rank", maps);
        }
    }

    /**
     * Expects a non-null weekRanksBean; when rewards is null, the title is left as it was.
     */
    public void showRanks(WeekRanksBean weekRanksBean) {

        if (weekRanksBean.getRewards() != null) {
            titleText.setText(weekRanksBean.getRewards().getTitle());
        }
        if (weekRanksBean.getRanks() != null) {

            if (weekRanksBean.getRanks().size() > 0) {
                // Element 0 is the current user's own entry and shows in the header, never as a
                // list row.
                myRank = weekRanksBean.getRanks().get(0);
                bindMyRank();
            }
            // With 2 or 3 ranks, elements 1 onward (one or two of them) form the top-three row.
            // With 4 or more, elements 1 to 3 form it and element 4 onward become single rows; for
            // example, 10 ranks give one top-three row and six rows for elements 4 to 9.
            if (weekRanksBean.getRanks().size() > 1) {
                if (weekRanksBean.getRanks().size() <= 3) {
                    // Copying the subList into a new ArrayList gives the row a list of its own
                    // instead of a view over the response list.
                    ArrayList<WeekRanksBean.WeekRankBean> weekRankBeans = new ArrayList<>(weekRanksBean.getRanks().subList(1, weekRanksBean.getRanks().size()));
                    WeekRankTopThreeBean weekRankTopThreeBean = new WeekRankTopThreeBean(weekRankBeans);
                    items.add(weekRankTopThreeBean);
                } else {
                    ArrayList<WeekRanksBean.WeekRankBean> weekRankBeans = new ArrayList<>(weekRanksBean.getRanks().subList(1, 4));
                    WeekRankTopThreeBean weekRankTopThreeBean = new WeekRankTopThreeBean(weekRankBeans);
                    items.add(weekRankTopThreeBean);
                    // On a first load the top-three row sits at items index 0, so ranks element 4
                    // lands at index 1; these items indices are the positions that the like calls
                    // and their result handlers use.
                    items.addAll(weekRanksBean.getRanks().subList(4, weekRanksBean.getRanks().size()));
                }

            }
            // Runs whenever ranks is non-null, even when fewer than two ranks added no rows.
            adapter.notifyDataSetChanged();
        }
    }

    public void bindClickListeners() {

        backButton.setOnClickListener(this::onBackClick);
        avatarView.setOnClickListener(this::onAvatarClick);

    }

    @Override
    public WeekRankPresenter newPresent() {
        return new WeekRankPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_week_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views and the adapter must exist before listeners are attached and before any loaded
        // result can reach showRanks.
        initView();
        bindClickListeners();
        getPresent().loadWeekRanks();
    }


    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {

        switch (type) {
            case 1083:
                if (items.size() > position && items.get(position) instanceof WeekRanksBean.WeekRankBean) {
                    WeekRanksBean.WeekRankBean weekRankBean = (WeekRanksBean.WeekRankBean) items.get(position);
                    // The items position is passed along so the result handlers can find the same
                    // row again.
                    getPresent().unlikeRank(String.valueOf(weekRankBean.getId()), position);
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("like_user_name", weekRankBean.getNickName());
                    maps.put("like_user_id", String.valueOf(weekRankBean.getUserId()));

                    maps.put("like_activity_minutes", String.valueOf(weekRankBean.getMinutes()));
                    maps.put("like_rank", String.valueOf(weekRankBean.getRanking()));
                    maps.put("like_like", "");
                    SensorsTracker.getInstance().trackMap("click_like", maps);
                }
                break;
            case 1084:
                if (items.size() > position && items.get(position) instanceof WeekRanksBean.WeekRankBean) {
                    WeekRanksBean.WeekRankBean weekRankBean = (WeekRanksBean.WeekRankBean) items.get(position);
                    getPresent().likeRank(String.valueOf(weekRankBean.getId()), position);
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("like_user_name", weekRankBean.getNickName());
                    maps.put("like_user_id", String.valueOf(weekRankBean.getUserId()));

                    maps.put("like_activity_minutes", String.valueOf(weekRankBean.getMinutes()));
                    maps.put("like_rank", String.valueOf(weekRankBean.getRanking()));
                    maps.put("like_like", "");
                    SensorsTracker.getInstance().trackMap("click_cancel_like", maps);
                }
                break;
            case 1086:
                CourseNavigator.openUserHome(this, String.valueOf(position), "2");
                break;

            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so work done in the base onCreate falls inside the
        // traced span.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the instrumentation and then keeps the default key handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        // Each Begin and End call wraps the matching super call so the instrumentation measures
        // only that lifecycle step.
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


    /**
     * The bean is left unchanged and the row is redrawn, so it shows the bean's stored like state
     * again.
     */
    public void onLikeFailed(int position) {
        showToast(false, "点赞失败");
        refreshItem(position);
    }

    public void onCancelLikeFailed(int position) {
        showToast(true, "取消点赞失败");
        refreshItem(position);
    }

    public void onLikeSuccess(String response, Object requestCode, int requedtCode, Object style) {
        // requedtCode is the items position given to likeRank, and the size and type check skip
        // positions that no longer hold an entry. The count rises by one, for example 7 becomes 8,
        // and no notify is sent here.
        if (items.size() > requedtCode && items.get(requedtCode) instanceof WeekRanksBean.WeekRankBean) {
            try {
                WeekRanksBean.WeekRankBean weekRankBean = (WeekRanksBean.WeekRankBean) items.get(requedtCode);
                weekRankBean.setLike(true);
                weekRankBean.setLikeCount(weekRankBean.getLikeCount() + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onUnlikeSuccess(String response, Object requestCode, int requestCode1, Object style) {
        // The count drops by one but is clamped at 0, so a count of 0 stays 0.
        if (items.get(requestCode1) instanceof WeekRanksBean.WeekRankBean) {
            try {
                WeekRanksBean.WeekRankBean weekRankBean = (WeekRanksBean.WeekRankBean) items.get(requestCode1);
                weekRankBean.setLike(false);
                weekRankBean.setLikeCount(Math.max(weekRankBean.getLikeCount() - 1, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //点赞失败，或取消点赞失败刷新列表中的Item
    public void refreshItem(int position) {
        if (items.size() > position) {
            if (adapter != null)
                adapter.notifyItemChanged(position);
        }
    }

    /**
     * status true picks the success drawable and false the failure one; any exception while
     * showing the toast is printed and not rethrown.
     */
    public void showToast(boolean status, String msg) {
        try {
            if (context != null) {
                    ToastUtils.showCustomToast(context, new ToastBean(
                            "follow_toast",
                            status ? R.drawable.ic_warning_success : R.drawable.ic_warning_failure,
                            "",
                            msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
