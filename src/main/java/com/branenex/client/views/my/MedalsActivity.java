/*
 * Shows a user's medals as tabs of three-column grids, one tab per medal group, with an
 * owned/total count above them. onCreate first restores the profile, the target user id and both
 * cached medal lists, then builds the views and shows whatever the cache held before starting
 * three network loads. Each load writes its field and calls refreshPager, which copies the user's
 * owned medals onto the full list and pushes that list into the pager, so the callbacks may arrive
 * in any order. allMedals, userMedals and profile are the shared state, and the pager is built
 * only once the full list is known.
 */
package com.branenex.client.views.my;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespMedals;
import com.branenex.client.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.List;

import medal.MedalShowDialog;

import app.api.ApiManager;
import app.api.ResponseCallback;

import app.util.CacheHelper;
import com.branenex.frame.util.parser.JsonUtil;
import app.util.SensorsTracker;

@QAPMInstrumented
public class MedalsActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView statsText;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View contentView;

    private MedalPagerAdapter pagerAdapter;
    /**
     * Whose medals are shown; stays empty when there is neither a "uid" extra nor a known profile.
     */
    private String userId = "";
    /**
     * Medal groups with their items; null until read from cache or the server, and refreshPager
     * does nothing while it is null.
     */
    private List<RespMedals> allMedals;
    /**
     * The shown user's owned medals; when null, groups render with nothing marked owned.
     */
    private List<UserMedal> userMedals;

    private UserProfile profile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // restoreCache must run before initView, which compares userId with the profile to pick
        // the title. initView must run before showStatistics and refreshPager, which write to
        // statsText, the pager and the tab strip.
        this.restoreCache();
        this.initView();
        this.showStatistics();
        this.refreshPager();
        this.loadData();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The profile, the full list and the user medals are requested together, and none waits for
     * another.
     */
    private void loadData() {
        this.loadProfile();
        this.loadAllMedals();
        this.loadUserMedals();
    }

    //获取所有勋章
    private void loadAllMedals() {

        // Fetched on every visit; a cached list is shown meanwhile and then replaced.
        ApiManager.getInstance().getMedalGroups(new ResponseCallback<List<RespMedals>>() {
            @Override
            public void onSucceed(int code, String msg, List<RespMedals> data) {
                allMedals = data;
                CacheHelper cache = CacheHelper.getNamed(MedalsActivity.this, "all_medals");
                // Saved before refreshPager merges this user's owned flags into the list.
                cache.putObject("all_medals", data);
                refreshPager();
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
    }

    private void loadUserMedals() {
        // Fetched on every visit, like the full list, so newly earned medals show.
        // userId must already be set by restoreCache; with no "uid" extra and no cached profile it
        // is the empty string.
        ApiManager.getInstance().getUserMedals(userId, new ResponseCallback<List<UserMedal>>() {
            @Override
            public void onSucceed(int code, String msg, List<UserMedal> data) {
                userMedals = data;
                refreshPager();
                CacheHelper cache = CacheHelper.getNamed(MedalsActivity.this, "user_medals");
                cache.putObject("user_medals_" + userId, data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
    }

    /**
     * Skipped when restoreCache already got a profile from ApiManager; otherwise the fetched
     * profile refreshes the count line and is stored back in ApiManager.
     */
    private void loadProfile() {
        if (profile != null)
        {
            return;
        }
        ApiManager.getInstance().getProfileWithoutRecord( new ResponseCallback<UserProfile>() {

            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                profile = data;
                showStatistics();
                ApiManager.getInstance().setUserProfile(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
    }

    /**
     * Looks first for a group whose name equals the user medal's group, then for the item in it
     * whose id matches the medal id. If a same-named group has no match, the scan goes on to later
     * groups. Returns null when nothing matches, and the caller then skips that user medal.
     */
    private Medal findMedal(List<RespMedals> all, UserMedal target){
        for (int i = 0 ; i < all.size(); i++)
        {
            RespMedals group = all.get(i);
            if (target.getGroup().equals(group.getGroup()))
            {
                List<Medal> arr = group.getItems();
                for (int j = 0 ; j < arr.size(); j++)
                {
                    if (arr.get(j).getId() == target.getMedalId())
                    {
                        return arr.get(j);
                    }
                }
            }
        }
        return null;
    }


    /**
     * The "uid" extra wins over the profile's id; with neither, userId stays empty.
     */
    private void restoreCache() {
        CacheHelper.getDefault(this);
        profile = ApiManager.getInstance().getUserProfile();
        if (getIntent() != null && getIntent().getStringExtra("uid") != null)
        {
            this.userId = getIntent().getStringExtra("uid");
        }else{
            if (profile != null)
                userId = String.valueOf(profile.getId());
        }
        // Owned medals are cached under a per-user key, e.g. "user_medals_42" for id 42, so each
        // user's list is stored separately.
        CacheHelper cache1 = CacheHelper.getNamed(this, "user_medals");
        java.lang.reflect.Type type1 = new TypeToken<List<UserMedal>>(){}.getType();
        // Either read may yield null; the pager then waits for the server's lists.
        userMedals = JsonUtil.getInstance().fromJson(cache1.getAsString("user_medals_" + userId), type1);

        CacheHelper cache = CacheHelper.getNamed(this, "all_medals");
        java.lang.reflect.Type type = new TypeToken<List<RespMedals>>(){}.getType();
        // The full list is cached under one key regardless of userId.
        allMedals = JsonUtil.getInstance().fromJson(cache.getAsString("all_medals"), type);
    }

    /**
     * Renders "owned / total" from the profile statistics, with the owned number inside a colored
     * font tag parsed by Html.fromHtml. Without a profile or statistics it does nothing and leaves
     * the previous text in place.
     */
    private void showStatistics() {
        if (profile != null && profile.getStatistics() != null) {
            String stats = String.format("<font color=\"#CCE717\">%d</font> / %d", profile.getStatistics().getMedalCount(), profile.getStatistics().getTotalMedals());
            statsText.setText(Html.fromHtml(stats));
        }
    }

    /**
     * Changes allMedals in place, and owned flags are only ever set here, never cleared. Example:
     * a user medal with group "A", id 7 and count 2 sets count 2, its extra, its update time and
     * owned on item 7 of group "A". If either list is null, nothing changes.
     */
    private void mergeUserMedals(List<RespMedals> all, List<UserMedal> user) {
        if (user == null || all == null) {
            return;
        }
        for (int i = 0; i < user.size(); i++) {
            UserMedal um = user.get(i);
            Medal m = this.findMedal(all, um);
            if (m != null) {
                m.setCount(um.getCount());
                m.setExtra(um.getExtra());
                m.setUpdatedAt(um.getUpdatedAt());
                m.setIsOwned(true);
            }
        }
    }

    /**
     * Opens the detail dialog over contentView for the tapped medal and records the view with a
     * fixed source label.
     */
    private void openMedalDetail(Medal m) {
        MedalShowDialog dialog = new MedalShowDialog(this, m, contentView);
        dialog.showDialog();
        SensorsTracker.getInstance().trackMedalViewDetail(m, "APP我的");
    }

    /**
     * Needs only allMedals; user medals are merged in when they are present.
     */
    private void refreshPager() {

        if (allMedals == null) {
            return;
        }
        mergeUserMedals(allMedals, userMedals);

        // The adapter is built once, from the group names of the first full list seen. Later calls
        // only refresh page contents, so the number of tabs stays as it was first built.
        if (this.pagerAdapter == null) {
            String[] groups = new String[allMedals.size()];
            for (int i = 0; i < allMedals.size(); i++) {
                groups[i] = allMedals.get(i).getGroup();
            }
            this.pagerAdapter = new MedalPagerAdapter(groups);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            pagerAdapter.updateData(allMedals);
        } else {
            pagerAdapter.updateData(allMedals);
        }

        // The shown owned count prefers the size of the user medal list. Example: 5 user medals
        // against a stored count of 3 rewrite the count to 5 and redraw it, while an empty or
        // missing list keeps the profile's value.
        if (profile != null && profile.getStatistics() != null) {

            int count = userMedals != null ? userMedals.size() : 0;
            if (count != 0 && count != profile.getStatistics().getMedalCount()) {
                profile.getStatistics().setMedalCount(count);
                showStatistics();
            }
        }
    }

    private void initView() {
        this.contentView = this.findViewById(R.id.content);
        statsText = this.findViewById(R.id.tv_medal_stats);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        titleText = (TextView) this.findViewById(R.id.action_bar_title);

        // The own-medals title is used only when a profile is known and its id equals userId;
        // otherwise, including with no profile, the other-user title is shown.
        if (this.profile != null && userId.equals(String.valueOf(profile.getId())))
        {
            titleText.setText("我的勋章");
        }else{
            titleText.setText("TA的勋章");
        }
        this.findViewById(R.id.iv_back).setOnClickListener(this);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0).keyboardEnable(true).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_medal;
    }

    @Override
    public void initData(Bundle nbundle) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * This and the other lifecycle overrides only add QAPM monitoring calls around the superclass
     * behaviour.
     */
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

    /**
     * Holds one prebuilt page per group, each a three-column RecyclerView with its own
     * MedalAdapter. Pages, adapters and titles share indexes, and the page count is fixed at
     * construction.
     */
    public class MedalPagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        private List<MedalAdapter> adapters;
        /**
         * The array passed in is stored as is, and updateData overwrites its entries.
         */
        private String groups[];

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public MedalPagerAdapter(String[] pages) {
            super();
            this.groups = pages;
            initPages();
        }

        private void initPages() {
            pageViews = new ArrayList<View>();
            adapters = new ArrayList<MedalAdapter>();
            LayoutInflater inflater = getLayoutInflater();
            inflater = LayoutInflater.from(MedalsActivity.this);
            View view;
            for (int i = 0; i < groups.length; i++) {
                view = inflater.inflate(R.layout.medal_view, null);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(MedalsActivity.this, 3));
                MedalAdapter adapter = new MedalAdapter(MedalsActivity.this);
                adapter.setMedalClickListener(new MedalAdapter.OnMedalClickListener() {
                    @Override
                    public void onMedalClick(Medal m) {
                        openMedalDetail(m);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                adapters.add(adapter);
                pageViews.add(view);
            }

        }

        // 每次滑动的时候生成的组间条目
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pages are reused: the stored view is added to the container and returned as the page
            // key, which is why isViewFromObject compares by identity.
            View view = pageViews.get(position);
            // If addView throws, the trace is printed and the view is still returned.
            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This page click listener only reports the click to analytics.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            return pageViews.get(position);
        }

        /**
         * Copies group i of the list into title i and adapter i, for each index up to the number
         * of pages built, then notifies the pager of the change. An empty list returns early and
         * leaves titles and pages unchanged.
         */
        public void updateData(List<RespMedals> allMedals) {
            if (allMedals.size() == 0) {
                return;
            }

            for (int i = 0; i < groups.length; i++) {
                groups[i] = allMedals.get(i).getGroup();
                adapters.get(i).setMedals(allMedals.get(i).getItems());
            }
            pagerAdapter.notifyDataSetChanged();

        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view, which stays in pageViews for later reuse.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
