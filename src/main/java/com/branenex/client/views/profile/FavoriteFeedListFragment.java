/*
 * Shows a paged, pull-to-refresh list of favorite courses. initData registers a local broadcast
 * receiver, reads the arguments, sets up views and listeners, then asks the presenter for data.
 * onLoadSuccess and onLoadFailed update the shared items list, the page counter, the next-page
 * cursor and the hasNoMore flag that onLoadMore checks. The error, empty and loading overlays are
 * switched as a set, and an unfavorite broadcast removes the matching course from the list.
 * Tapping a course opens its detail page, and the follow callbacks act only on rows that are
 * follow-user items.
 */
package com.branenex.client.views.profile;

import app.api.ApiManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.my.bean.FavoriteCoursesBean;
import com.branenex.client.views.profile.bean.UserFollowListBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.presenter.ReceiverPresenter;

import app.callback.CourseActionCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.profile.adapter.FavoriteCourseAdapter;

import navigation.CourseNavigator;

import app.profile.presenter.FavoriteFeedPresenter;

import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.util.FormatUtils;

public class FavoriteFeedListFragment extends BaseModelFragment<FavoriteFeedPresenter>
        implements CourseActionCallback, OnItemMultiClickListener {
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private TextView retryButton;
    private ImageView backButton;
    private RecyclerView recyclerView;
    /**
     * The adapter is bound to this same items instance in initViews. Every change to items must
     * therefore be followed by a notify call before it appears on screen.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private SmartRefreshLayout refreshLayout5;
    private String uid = "";

    /**
     * Starts at 1, goes back to 1 on refresh, and increases after each successful load. While it
     * is 1, the next success replaces the list and showLoading may show its overlay.
     */
    private int page = 1;
    /**
     * Set from the size of the last page received. When true, onLoadMore ends the footer spinner
     * instead of loading.
     */
    private boolean hasNoMore;
    private ReceiverPresenter broadcastHelper;
    private MyBroadcastReceiver refreshReceiver;
    private UserProfile userProfile;

    /**
     * Holds the next value from the last response and is cleared on refresh; getNextPage exposes
     * it.
     */
    private String nextPage = "";

    public static FavoriteFeedListFragment newInstance(String type, String uid) {
        FavoriteFeedListFragment fragment = new FavoriteFeedListFragment();
        Bundle args = new Bundle();
        args.putString("page_type_string", type);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first load, retry, refresh and load-more all fetch through this single presenter call.
     */
    private void loadData() {
        getPresenter().loadFavoriteCourses();
    }

    /**
     * Uses views found in initViews, so it must run after initViews; otherwise these listener
     * calls hit null fields.
     */
    private void bindEvents() {
        backButton.setOnClickListener(this::onBackClick);
        retryButton.setOnClickListener(this::onRetryClick);
        // The loading overlay swallows clicks so nothing underneath reacts
        this.loadingLayout.setOnClickListener(FavoriteFeedListFragment::onLoadingClick);
        if (refreshLayout5 != null) {
            refreshLayout5.setOnLoadMoreListener(FavoriteFeedListFragment.this::onLoadMore);
            refreshLayout5.setOnRefreshListener(this::onRefresh);
        }
    }

    /**
     * uid stays the empty string when the argument is missing or blank. userProfile stays null
     * when ApiManager has no profile.
     */
    private void initArgs() {
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("uid"))) {
            uid = getArguments().getString("uid");
        }
        if (ApiManager.getInstance().getUserProfile() != null) {
            userProfile = ApiManager.getInstance().getUserProfile();
        }
    }

    /**
     * The refresh header is added only when a context exists, while the other refresh settings are
     * applied either way.
     */
    private void initViews() {
        this.backButton = (ImageView) this.findView(R.id.status_bar_left_icon);
        this.refreshLayout5 = (SmartRefreshLayout) this.findView(R.id.refreshLayout5);
        this.recyclerView = (RecyclerView) this.findView(R.id.recycler_view);
        ClassicsHeader header;
        if (getContext() != null) {
            header = new ClassicsHeader(getContext());
            refreshLayout5.setRefreshHeader(header);
        }
        this.refreshLayout5.setEnableAutoLoadMore(true);
        this.refreshLayout5.setEnableRefresh(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Course rows are drawn by FavoriteCourseAdapter, which receives this fragment as the
        // listener behind onBaseItemMultiClick.
        adapter.register(FavoriteCoursesBean.FavoriteCourseItem.class, new FavoriteCourseAdapter(getContext(), this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        // The overlay views are looked up here, and every show method checks all three for null
        // before switching them.
        emptyLayout = (RelativeLayout) this.findView(R.id.empty_layout);
        errorLayout = (RelativeLayout) this.findView(R.id.error_layout);
        loadingLayout = (RelativeLayout) this.findView(R.id.loading_layout);
        retryButton = (TextView) this.findView(R.id.retry_button);

        TextView emptyText = (TextView) this.findView(R.id.tv_empty_text);
        emptyText.setText("暂无收藏");

        TextView titleView = (TextView) this.findView(R.id.status_bar_title);
        titleView.setText("我的收藏");
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finishPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // The loading overlay appears only while page is still 1, so a retry after a later page
        // failure just reloads without covering the list.
        showLoading();
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onLoadingClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads the next page unless the last response was short; in that case it only ends the
     * load-more spinner so it does not hang.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!hasNoMore) {
            loadData();
        } else {
            refreshLayout5.finishLoadMore();
        }
    }

    /**
     * Resetting page and nextPage makes the next success replace the list. Load-more is turned
     * back on because the empty, error or last-page paths may have disabled it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        nextPage = "";
        loadData();
        refreshLayout5.setEnableLoadMore(true);
    }

    @Override
    public FavoriteFeedPresenter newPresent() {
        return new FavoriteFeedPresenter();
    }

    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Ignores indexes at or beyond the end of the list.
     */
    public void refreshItem(int index) {
        if (items.size() > index && adapter != null)
            adapter.notifyItemChanged(index);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables load-more so an empty list cannot trigger further loads. The overlays change only
     * when all three views were found.
     */
    public void showEmpty() {
        if (refreshLayout5 != null)
            refreshLayout5.setEnableLoadMore(false);
        if (this.errorLayout != null && this.emptyLayout != null && this.loadingLayout != null) {
            this.errorLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (refreshLayout5 != null)
            refreshLayout5.setEnableLoadMore(false);
        if (this.errorLayout != null && this.emptyLayout != null && this.loadingLayout != null) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay only on the first page, so load-more requests never hide the rows already
     * on screen.
     */
    public void showLoading() {
        if (this.errorLayout != null && this.emptyLayout != null && this.loadingLayout != null && page == 1) {
            this.errorLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the toast only while the base activity field is set and the host activity is not
     * destroyed. isSuccess chooses between two drawable values, and any exception from building or
     * showing the toast is swallowed.
     */
    public void showFollowToast(boolean isSuccess, String message) {
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                int drawable = isSuccess ? 2131624218 : 2131624217;
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", drawable, "", message));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Broadcasts the followed state only when the row at position is a follow-user item. data must
     * be a String user id because it is cast directly.
     */
    @Override
    public void onFollowSuccess(String callback, Object extra, int position, Object data) {
        if (getActivity() != null) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
                Intent intent = new Intent("action_sync_follow_state");
                intent.putExtra("uid", (String) data);
                intent.putExtra("is_follow", true);
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Marks the row as not followed and redraws it. The failure toast is shown even when the row
     * does not match.
     */
    @Override
    public void onFollowFailed(String callback, Object extra, int position, Object data) {
        if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(false);
            refreshItem(position);
        }
        showFollowToast(false, "关注失败");
    }

    /**
     * Broadcasts the unfollowed state unless the row's user is the signed-in user. userProfile
     * must be non-null here, since its id is read whenever the row matches.
     */
    @Override
    public void onUnfollowSuccess(String callback, Object extra, int position, Object data) {
        if (getActivity() != null) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
                if (!((UserFollowListBean.FollowUserItem) items.get(position)).getUserId().equals(String.valueOf(userProfile.getId()))) {
                    Intent intent = new Intent("action_sync_follow_state");
                    intent.putExtra("uid", (String) data);
                    intent.putExtra("is_follow", false);
                    LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Marks the row as followed again and redraws it, then shows the failure toast whatever the
     * row was.
     */
    @Override
    public void onUnfollowFailed(String callback, Object extra, int position, Object data) {
        if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(true);
            refreshItem(position);
        }
        showFollowToast(false, "取消关注失败");
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(2131034748).statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    public int getLayoutId() {
        return 2131493248;
    }

    /**
     * The steps run in this order because bindEvents needs the views from initViews, and loadData
     * comes last so the overlays and listeners exist before any result arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initBroadcast();
        initArgs();
        initViews();
        bindEvents();

        loadData();
    }

    /**
     * The receiver listens only for the unfavorite action, and it is registered only when an
     * activity is attached. onDestroy unregisters under the same condition.
     */
    public void initBroadcast() {
        broadcastHelper = new ReceiverPresenter();
        broadcastHelper.attachView(FavoriteFeedListFragment.this);
        refreshReceiver = new FavoriteFeedListFragment.MyBroadcastReceiver();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(refreshReceiver, broadcastHelper.buildIntentFilter("action_un_favorite_success_refresh"));
        }
    }

    /**
     * Stops both the refresh and load-more spinners. The error overlay appears only when there are
     * no rows, so existing rows stay visible. page is not advanced, so the next attempt asks for
     * the same page. The toast text depends on connectivity, and the application context is used
     * when the fragment has none.
     */
    public void onLoadFailed() {
        if (refreshLayout5 != null) {
            refreshLayout5.finishLoadMore();
            refreshLayout5.finishRefresh();
        }
        if (items.size() == 0) {
            showError();
        }
        refreshAdapter();
        if (!NetworkUtils.isConnected(getContext() == null ? MyApplication.getAppContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", 0);
        }
    }

    /**
     * data must be non-null. For example, if page 1 returns 20 items, the list is replaced,
     * hasNoMore is false and page becomes 2. If page 2 then returns 7 items, they are appended for
     * 27 rows, hasNoMore becomes true and load-more is turned off. A first page with no items
     * shows the empty overlay.
     */
    public void onLoadSuccess(FavoriteCoursesBean data) {
        // hideStates turns load-more on first; the last-page check at the end turns it off again
        // when needed.
        hideStates();
        if (page == 1) {
            items.clear();
        }
        if (refreshLayout5 != null) {
            refreshLayout5.finishLoadMore();
            refreshLayout5.finishRefresh();
        }
        if (data.getItems() != null && data.getItems().size() > 0) {
            items.addAll(data.getItems());
        }
        if (items.size() == 0) {
            showEmpty();
        }
        // A page with fewer than 20 items is the last one
        hasNoMore = data.getItems() == null || data.getItems().size() < 20;
        page += 1;
        nextPage = data.getNext();
        this.recyclerView.smoothScrollBy(0, 1);
        refreshAdapter();

        if (hasNoMore) {
            if (refreshLayout5 != null) {
                refreshLayout5.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Returns an empty string before the first success and after a refresh.
     */
    public String getNextPage() {
        return nextPage;
    }

    /**
     * Re-enables load-more and hides all three overlays at once.
     */
    public void hideStates() {
        if (refreshLayout5 != null)
            refreshLayout5.setEnableLoadMore(true);
        if (this.errorLayout != null && this.emptyLayout != null && this.loadingLayout != null) {
            this.errorLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only click type 1230 on a course row is handled. It opens the course detail with the row's
     * id as a string and a fixed source label.
     */
    @Override
    public void onBaseItemMultiClick(int viewTypeId, int position, Object data) {
        if (viewTypeId == 1230) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof FavoriteCoursesBean.FavoriteCourseItem) {
                CourseNavigator.openCourseDetail(getContext(), String.valueOf(((FavoriteCoursesBean.FavoriteCourseItem) items.get(position)).getId()), "收藏页面");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastHelper != null) {
            broadcastHelper.detachView();
        }
        // The activity check mirrors the condition in initBroadcast, so unregistering happens only
        // when registration could have happened.
        if (refreshReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Removes the first course whose id string equals the broadcast's course_id extra. That extra
     * must be present, since equals is called on it. The loop stops after one removal, so later
     * indexes are never read after they shift, and removing the last row shows the empty overlay.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs before the action is checked, so it sees every broadcast
            // delivered here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_un_favorite_success_refresh".equals(action)) {
                String courseId = intent.getStringExtra("course_id");
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof FavoriteCoursesBean.FavoriteCourseItem && courseId.equals(String.valueOf(((FavoriteCoursesBean.FavoriteCourseItem) items.get(i)).getId()))) {
                            items.remove(i);
                            refreshAdapter();
                            if (items.size() == 0) {
                                showEmpty();
                            }
                            break;

                        }
                    }

                }
            }
        }
    }
}
