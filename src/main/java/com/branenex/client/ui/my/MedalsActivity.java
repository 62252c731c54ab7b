/*
 * Lists a user's medals in four swipeable tabs, each a three-column grid, and opens a
 * MedalDetailDialog when a medal is tapped. onCreate reads the account, the target user id and the
 * cached medal lists. It then builds the pager, shows the cached data and requests the profile,
 * the full medal catalogue and the user's earned medals. Both medal responses replace the shared
 * lists and call updateMedalsMap. That method marks earned medals inside the catalogue, hands the
 * groups to the pager and keeps the header count in step with the earned list. The target user
 * comes from the "uid" extra, falling back to the logged-in account.
 */
package com.branenex.client.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespMedals;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.PagerSlidingTabStrip;
import com.branenex.client.util.Cache;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MedalsActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView mTitle;
    private PagerSlidingTabStrip mMedalsTabs;
    private ViewPager mMedalsViewpager;
    private MedalPagerAdapter mMedalPagerAdapter;

    private UserProfile mUserProfile;
    /**
     * Starts empty and is set in initCache; it keys both the per-user cache entry and the
     * earned-medals request.
     */
    private String mUserId = "";
    /**
     * Catalogue grouped by medal group, one entry per tab. meregeData writes ownership straight
     * into these Medal objects, so the pager shows the merged state without copying.
     */
    private List<RespMedals> mAllMedalsMap;
    private List<UserMedal> mUserMedals;
    private TextView mActionBarMedalCount;
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initCache must fill mUserProfile and mUserId before initView picks
        // the title, and updateMedalsMap shows cached lists before fetchNewData asks for fresh
        // ones.
        initCache();
        initView();
        initData();
        updateMedalsMap();
        fetchNewData();
    }

    private void initView(){
        mContentView = findViewById(R.id.content);
        mActionBarMedalCount = findViewById(R.id.action_bar_medal_count);
        mMedalsTabs = findViewById(R.id.medals_tabs);
        mMedalsViewpager = findViewById(R.id.medals_viewpager);
        mTitle = findViewById(R.id.action_bar_title);

        mMedalPagerAdapter = new MedalPagerAdapter();
        mMedalsViewpager.setAdapter(mMedalPagerAdapter);
        mMedalsTabs.setViewPager(mMedalsViewpager);


        // With no account loaded, the comparison is skipped and the other-user title is shown.
        if (mUserProfile != null && mUserId.equals(String.valueOf(mUserProfile.getId()))) {
            mTitle.setText("我的勋章");
        } else {
            mTitle.setText("TA的勋章");
        }
        findViewById(R.id.action_bar_back).setOnClickListener(this);
    }

    private void initCache() {
        Cache.get(this);
        mUserProfile = APIManager.getInstance().getAccount();
        // A uid extra always wins. Without one the account's own id is used, and with neither
        // mUserId stays empty, giving the cache key "user_medals_".
        if (getIntent() != null && getIntent().getStringExtra("uid") != null) {
            mUserId = getIntent().getStringExtra("uid");
        } else {
            if (mUserProfile != null)
                mUserId = String.valueOf(mUserProfile.getId());
        }
        // Cached lists are shown until the fetches below replace them.
        mUserMedals = (List<UserMedal>) Cache.get(this, "user_medals").getObject("user_medals_" + mUserId, new TypeToken<List<UserMedal>>(){}.getClass());
        mAllMedalsMap = (List<RespMedals>) Cache.get(this, "all_medals").getObject("all_medals", new TypeToken<List<RespMedals>>(){}.getClass());
    }

    private void initData() {
        if (mUserProfile != null && mUserProfile.getStatistics() != null) {
            // The earned count is wrapped in a colored font tag and parsed as HTML. For example, 5
            // earned of 40 total shows "5 / 40" with only the 5 highlighted.
            String countText = String.format("<font color=\"#CCE717\">%d</font> / %d", mUserProfile.getStatistics().getMedalCount(), mUserProfile.getStatistics().getTotalMedals());
            mActionBarMedalCount.setText(Html.fromHtml(countText));
        }
    }

    @Override
    protected void initImmersionBar()
    {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0f).keyboardEnable(true).init();
    }

    @Override
    public void initData(Bundle arguments) {
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medals;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void fetchNewData() {
        Logger.d("fetchNewData()");
        // Both medal callbacks end in updateMedalsMap, which does nothing until the catalogue
        // exists. Whichever of the two responses comes last therefore completes the merge.
        fetchProfile();
        fetchAllMedals();
        fetchMedals();
    }

    private void fetchProfile() {
        Logger.d("fetchProfile()");
        // The network profile is requested only when no account is held. On success it becomes the
        // account and redraws the header count.
        if (mUserProfile != null) {
            Logger.d("fetchProfile() use cache, skip.");
            return;
        }
        APIManager.getInstance().profile(new APICallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String message, UserProfile respProfile) {
                Logger.d("fetchProfile() success.");
                mUserProfile = respProfile;
                initData();
                APIManager.getInstance().setAccount(respProfile);
            }

            @Override
            public void onFailed(int code, String message, Object tag) {
                Logger.e("fetchProfile() failed.");
            }
        });
    }

    /**
     * 获取 用户勋章 用于标识是否获取过
     */
    private void fetchMedals() {
        Logger.d("fetchMedals()");
        // mUserId may belong to another user, so this can load someone else's earned medals.
        APIManager.getInstance().getUserMedals(mUserId, new APICallback<List<UserMedal>>() {
            @Override
            public void onSucceed(int code, String message, List<UserMedal> respMedals) {
                Logger.d("fetchMedals() success.");
                mUserMedals = respMedals;
                updateMedalsMap();
                // Stored under the per-user key so that later visits to any user's page start from
                // that user's last list.
                Cache.get(MedalsActivity.this, "user_medals").putObject("user_medals_" + mUserId,respMedals);
            }

            @Override
            public void onFailed(int code, String message, Object tag) {
                Logger.e("fetchMedals() failed");
            }
        });
    }

    /**
     * 获取  所有的 勋章
     */
    private void fetchAllMedals() {
        Logger.d("fetchAllMedals()");
        APIManager.getInstance().getAllMedals(new APICallback<List<RespMedals>>() {
            @Override
            public void onSucceed(int code, String message, List<RespMedals> allMedals) {
                Logger.d("fetchAllMedals() success.");
                // The new catalogue objects carry no ownership yet; updateMedalsMap below merges
                // the current earned list into them.
                mAllMedalsMap = allMedals;
                Cache.get(MedalsActivity.this, "all_medals").putObject("all_medals",allMedals);
                updateMedalsMap();
            }

            @Override
            public void onFailed(int code, String message, Object tag) {
                Logger.e("fetchAllMedals() failed.");
            }
        });
    }


    /**
     * Returns early until the catalogue is present; the earned list may still be null. After
     * merging and refreshing the pager, it syncs the header. For example, if the profile says 3
     * but the response holds 5 medals, the count is set to 5 and the header redrawn. An empty or
     * missing list leaves the count untouched.
     */
    private void updateMedalsMap() {
        Logger.d("updateMedalsMap()");
        if (mAllMedalsMap == null) {
            Logger.d("updateMedalsMap() mAllMedalsMap == null skip.");
            return;
        }
        meregeData(mAllMedalsMap, mUserMedals);
        mMedalPagerAdapter.setData(mAllMedalsMap);
        if (mUserProfile != null && mUserProfile.getStatistics() != null ) {
            int count = mUserMedals != null ? mUserMedals.size() : 0;
            if(count != 0 && count != mUserProfile.getStatistics().getMedalCount()){
                mUserProfile.getStatistics().setMedalCount(count);
                initData();
            }
        }
    }

    /**
     * For each earned medal, the matching catalogue medal gets its count, extra, update time and
     * owned flag copied from the earned record. An earned medal with no catalogue match is logged
     * by id and skipped.
     */
    private void meregeData(List<RespMedals> allMedals, List<UserMedal> userMedals) {
        if (userMedals == null) {
            return;
        }
        if(allMedals == null){
            return;
        }
        for (int i = 0; i < userMedals.size(); i++) {
            UserMedal userMedal = userMedals.get(i);
            Medal medal = findMedals(allMedals, userMedal);
            if (medal != null) {
                medal.setCount(userMedal.getCount());
                medal.setExtra(userMedal.getExtra());
                medal.setUpdatedAt(userMedal.getUpdatedAt());
                medal.setIsOwned(true);
            } else {
                Logger.e("meregeData() can't find medals %d", userMedal.getMedalId());
            }
        }
    }

    /**
     * The group name is matched first and the medal id is then searched only inside that group.
     * The first id match is returned, and null means no group and id pair matched.
     */
    private Medal findMedals(List<RespMedals> allMedals, UserMedal userMedal) {
        for (int i = 0; i < allMedals.size(); i++) {
            RespMedals rps = allMedals.get(i);
            if (userMedal.getGroup().equals(rps.getGroup())) {
                List<Medal> medals = rps.getItems();
                for (int j = 0; j < medals.size(); j++) {
                    if (medals.get(j).getId() == userMedal.getMedalId())
                        return medals.get(j);
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A new dialog is built on every tap, using the activity's content view as the source for the
     * blurred background, and a medal-detail analytics event is sent.
     */
    private void showMedals(Medal medal){
        Logger.d("showMedals() %s" , medal.getTitle());
        MedalDetailDialog medalDialog = new MedalDetailDialog(this, medal, mContentView);
        medalDialog.show();
        SensorsDataUtil.getInstance().trackMedalDetail(medal, "APP我的");
    }

    /**
     * Holds exactly four pages, all built up front. Page i and adapter i share an index, which is
     * how setData routes group i to the right grid.
     */
    public class MedalPagerAdapter extends PagerAdapter {
        private List<View> mViewList;
        /**
         * Default tab labels, used until setData overwrites them in place with the server's group
         * names.
         */
        private String[] mTitles = {"课程达人", "挑战自我", "运动征途", "涓流成河"};
        private List<MedalAdapter> mViewAdpaters;

        public MedalPagerAdapter() {
            initData();
        }

        /**
         * An empty list is ignored. Otherwise catalogue entries 0 to 3 fill the four tab titles
         * and grids in order. The pager is then notified so the tab titles can redraw.
         */
        public void setData(List<RespMedals> medals) {
            if (medals.size() == 0)
                return;
            for (int i = 0; i < mTitles.length; i++) {
                mTitles[i] = medals.get(i).getGroup();
                mViewAdpaters.get(i).setData(medals.get(i).getItems());
            }
            mMedalPagerAdapter.notifyDataSetChanged();
        }

        private void initData() {
            mViewList = new ArrayList<View>();
            mViewAdpaters = new ArrayList<>();
            LayoutInflater mLi = getLayoutInflater();
            mLi = LayoutInflater.from(MedalsActivity.this);
            View view;
            for (int i = 0; i < mTitles.length; i++) {
                view = mLi.inflate(R.layout.fragment_medals, null);
                RecyclerView mMedalRecycler = view.findViewById(R.id.recycler_view);

                // Each page shows its medals in a grid three columns wide.
                mMedalRecycler.setLayoutManager(new GridLayoutManager(MedalsActivity.this, 3));
                MedalAdapter medalAdapter = new MedalAdapter(MedalsActivity.this);
                // Medal taps from every grid lead to showMedals on the activity.
                medalAdapter.setOnMedalListener(new MedalAdapter.OnMedalListener() {
                    @Override
                    public void onMedalClick(Medal medal) {
                        showMedals(medal);
                    }
                });
                mMedalRecycler.setAdapter(medalAdapter);
                mMedalRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
                mViewAdpaters.add(medalAdapter);
                mViewList.add(view);
            }
        }

        /**
         * ViewPager的展示页数，有几个页面
         */
        @Override
        public int getCount() {
            return mViewList.size();
        }

        /**
         * 移除视图
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is only detached from the container; it stays in mViewList and is added
            // back by instantiateItem.
            container.removeView(mViewList.get(position));

        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mViewList.get(position);
            container.addView(v);
            // The page-level listener does nothing beyond analytics tracking.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return mViewList.get(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own View, as returned by instantiateItem.
            return view == object;
        }

    }

    /**
     * A Context that is not an Activity has no task to start into, so NEW_TASK is added. The uid
     * selects whose medals are shown.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MedalsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
    /**
     * Without a uid extra, the activity shows the logged-in account's medals.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MedalsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
