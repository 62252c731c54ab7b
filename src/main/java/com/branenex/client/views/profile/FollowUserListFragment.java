/*
 * Shows a paged list of the users a given user follows, or of that user's fans, depending on the
 * page-type argument, and lets the viewer follow or unfollow each row. initData builds the helper
 * presenters and local broadcast receiver, reads the arguments, binds views and listeners, then
 * asks FollowUserListPresenter for the first page. onLoadSuccess and onLoadFailed take each page
 * result, appending to the shared items list and advancing page. Follow taps flip the row's flag
 * before the request is sent. On success a local "action_sync_follow_state" broadcast carries the
 * new state to every registered receiver, this fragment's own included.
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
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.bean.UserFollowListBean;
import com.branenex.client.widget.PromptDialog;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.presenter.ReceiverPresenter;
import app.presenter.ContentPresenter;

import app.feed.TextAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.profile.adapter.UserFollowAdapter;

import app.profile.presenter.FollowUserListPresenter;

import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.util.FormatUtils;

import app.callback.CourseActionCallback;

public class FollowUserListFragment extends BaseModelFragment<FollowUserListPresenter> implements CourseActionCallback, OnItemMultiClickListener {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout7;
    private ContentPresenter followModel;
    private ReceiverPresenter syncModel;
    private PromptDialog dialog;
    /**
     * The adapter reads this same items list, so any change to items must be followed by
     * refreshItem or refreshAdapter to reach the screen.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private RelativeLayout contentLayout2;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private TextView retryText;
    /**
     * Set by onLoadSuccess when a page comes back short or the 50-row cap for other users is
     * reached; once true, load-more requests are not sent.
     */
    private boolean lastPage;
    /**
     * Defaults to an empty string rather than null so the equals calls in initArguments and
     * elsewhere are safe when no uid argument is given.
     */
    private String uid = "";
    private String pageType = "";
    private UserProfile profile;
    /**
     * True when the listed user is the signed-in user; only then is the 50-row display cap
     * skipped.
     */
    private boolean isSelf;
    /**
     * Number of the next page to request; it starts at 1 and only increases, so a value of 1 means
     * no page has loaded yet and the next result replaces the list.
     */
    private int page = 1;
    private MyBroadcastReceiver receiver;


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_user_page;
    }


    @Override
    public void initData(Bundle bundle) {
        // The follow presenter must exist before any row tap, arguments must be read before
        // initViews sets titles from pageType, and views must be found before listeners are
        // attached to them.
        initModelsAndReceiver();
        initArguments();
        initViews();
        initListeners();
        loadData();
    }


    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // The loading overlay appears only while page is still 1, that is, when retrying after the
        // first load failed.
        showLoadingState();
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only records the click for analytics; the loading overlay listener does nothing else.
     */
    @SensorsDataInstrumented
    private static void onLoadingClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Load-more callback: once lastPage is set it just stops the spinner instead of sending a
     * request.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (!lastPage) loadData();
        else
            refreshLayout7.finishLoadMore();
    }

    /**
     * isFollow true follows at once; false asks for confirmation first. In both paths the row's
     * flag is changed locally before the server answers.
     */
    private void handleFollowClick(boolean isFollow, String uid, int position) {
        if (isFollow)//关注
        {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
                ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(true);
                refreshItem(position);
            }
            // The row position travels with the request so the result callbacks can find the same
            // row again.
            followModel.fetchDetail(uid, position);
        } else//取消
        {
            // The dialog is kept in a field so onUnfollowDialogClick can dismiss it; the click
            // lambda captures this row's position and uid.
            dialog = new PromptDialog(getContext(), R.style.Dialog, view -> onUnfollowDialogClick(position, uid, view), "确定不再关注此人?", "取消", "确定");
            dialog.show();
        }
    }


    /**
     * Builds the fragment with its two arguments under the keys "page_type_string" and "uid" that
     * initArguments reads back.
     */
    public static FollowUserListFragment newInstance(String identifier, String uid) {
        FollowUserListFragment followerUserListFragment = new FollowUserListFragment();
        Bundle b = new Bundle();
        b.putString("page_type_string", identifier);
        b.putString("uid", uid);
        followerUserListFragment.setArguments(b);
        return followerUserListFragment;
    }


    @Override
    public FollowUserListPresenter newPresent() {
        return new FollowUserListPresenter();
    }


    private void loadData() {
        getPresenter().loadData();
    }


    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
        retryText.setOnClickListener(v -> onRetryClick(v));
        loadingLayout.setOnClickListener(v -> onLoadingClick(v));

        if (refreshLayout7 != null)
            refreshLayout7.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void initArguments() {
        // Blank or absent arguments leave the empty-string defaults in place.
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("uid")))
            uid = getArguments().getString("uid");
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("page_type_string")))
            pageType = getArguments().getString("page_type_string");
        if (ApiManager.getInstance().getUserProfile() != null) {
            profile = ApiManager.getInstance().getUserProfile();
            // Compares as strings: a uid argument of "42" with a profile id of 42 gives isSelf
            // true, which lifts the 50-row cap.
            isSelf = uid.equals(String.valueOf(profile.getId()));
        }
    }

    private void initViews() {
        backButton = (ImageView) findView(R.id.iv_back);
        refreshLayout7 = (SmartRefreshLayout) findView(R.id.refreshLayout7);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two row types share the list: user rows and plain String rows, the latter used for the
        // cap notice appended by onLoadSuccess.
        adapter.register(UserFollowListBean.FollowUserItem.class, new UserFollowAdapter(getContext(), this));
        adapter.register(String.class, new TextAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        contentLayout2 = (RelativeLayout) findView(R.id.content_layout2);
        errorLayout = (RelativeLayout) findView(R.id.error_layout);
        loadingLayout = (RelativeLayout) findView(R.id.loading_layout);
        retryText = (TextView) findView(R.id.retry_text);

        // Only the two known page types set the empty text and title; any other value leaves the
        // layout's own texts.
        if (pageType.equals("fragment_follow_user_page")) {
            ((TextView) findView(R.id.follow_empty_text)).setText("暂无关注");
            ((TextView) findView(R.id.title_text)).setText("关注");
        } else if (pageType.equals("fragment_fans_user_page")) {
            ((TextView) findView(R.id.follow_empty_text)).setText("你还没有粉丝");
            ((TextView) findView(R.id.title_text)).setText("粉丝");
        }

    }

    private void onUnfollowDialogClick(int position, String uid, View view) {
        int id = view.getId();
        // Cancel just closes the dialog and leaves the row unchanged; only the confirm view
        // unfollows.
        if (id == R.id.cancel_view) {
            dialog.dismiss();
        } else if (id == R.id.sure_view) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
                ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(false);
                refreshItem(position);
            }
            // The unfollow request is sent through fetchList with the row position, after the row
            // has already been shown as not followed.
            followModel.fetchList(uid, position);
            dialog.dismiss();
        }
    }


    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finishActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }


    /**
     * Skips positions past the end of the list, so a stale position from a late callback does not
     * notify the adapter.
     */
    public void refreshItem(int position) {
        if (items.size() > position) {
            if (adapter != null)
                adapter.notifyItemChanged(position);
        }
    }


    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * Called from onLoadSuccess when no rows exist; it turns off load-more and leaves only
     * errorLayout visible.
     */
    public void showEmptyState() {
        if (refreshLayout7 != null) {
            refreshLayout7.setEnableLoadMore(false);
        }
        if (contentLayout2 != null && errorLayout != null && loadingLayout != null) {
            contentLayout2.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Called from onLoadFailed only when the list is empty; it turns off load-more and leaves only
     * contentLayout2 visible.
     */
    public void showErrorState() {
        if (refreshLayout7 != null) {
            refreshLayout7.setEnableLoadMore(false);
        }
        if (contentLayout2 != null && errorLayout != null && loadingLayout != null) {
            contentLayout2.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing after the first successful load, because page is past 1 by then.
     */
    public void showLoadingState() {
        if (contentLayout2 != null && errorLayout != null && loadingLayout != null && page == 1) {
            contentLayout2.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all three overlay layouts and turns load-more back on; onLoadSuccess calls it first,
     * before deciding whether to disable load-more again.
     */
    public void showLoadingView() {
        if (refreshLayout7 != null) {
            refreshLayout7.setEnableLoadMore(true);
        }
        if (contentLayout2 != null && errorLayout != null && loadingLayout != null) {
            contentLayout2.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows nothing once the hosting activity is gone or destroyed, and any exception from
     * building or showing the toast is dropped.
     */
    public void showToast(boolean success, String msg) {
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", success ? R.drawable.icon_profile_wallpaper : R.drawable.tip_question, "", msg));
            }
        } catch (Exception e) {

        }
    }


    /**
     * Broadcasts the followed state only while the fragment is attached and the position still
     * holds a user row; the local flag was already set in handleFollowClick.
     */
    @Override
    public void onFollowSuccess(String source, Object object, int position, Object uid) {
        if (getActivity() != null) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {

                Intent followIntent = new Intent("action_sync_follow_state");
                followIntent.putExtra("uid", (String) uid);
                followIntent.putExtra("is_follow", true);
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(followIntent);
            }

        }

    }


    @Override
    public void onFollowFailed(String source, Object object, int position, Object uid) {
        // Puts the row's flag back to followed, redraws it, and shows a failure toast.
        if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(true);
            refreshItem(position);
        }
        showToast(false, "取消关注失败");
    }


    @Override
    public void onUnfollowSuccess(String source, Object object, int position, Object uid) {
        if (getActivity() != null) {
            if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
                // No broadcast is sent when the row is the signed-in user; with no profile loaded
                // the broadcast is always sent.
                if (profile == null || !((UserFollowListBean.FollowUserItem) items.get(position)).getUserId().equals(String.valueOf(profile.getId()))) {
                    Intent followIntent = new Intent("action_sync_follow_state");
                    followIntent.putExtra("uid", (String) uid);
                    followIntent.putExtra("is_follow", false);
                    LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(followIntent);
                }
            }
        }

    }


    @Override
    public void onUnfollowFailed(String source, Object object, int position, Object uid) {
        // Puts the row's flag back to not followed, redraws it, and shows a failure toast.
        if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem) items.get(position)).setFollowed(false);
            refreshItem(position);
        }
        showToast(false, "关注失败");
    }

    public void initModelsAndReceiver() {
        followModel = new ContentPresenter();
        followModel.attachView(this);
        syncModel = new ReceiverPresenter();
        syncModel.attachView(this);

        // The receiver is registered only when an activity is attached; onDestroy applies the same
        // check before unregistering.
        receiver = new MyBroadcastReceiver();
        if (getActivity() != null) LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .registerReceiver(receiver, syncModel.buildIntentFilter("action_sync_follow_state"));
    }


    //使用广播，同步UI数据
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics push helper before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "action_sync_follow_state":
                    String targetUserId = intent.getStringExtra("uid");
                    boolean is_followed = intent.getBooleanExtra("is_follow", false);
                    // Scans the list for the first user row whose id equals the broadcast uid. A
                    // missing "is_follow" extra counts as not followed.
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof UserFollowListBean.FollowUserItem && ((UserFollowListBean.FollowUserItem) items.get(i)).getUserId().equals(targetUserId)) {
                                ((UserFollowListBean.FollowUserItem) items.get(i)).setFollowed(is_followed);
                                refreshItem(i);
                                // Stops after the first match, so a user listed twice has only the
                                // first row updated.
                                return;
                            }
                        }
                    }
                    break;

            }
        }
    }


    /**
     * Worked example: the first call (page 1) clears the list, adds 20 rows, sets lastPage false
     * and moves page to 2. A second call with 13 rows appends them, making 33 rows with lastPage
     * true and page 3.
     */
    public void onLoadSuccess(UserFollowListBean uBlogListBean) {
        showLoadingView();
        if (page == 1)
            items.clear();
        if (refreshLayout7 != null)
            refreshLayout7.finishLoadMore();
        if (uBlogListBean.getItems() != null && uBlogListBean.getItems().size() > 0)
            items.addAll(uBlogListBean.getItems());
        if (items.size() == 0)
            showEmptyState();
        // A page counts as full at 20 or more rows; a null or shorter list marks the last page.
        lastPage = !(uBlogListBean.getItems() != null && uBlogListBean.getItems().size() >= 20);
        page++;
        // For other users, listing stops at 50 rows: a String notice row is appended and rendered
        // by TextAdapter.
        if (!isSelf && items.size() >= 50) {
            lastPage = true;
            items.add(pageType.equals("fragment_fans_user_page") ? "仅展示该用户50名粉丝" : "仅展示该用户50名关注用户");
        }

        recyclerView.smoothScrollBy(0, 1);
        refreshAdapter();
        // Load-more stays enabled from showLoadingView unless this page was the last.
        if (lastPage && refreshLayout7 != null) refreshLayout7.setEnableLoadMore(false);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Rows already loaded stay visible on failure; the empty-list state appears only when nothing
     * has loaded. The toast tells a missing network apart from other failures.
     */
    public void onLoadFailed() {
        if (refreshLayout7 != null)
            refreshLayout7.finishLoadMore();
        if (items.size() == 0) showErrorState();
        refreshAdapter();
        // Falls back to the application context for the network check when the fragment is
        // detached.
        if (!NetworkUtils.isNetworkAvailable(getContext() == null ? MyApplication.getAppContext() : getContext()))
            ToastUtils.show(getContext(), "网络连接不可用，请检查网络设置", 0);
        else
            ToastUtils.show(getContext(), "获取数据失败", 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching both helper presenters stops their callbacks from reaching this destroyed
        // fragment.
        if (followModel != null) followModel.detachView();
        if (syncModel != null) syncModel.detachView();
        if (receiver != null && getActivity() != null)
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(receiver);
    }


    @Override
    public void onBaseItemMultiClick(int type, int position, Object obj) {
        // Each branch acts only when the position still holds a user row, since the list may have
        // changed since the row was bound.
        switch (type) {
            case MultiTypeClickAction.FOLLOW_USER_ICON_CLICK://点击头像
                if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem)
                    UserProfileActivity.start(getContext(), ((UserFollowListBean.FollowUserItem) items.get(position)).getUserId(), "");
                break;
            case MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK://关注点击
                if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem)
                    handleFollowClick(true, ((UserFollowListBean.FollowUserItem) items.get(position)).getUserId(), position);
                break;
            case MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK://已关注点击
                if (items.size() > position && items.get(position) != null && items.get(position) instanceof UserFollowListBean.FollowUserItem)
                    handleFollowClick(false, ((UserFollowListBean.FollowUserItem) items.get(position)).getUserId(), position);
                break;

        }
    }


    /**
     * Returned as a string; it is the number of the next page, 1 before any load.
     */
    public String getPageNumber() {

        return String.valueOf(page);
    }

    /**
     * Maps the two known page-type keys to "followed" and "fans"; any other value gives an empty
     * string.
     */
    public String getPageType() {
        if (pageType.equals("fragment_follow_user_page"))
            return "followed";
        else if (pageType.equals("fragment_fans_user_page"))
            return "fans";
        return "";
    }


}
