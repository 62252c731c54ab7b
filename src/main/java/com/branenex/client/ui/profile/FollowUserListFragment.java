/*
 * Shows a paged list of users, either the accounts a user follows or that user's fans depending on
 * the "page_type_string" argument, and lets the viewer follow or unfollow each one. initData wires
 * things in a fixed order, and getListDataSuccess or getListDataFailed merge each page result into
 * mData, which the adapter renders directly. Follow clicks update the row at once and then call
 * FeedBaseUserPresenter; failure callbacks revert the row, while success callbacks broadcast
 * "action_sync_follow_state". The inner receiver applies that broadcast to whichever row has the
 * same user id. mData, mPage and mIsEnd are the shared paging state that every load path reads and
 * writes.
 */
package com.branenex.client.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.present.FeedBaseUserPresenter;
import com.branenex.client.present.iview.UserView;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.profile.bean.UserFollowListBean;
import com.branenex.client.ui.profile.item.FollowUserItemViewBinder;
import com.branenex.client.ui.profile.present.FollowUserListParentPresent;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.ToastDialog;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Acts as the UserView for both presenters and as the click listener for every row binder, so all
 * network outcomes and row taps come back through its methods.
 */
public class FollowUserListFragment extends BaseModelFragment<FollowUserListParentPresent> implements UserView, OnItemMultiClickListener {

    private ImageView mBackIcon;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mErrorView;
    private RelativeLayout mEmptyView;
    private RelativeLayout mLoadingView;
    private TextView mRetryView;
    /**
     * mAdapter is handed this same mData instance in initView, so rows change by mutating mData
     * and then calling refreshList or refreshItem.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();
    /**
     * Becomes true once a page returns no items or fewer than 20, after which load-more only
     * closes its spinner.
     */
    private boolean mIsEnd;
    private String mUid = "";
    private String mPageTypeString = "";
    /**
     * One-based number of the next page to request; a value of 1 means the next successful result
     * replaces the list instead of appending to it.
     */
    private int mPage = 1;

    private ToastDialog mUnFollowDialog;
    /**
     * Signed-in account, left null when APIManager has none; only onUnFollowUserSuccess reads it.
     */
    private UserProfile mUserProfile;

    private FeedBaseUserPresenter mFeedBaseUserPresenter;
    private BroadcastPresenter mBroadcastPresenter;

    private MyBroadcastReceiver mReceiver;


    /**
     * initLocalData must run before initView, which reads mPageTypeString, and initView must run
     * before initListener, which attaches to the views it finds; the first page is requested last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        attachView();
        initLocalData();
        initView();
        initListener();
        getData();

    }

    /**
     * The receiver is registered only while attached to an activity, and onDestroy unregisters it
     * under the same condition.
     */
    public void attachView() {
        mFeedBaseUserPresenter = new FeedBaseUserPresenter();
        mFeedBaseUserPresenter.attachView(this);

        mBroadcastPresenter = new BroadcastPresenter();
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver();
        if (getActivity() != null) {
            getActivity().registerReceiver(mReceiver, mBroadcastPresenter.onRegisterFilter("action_sync_follow_state"));
        }
    }

    private void initLocalData() {
        // Missing or empty arguments keep the "" defaults, so later equals() calls on these fields
        // never see null.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("uid"))) {
            mUid = getArguments().getString("uid");
        }
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("page_type_string"))) {
            mPageTypeString = getArguments().getString("page_type_string");
        }
        if (APIManager.getInstance().getAccount() != null) {
            mUserProfile = APIManager.getInstance().getAccount();
        }
    }

    private void initView() {
        mBackIcon = findViewById(R.id.tool_bar_view_back);
        mRefreshLayout = findViewById(R.id.follow_user_refresh_layout);
        mRecyclerView = findViewById(R.id.follow_user_recycler_view);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passing this as the listener routes every row tap to onBaseItemMultiClick.
        mAdapter.register(UserFollowListBean.FollowUserItem.class, new FollowUserItemViewBinder(getContext(), this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);

        mErrorView = findViewById(R.id.base_error_view);
        mEmptyView = findViewById(R.id.base_empty_view);
        mLoadingView = findViewById(R.id.base_loading_view);
        mRetryView = findViewById(R.id.base_error_view_retry);
        // Only these two page types set the empty-state text and toolbar title; any other value
        // leaves the layout's own text.
        if (mPageTypeString.equals("fragment_follow_user_page")) {
            TextView mEmptyViewTextView = findViewById(R.id.base_empty_view_title);
            mEmptyViewTextView.setText("暂无关注");
            TextView stateTxt = findViewById(R.id.tool_bar_view_name);
            stateTxt.setText("关注");
        } else if (mPageTypeString.equals("fragment_fans_user_page")) {
            TextView mEmptyViewTextView = findViewById(R.id.base_empty_view_title);
            mEmptyViewTextView.setText("你还没有粉丝");
            TextView stateTxt = findViewById(R.id.tool_bar_view_name);
            stateTxt.setText("粉丝");
        }
    }

    private void initListener() {
        mBackIcon.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Retry repeats the request for the current mPage, because a failed load never advances
        // it; showLoading only shows the overlay when that is page 1.
        mRetryView.setOnClickListener( v -> {
                    showLoading();
                    getData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Setting a listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the list behind it.
        mLoadingView.setOnClickListener( v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        if (mRefreshLayout != null) {
            // Once mIsEnd is set, no request is made and the spinner is just closed.
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                if (!mIsEnd) {
                    getData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * The page asked for comes from getPage, so calling this twice before a result arrives
     * requests the same page twice.
     */
    private void getData() {
            getPresent().getListData();
    }

    /**
     * Example: page 1 returns 20 items, leaving mData at 20, mIsEnd false and mPage 2; page 2
     * returns 7, leaving mData at 27, mIsEnd true, mPage 3 and load-more disabled.
     */
    public void getListDataSuccess(UserFollowListBean data) {
        // hideAllExtraView turns load-more back on; showEmpty or the mIsEnd check below turns it
        // off again when needed.
        hideAllExtraView();
        if (mPage == 1) {
            //列表刷新
            mData.clear();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        if (data.getItems() != null && data.getItems().size() > 0) {
            mData.addAll(data.getItems());
        }

        // Empty is judged after merging, so an empty later page never hides rows that are already
        // loaded.
        if (mData.size() == 0) {
            showEmpty();
        }

        // 20 is taken as the full page size, so a page of exactly 20 items at the very end costs
        // one more request that returns fewer.
        mIsEnd = data.getItems() == null || data.getItems().size() < 20;
        mPage++;
        mRecyclerView.smoothScrollBy(0,1);
        refreshList();
        if (mIsEnd && mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Loaded rows stay and mPage is unchanged, so load-more or retry asks for the same page again;
     * the error view appears only when nothing has loaded yet.
     */
    public void getListDataFailed() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        if (mData.size() == 0) {
            showError();
        }

        refreshList();
        // Falls back to the application context when the fragment is detached, so the network
        // check still has a Context.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }


    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end of mData are ignored, which covers callbacks arriving after the
     * list has shrunk.
     */
    public void refreshItem(int position) {
        if (mData.size() > position && mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Disables load-more so an empty list cannot trigger further requests.
     */
    public void showEmpty() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (mErrorView != null && mEmptyView != null && mLoadingView != null) {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void hideAllExtraView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (mErrorView != null && mEmptyView != null && mLoadingView != null) {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (mErrorView != null && mEmptyView != null && mLoadingView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Restricted to page 1 so a load-more request never covers rows that are already shown.
     */
    public void showLoading() {
        if (mErrorView != null && mEmptyView != null && mLoadingView != null && mPage == 1) {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Returned as text, holding the number of the page the next request should fetch.
     */
    public String getPage() {
        return String.valueOf(mPage);
    }

    /**
     * Maps the page type to "followed" or "fans"; any other page type yields "".
     */
    public String getPageTypeString() {
        if (mPageTypeString.equals("fragment_follow_user_page")) {
            return "followed";
        } else if (mPageTypeString.equals("fragment_fans_user_page")) {
            return "fans";
        }
        return "";
    }

    /**
     * The row was already marked followed in followUser, so this only broadcasts; the fragment's
     * own receiver gets the broadcast too and sets the same value again. targetId is expected to
     * be a String user id.
     */
    @Override
    public void onFollowUserSuccess(String msg, Object errorExtra, int position, Object targetId) {
        if (getActivity() != null && mData.size() > position &&
                mData.get(position) != null && mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", (String) targetId);
            intent.putExtra("is_follow", true);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Reverts the optimistic change made in followUser before telling the user that the follow
     * failed.
     */
    @Override
    public void onFollowUserFailure(String msg, Object errorExtra, int position, Object targetId) {
        if (mData.size() > position && mData.get(position) != null &&
                mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem)mData.get(position)).setFollowed(false);
            refreshItem(position);
        }
        showToast(false, "关注失败");
    }

    @Override
    public void onUnFollowUserSuccess(String msg, Object errorExtra, int position, Object targetId) {
        if (getActivity() != null && mData.size() > position &&
                mData.get(position) != null && mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
            // No broadcast is sent when the row is the signed-in account's own entry.
            // initLocalData leaves mUserProfile null when no account was available.
            if (mUserProfile == null || !((UserFollowListBean.FollowUserItem) mData.get(position)).getUserId()
                    .equals(String.valueOf(mUserProfile.getId()))) {
                Intent intent = new Intent("action_sync_follow_state");
                intent.putExtra("uid", (String) targetId);
                intent.putExtra("is_follow", false);
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Restores the followed state cleared when the unfollow was confirmed in the dialog.
     */
    @Override
    public void onUnFollowUserFailure(String msg, Object errorExtra, int position, Object targetId) {
        if (mData.size() > position && mData.get(position) != null &&
                mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
            ((UserFollowListBean.FollowUserItem)mData.get(position)).setFollowed(true);
            refreshItem(position);
        }
        showToast(false, "取消关注失败");
    }


    /**
     * Any exception from building or showing the toast is swallowed, and nothing is shown once the
     * host activity is destroyed or the inherited context is null.
     */
    public void showToast(boolean isSuccess, String text) {
        try {
            if (context != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastBean toastBean = new ToastBean("follow_toast", isSuccess ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", text);
                ToastUtils.showExpToast(context, toastBean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Following takes effect at once, whereas unfollowing first asks for confirmation; the row is
     * changed only if the user confirms, and cancelling leaves it as it was.
     */
    private void followUser(boolean isFollow, final String userId, final int position) {
        if (isFollow) {
            if (mData.size() > position && mData.get(position) != null && mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
                ((UserFollowListBean.FollowUserItem)mData.get(position)).setFollowed(true);
                refreshItem(position);
            }
            mFeedBaseUserPresenter.getFollowUser(userId, position);
        } else {
            // A new dialog is built on each unfollow tap, and its lambda keeps the userId and
            // position from that tap.
            mUnFollowDialog = new ToastDialog(getContext(), R.style.toast_dialog, v -> {
                switch (v.getId()) {
                    case R.id.btn_cancel_send:
                        mUnFollowDialog.dismiss();
                        break;

                    case R.id.btn_submit_send:
                        if (mData.size() > position && mData.get(position) != null && mData.get(position) instanceof UserFollowListBean.FollowUserItem) {
                            ((UserFollowListBean.FollowUserItem)mData.get(position)).setFollowed(false);
                            refreshItem(position);
                        }
                        mFeedBaseUserPresenter.getUnFollowUser(userId, position);
                        mUnFollowDialog.dismiss();
                        break;
                }
            }, "确定不再关注此人?", "取消", "确定");
            mUnFollowDialog.show();
        }
    }

    /**
     * Each action first checks that dataPosition is still a FollowUserItem row in mData; any other
     * action type is ignored.
     */
    @Override
    public void onBaseItemMultiClick(int type, int dataPosition, Object errorExtra) {
        switch (type) {
            case MultiTypeClickAction.FOLLOW_USER_ICON_CLICK:
                if (mData.size() > dataPosition &&
                        mData.get(dataPosition) != null && mData.get(dataPosition) instanceof UserFollowListBean.FollowUserItem) {
                    // Opens the tapped user's profile, passing an empty string as the last
                    // argument.
                    UserProfileActivity.start(getContext(), ((UserFollowListBean.FollowUserItem)mData.get(dataPosition)).getUserId(), "");
                }
                break;
            case MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK:
                if (mData.size() > dataPosition &&
                        mData.get(dataPosition) != null && mData.get(dataPosition) instanceof UserFollowListBean.FollowUserItem) {
                    followUser(true, ((UserFollowListBean.FollowUserItem) mData.get(dataPosition)).getUserId(), dataPosition);
                }
                break;
            case MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK:
                if (mData.size() > dataPosition &&
                        mData.get(dataPosition) != null && mData.get(dataPosition) instanceof UserFollowListBean.FollowUserItem) {
                    followUser(false, ((UserFollowListBean.FollowUserItem) mData.get(dataPosition)).getUserId(), dataPosition);
                }
                break;
        }
    }

    /**
     * Presenters are detached and the receiver is unregistered only if it was set up and the
     * fragment still has an activity, matching the condition under which attachView registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFeedBaseUserPresenter != null) {
            mFeedBaseUserPresenter.detachView();
        }
        if (mBroadcastPresenter != null) {
            mBroadcastPresenter.detachView();
        }
        if (mReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Finishes the whole host activity rather than popping this fragment.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with dark icons, drawn over this fragment's layout.
        ImmersionBar.with(this).
                statusBarColor(R.color.transparent).
                statusBarDarkFont(true, 0).
                init();
    }

    @Override
    public FollowUserListParentPresent newPresent() {
        return new FollowUserListParentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_user_list;
    }

    /**
     * pageType should be "fragment_follow_user_page" or "fragment_fans_user_page" to get titles
     * and a non-empty type from getPageTypeString; initLocalData reads both arguments.
     */
    public static FollowUserListFragment getInstance(String pageType, String uid) {
        FollowUserListFragment followUserListFragment = new FollowUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type_string", pageType);
        bundle.putString("uid", uid);
        followUserListFragment.setArguments(bundle);
        return followUserListFragment;
    }

    /**
     * Keeps every screen that registered for "action_sync_follow_state" in step, including this
     * one after its own follow or unfollow succeeds.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_sync_follow_state".equals(action)) {
                String uid = intent.getStringExtra("uid");
                // A missing "is_follow" extra counts as not followed.
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                // Only the first row whose user id matches is updated, and a missing "uid" extra
                // matches no row.
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i) instanceof UserFollowListBean.FollowUserItem) {
                            if (((UserFollowListBean.FollowUserItem)mData.get(i)).getUserId().equals(uid)) {
                                ((UserFollowListBean.FollowUserItem)mData.get(i)).setFollowed(isFollow);
                                refreshItem(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
