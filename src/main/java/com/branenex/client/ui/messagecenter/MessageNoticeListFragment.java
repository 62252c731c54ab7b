/*
 * Shows one paged list of message-center notices (system, like, comment or new-fan), chosen by the
 * page type string in the fragment's arguments. initData attaches two extra presenters and a
 * broadcast receiver, reads the arguments, builds the views and asks the page presenter for the
 * first page. Each fetched page is parsed by its style code into one of three bean types and added
 * to mData, a list the multi-type adapter renders directly. Row clicks open links or profiles,
 * mark notices read, delete them after a confirm dialog, or follow and unfollow the sender. Follow
 * changes are broadcast under action_sync_follow_state and applied to every fan notice with the
 * same user id.
 */
package com.branenex.client.ui.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.present.FeedBaseUserPresenter;
import com.branenex.client.present.iview.UserView;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.ui.messagecenter.item.FansNoticeItemViewBinder;
import com.branenex.client.ui.messagecenter.item.LikeCommentNoticeItemViewBinder;
import com.branenex.client.ui.messagecenter.item.SystemNoticeItemViewBinder;
import com.branenex.client.ui.messagecenter.present.MessageSystemNoticeListPresent;
import com.branenex.client.ui.profile.UserProfileActivity;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.ToastDialog;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Acts as the UserView for FeedBaseUserPresenter, which gets the follow callbacks, and as the
 * click listener handed to all three item binders, so every row action arrives at
 * onBaseItemMultiClick.
 */
public class MessageNoticeListFragment extends BaseModelFragment<MessageSystemNoticeListPresent> implements UserView, OnItemMultiClickListener {

    private ImageView mBackIcon;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mErrorView;
    private RelativeLayout mEmptyView;
    private TextView mRetryView;
    private RelativeLayout mLoadingView;
    /**
     * After setItems the adapter reads mData itself, so any change to mData only shows once
     * refreshList or refreshItem is called.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();

    //get请求的用户id
    private String mUid = "";
    //页面类型
    private String mPageTypeString = "";
    /**
     * Set after each successful page from the raw item count against the server limit; while true,
     * load-more just closes the footer instead of fetching.
     */
    private boolean mIsEnd;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private ToastDialog mUnFollowDialog;
    /**
     * Number of the next page to fetch, starting at 1. It rises by one after each successful page,
     * pull-to-refresh puts it back to 1, and a value of 1 tells getListDataSuccess to clear mData
     * instead of appending.
     */
    private int mPage = 1;
    /**
     * Kept in a field so the confirm and cancel buttons can dismiss the dialog they belong to.
     */
    private ToastDialog mDeleteMessageDialog;
    private FeedBaseUserPresenter mFeedBaseUserPresenter;
    private BroadcastPresenter mBroadcastPresenter;
    /**
     * Registered in attachView and unregistered in onDestroy; it keeps fan rows in step with
     * follow changes broadcast by this or other screens.
     */
    private MyBroadcastReceiver mReceiver;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initLocalData must run before initView, which reads mPageTypeString for the title.
        // initView must run before initListener, which sets listeners on the views it finds.
        // getData comes last so the list and adapter exist when results arrive.
        attachView();
        initLocalData();
        initView();
        initListener();
        getData();
    }

    /**
     * Creates the follow presenter, whose callbacks land in onFollowUserSuccess and the methods
     * after it, and the broadcast presenter that supplies the intent filter for the receiver.
     */
    public void attachView() {
        mFeedBaseUserPresenter = new FeedBaseUserPresenter();
        mFeedBaseUserPresenter.attachView(this);

        mBroadcastPresenter = new BroadcastPresenter();
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver();
        if (getActivity() != null) {
            // Skipped when the fragment has no activity yet; onDestroy unregisters under the same
            // getActivity check.
            getActivity().registerReceiver(mReceiver, mBroadcastPresenter.onRegisterFilter("action_sync_follow_state"));
        }
    }

    private void initLocalData() {
        // Only non-empty argument values replace the empty-string defaults. getInstance puts in
        // only page_type_string, so a fragment built there keeps mUid as "".
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("uid"))) {
            mUid = getArguments().getString("uid");
        }
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("page_type_string"))) {
            mPageTypeString = getArguments().getString("page_type_string");
        }
    }

    private void initView() {
        mBackIcon = findViewById(R.id.tool_bar_view_back);
        mRefreshLayout = findViewById(R.id.normal_refresh_layout);
        mRecyclerView = findViewById(R.id.normal_recycler_view);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // One binder per bean class; the adapter picks the binder from the class of each item in
        // mData. Every binder gets this fragment as its click listener.
        mAdapter.register(MessageCenterListBean.SystemNoticeBean.class, new SystemNoticeItemViewBinder(this));
        mAdapter.register(MessageCenterListBean.LikeCommentNoticeBean.class, new LikeCommentNoticeItemViewBinder(getContext(), this));
        mAdapter.register(MessageCenterListBean.FansNoticeBean.class, new FansNoticeItemViewBinder(getContext(), this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);
        mErrorView = findViewById(R.id.base_error_view);
        mEmptyView = findViewById(R.id.base_empty_view);
        mLoadingView = findViewById(R.id.base_loading_view);
        mRetryView = findViewById(R.id.base_error_view_retry);
        // The empty state is shared layout, so its background, icon and text are set here for the
        // message list.
        mEmptyView.setBackgroundColor(Color.WHITE);
        ImageView emptyIcon = findViewById(R.id.base_empty_view_icon);
        emptyIcon.setImageResource(R.mipmap.ic_message_center_empty);
        TextView emptytTitle = findViewById(R.id.base_empty_view_title);
        emptytTitle.setText("暂无任何消息");

        // Sets the toolbar title for the four known page types; any other value leaves the
        // layout's default title.
        switch (mPageTypeString) {
            case "fragment_system_notice":
                ((TextView) findViewById(R.id.tool_bar_view_name)).setText("系统通知");
                break;
            case "fragment_like_notice":
                ((TextView) findViewById(R.id.tool_bar_view_name)).setText("击掌互动");
                break;
            case "fragment_fans_notice":
                ((TextView) findViewById(R.id.tool_bar_view_name)).setText("新增粉丝");
                break;
            case "fragment_comment_notice":
                ((TextView) findViewById(R.id.tool_bar_view_name)).setText("动态评论");
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mBackIcon.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Retry shows the loading overlay (only while mPage is 1) and repeats the request for the
        // current page.
        mRetryView.setOnClickListener(v -> {
            showLoading();
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The listener only reports the click, but having one makes the loading overlay clickable,
        // so taps on it are taken while it is shown.
        mLoadingView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (mRefreshLayout != null) {
            // When the last page is known to be reached the footer is closed at once, so the
            // spinner does not hang.
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                if (!mIsEnd) {
                    getData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            });
            // Resetting the page to 1 first makes the next success replace the whole list instead
            // of appending to it.
            mRefreshLayout.setOnRefreshListener(refreshlayout -> {
                mPage = 1;
                getData();
            });
        }
    }

    /**
     * Reads no state here; the request is made by the page presenter.
     */
    private void getData() {
        getPresent().getListData();
    }

    /**
     * Handles a fetched page: hides overlays, clears the list on page 1, stops both refresh
     * spinners, appends the parsed items, then updates the end flag, page number and load-more
     * state.
     */
    public void getListDataSuccess(MessageCenterListBean response) {
        hideAllExtraView();
        // Must come before the items are added; clearing later would drop the page just fetched.
        if (mPage == 1) {
            mData.clear();
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }

        if (response.getItems() != null && response.getItems().size() > 0) {
            for (int i = 0; i < response.getItems().size(); i++) {
                // Style 1 is parsed as a system notice, styles 2 and 3 both as like/comment
                // notices, 4 as a fan notice; style 0 and any other code add nothing.
                if (response.getItems().get(i).getStyle() == 0) {

                } else if (response.getItems().get(i).getStyle() == 1) {
                    MessageCenterListBean.SystemNoticeBean bean = JSON.parseObject(response.getItems().get(i).getData(), MessageCenterListBean.SystemNoticeBean.class, Feature.SupportNonPublicField);
                    // Items whose JSON fails to give a bean or give one without a user id are
                    // dropped. The profile click and the follow handlers read this id.
                    if (bean != null && !StringUtils.isEmpty(bean.getUserId())) {
                        mData.add(bean);
                    }
                } else if (response.getItems().get(i).getStyle() == 2
                        || response.getItems().get(i).getStyle() == 3) {
                    MessageCenterListBean.LikeCommentNoticeBean bean = JSON.parseObject(response.getItems().get(i).getData(), MessageCenterListBean.LikeCommentNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null && !StringUtils.isEmpty(bean.getUserId())) {
                        mData.add(bean);
                    }
                } else if (response.getItems().get(i).getStyle() == 4) {
                    MessageCenterListBean.FansNoticeBean bean = JSON.parseObject(response.getItems().get(i).getData(), MessageCenterListBean.FansNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null && !StringUtils.isEmpty(bean.getUserId())) {
                        mData.add(bean);
                    }
                } else {
                }
            }
        }
        // Shows the empty state only when the whole list is empty, including the case where every
        // item of page 1 was dropped as unparseable.
        if (mData.size() == 0) {
            showEmpty();
        }

        // Uses the raw item count, not how many survived parsing. With a limit of 20: 20 items
        // keep mIsEnd false even if 3 were dropped, 7 items set it true, and a null item list also
        // sets it true.
        mIsEnd = response.getItems() == null || response.getItems().size() < response.getLimit();
        // Rises even when the page was empty, so retry or load-more after that asks for the
        // following page.
        mPage++;
        mRecyclerView.smoothScrollBy(0, 1);

        refreshList();

        // Overrides the load-more flag that hideAllExtraView or showEmpty set earlier in this
        // method, so the final state follows mIsEnd.
        if (mRefreshLayout != null) {
            if (mIsEnd) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Handles a failed load: stops both spinners and shows the error overlay only if nothing is
     * listed yet, so a failed load-more keeps the rows already shown. mPage is left unchanged, so
     * retry asks for the same page.
     */
    public void getListDataFailed() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }

        if (mData.size() == 0) {
            showError();
        }

        refreshList();
        Context context;
        // Falls back to the application context for the network check when the fragment is no
        // longer attached.
        if (getContext() == null) {
            context = MyApplication.getContext();
        } else {
            context = getContext();
        }
        // With no network the toast asks the user to check the connection; otherwise it gives a
        // general load failure message.
        if (!NetworkUtils.hasNetwork(context)) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Result of a mark-read request; nothing on screen changes either way, and the row keeps its
     * isRead value.
     */
    public void getReadNoticeSuccess() {
    }

    public void getReadNoticeFailed() {

    }

    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores positions past the end of mData, so a stale position after a delete cannot notify a
     * row that no longer exists.
     */
    public void refreshItem(int position) {
        if (mData.size() > position) {
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Empty state: disables load-more since there is nothing to page, and shows only the empty
     * overlay. All three overlay views must be found, or visibility is left as it is.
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

    /**
     * Enables load-more and hides every overlay; getListDataSuccess then sets load-more again from
     * mIsEnd.
     */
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

    /**
     * Error state: disables load-more and shows only the error overlay, whose retry view calls
     * getData again.
     */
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
     * Shows the full-screen loading overlay only for page 1; later pages rely on the load-more
     * footer instead.
     */
    public void showLoading() {
        if (mErrorView != null && mEmptyView != null && mLoadingView != null) {
            if (mPage == 1) {
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Returns the number of the next page as a string, for example "1" before the first success
     * and "3" after two successes.
     */
    public String getPage() {
        return String.valueOf(mPage);
    }

    /**
     * Maps the page type to a string code: system "1", like "2", comment "3", fans "4"; any other
     * page type gives "".
     */
    public String getRequestTypeString() {
        String requestTypeString = "";
        switch (mPageTypeString) {
            case "fragment_system_notice":
                requestTypeString = "1";
                break;
            case "fragment_like_notice":
                requestTypeString = "2";
                break;
            case "fragment_comment_notice":
                requestTypeString = "3";
                break;
            case "fragment_fans_notice":
                requestTypeString = "4";
                break;
            default:
                break;
        }
        return requestTypeString;
    }

    @Override
    public void onFollowUserSuccess(String eventTag, Object bean, int position, Object args) {
        if (getActivity() == null) {
            return;
        }
        // 使用数据类型校验避免异常
        if (mData.size() > position
                && mData.get(position) != null
                && mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
            // The broadcast carries the user id and the new state so other screens listening for
            // this action can update their own rows.
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", (String) args);
            intent.putExtra("is_follow", true);
            getActivity().sendBroadcast(intent);
            // Updates every fan notice from the same user, not only the clicked row, since one
            // user can appear in several notices.
            if (mData != null && mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                        if (((MessageCenterListBean.FansNoticeBean) mData.get(i)).getUserId().equals(args)) {
                            ((MessageCenterListBean.FansNoticeBean) mData.get(i)).setFollowed(true);
                            refreshItem(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFollowUserFailure(String eventTag, Object failTag, int position, Object args) {
        // Shows the failure toast with the failed icon.
        showToast(false, "关注失败");
    }

    @Override
    public void onUnFollowUserSuccess(String eventTag, Object bean, int position, Object args) {
        if (getActivity() == null) {
            return;
        }
        if (mData.size() > position
                && mData.get(position) != null
                && mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", (String) args);
            intent.putExtra("is_follow", false);
            getActivity().sendBroadcast(intent);
            if (mData != null && mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                        if (((MessageCenterListBean.FansNoticeBean) mData.get(i)).getUserId().equals(args)) {
                            ((MessageCenterListBean.FansNoticeBean) mData.get(i)).setFollowed(false);
                            refreshItem(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUnFollowUserFailure(String eventTag, Object failTag, int position, Object args) {
        showToast(false, "取消关注失败");
    }

    /**
     * result chooses the success or failure icon. No toast is shown when context is null or the
     * activity is gone, and any exception while showing it is caught and ignored.
     */
    public void showToast(boolean result, String mContent) {
        try {
            if (context == null) {

            } else {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showExpToast(context, new ToastBean("follow_toast", result ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon
                            , "", mContent));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Follows at once with no confirmation; the position is passed along so the success callback
     * can check the row type.
     */
    private void followUser(final String followUid, int position) {
        mFeedBaseUserPresenter.getFollowUser(followUid, position);
    }

    /**
     * Unfollowing needs confirmation: the request is sent only from the confirm button, and cancel
     * just closes the dialog.
     */
    private void unFollowUser(String followUid, int position) {
        mUnFollowDialog = new ToastDialog(getContext(), R.style.toast_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel_send:
                        mUnFollowDialog.dismiss();
                        break;
                    case R.id.btn_submit_send:
                        mFeedBaseUserPresenter.getUnFollowUser(followUid, position);
                        mUnFollowDialog.dismiss();
                        break;
                }
            }
        }, "确定不再关注此人?", "取消", "确定");
        mUnFollowDialog.show();
    }

    @Override
    public void onBaseItemMultiClick(int eventTag, int position, Object args) {
        switch (eventTag) {
            // 打开消息的跳转链接
            case MultiTypeClickAction.NOTICE_CLICK:
                // Opens the row's jump link when it is non-empty, then asks the presenter to mark
                // the message read if isRead is not 1.
                if (mData.size() > position) {
                    if (mData.get(position) instanceof MessageCenterListBean.SystemNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getMessageId())) {
                                if (((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getJumpProtocol() != null && ((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getJumpProtocol().length() > 0) {
                                    SchemeUtils.skipTo(getContext(), ((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getJumpProtocol(), "");
                                }
                                // Only unread rows (isRead other than 1) send a mark-read request,
                                // so opening a read notice costs no extra call.
                                if (((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }
                    if (mData.get(position) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getMessageId())) {
                                if (((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getJumpProtocol() != null && ((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getJumpProtocol().length() > 0) {
                                    SchemeUtils.skipTo(getContext(), ((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getJumpProtocol(), "");
                                }
                                if (((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }
                    if (mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getMessageId())) {
                                if (((MessageCenterListBean.FansNoticeBean) mData.get(position)).getJumpProtocol() != null && ((MessageCenterListBean.FansNoticeBean) mData.get(position)).getJumpProtocol().length() > 0) {
                                    SchemeUtils.skipTo(getContext(), ((MessageCenterListBean.FansNoticeBean) mData.get(position)).getJumpProtocol(), "");
                                }
                                if (((MessageCenterListBean.FansNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }

                }
                break;
            // 打开发送者的个人主页
            case MultiTypeClickAction.NOTICE_PROFILE_CLICK:
                // Opens the sender's profile from the row's user id and marks the message read
                // when it is not yet read.
                if (mData.size() > position) {
                    if (mData.get(position) instanceof MessageCenterListBean.SystemNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getUserId(), "6");
                                if (((MessageCenterListBean.SystemNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }
                    if (mData.get(position) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getUserId(), "6");
                                if (((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }
                    if (mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.FansNoticeBean) mData.get(position)).getUserId(), "6");
                                if (((MessageCenterListBean.FansNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                return;
                            }
                        }
                    }

                }
                break;
            // 删除消息
            case MultiTypeClickAction.NOTICE_REMOVE_CLICK:
                // Only like/comment and fan notices can be deleted; a system notice row matches
                // neither branch and is left alone.
                if (mData.size() > position) {
                    if (mData.get(position) != null && mData.get(position) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getMessageId())) {
                                // The message is marked read as soon as the delete dialog opens,
                                // even if the user then cancels.
                                if (((MessageCenterListBean.LikeCommentNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                mDeleteMessageDialog = new ToastDialog(getContext(), R.style.toast_dialog, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.btn_cancel_send:
                                                mDeleteMessageDialog.dismiss();
                                                break;
                                            case R.id.btn_submit_send:
                                                // On confirm the delete is requested and the row
                                                // removed from mData at once, without waiting for a
                                                // result, then the list is redrawn and the empty
                                                // state shown if it was the last row.
                                                getPresent().getDelItemData(String.valueOf(args));
                                                mData.remove(position);
                                                refreshList();
                                                if (mData.size() == 0) {
                                                    showEmpty();
                                                }
                                                mDeleteMessageDialog.dismiss();
                                                break;
                                        }
                                    }
                                }, "确定删除消息?", "取消", "确定");
                                mDeleteMessageDialog.show();
                                return;
                            }
                        }
                    }
                    if (mData.get(position) != null && mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getMessageId())) {
                                if (((MessageCenterListBean.FansNoticeBean) mData.get(position)).getIsRead() != 1) {
                                    getPresent().getReadItemData(String.valueOf(args));
                                }
                                // Same delete flow as for like/comment notices, applied to a fan
                                // notice row.
                                mDeleteMessageDialog = new ToastDialog(getContext(), R.style.toast_dialog, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.btn_cancel_send:
                                                mDeleteMessageDialog.dismiss();
                                                break;
                                            case R.id.btn_submit_send:
                                                getPresent().getDelItemData(String.valueOf(args));
                                                mData.remove(position);
                                                refreshList();
                                                if (mData.size() == 0) {
                                                    showEmpty();
                                                }
                                                mDeleteMessageDialog.dismiss();
                                                break;
                                        }
                                    }
                                }, "确定删除消息?", "取消", "确定");
                                mDeleteMessageDialog.show();
                                return;
                            }
                        }
                    }

                }
                break;
            // 1181 关注，1182 取消关注
            case MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK:
            case MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK:
                // Both follow and unfollow clicks are accepted only on fan notice rows.
                if (mData.size() > position) {
                    if (mData.get(position) != null && mData.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (String.valueOf(args).equals(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getMessageId())) {
                                // The event tag chooses the action: follow runs at once, unfollow
                                // opens its confirm dialog first.
                                if (eventTag == MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK) {
                                    followUser(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getUserId(), position);
                                } else {
                                    unFollowUser(((MessageCenterListBean.FansNoticeBean) mData.get(position)).getUserId(), position);
                                }
                                // Unlike the other click branches, this mark-read request is sent
                                // whatever the row's isRead value, and even before an unfollow is
                                // confirmed.
                                getPresent().getReadItemData(String.valueOf(args));
                                return;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFeedBaseUserPresenter != null) {
            mFeedBaseUserPresenter.detachView();
        }
        if (mBroadcastPresenter != null) {
            mBroadcastPresenter.detachView();
        }
        if (mReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        }
    }

    /**
     * Back closes the whole host activity, not just this fragment.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with dark icons and text, to sit over a light toolbar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.0f)
                .init();
    }

    @Override
    public MessageSystemNoticeListPresent newPresent() {
        return new MessageSystemNoticeListPresent();
    }

    /**
     * The page type string chooses the toolbar title, the request code from getRequestTypeString,
     * and so which notices the list shows.
     */
    public static MessageNoticeListFragment getInstance(String pageTypeString) {
        MessageNoticeListFragment fragment = new MessageNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type_string", pageTypeString);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inner class so it can read mData and call refreshItem of the fragment that registered it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action or another action are ignored.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_sync_follow_state".equals(action)) {
                String uid = intent.getStringExtra("uid");
                // A missing is_follow extra counts as not followed, so those rows are shown as
                // unfollowed.
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                            // Every fan notice from the broadcast user id is updated, the same as
                            // in the follow callbacks, so rows stay in step with follow changes
                            // made in other screens.
                            if (((MessageCenterListBean.FansNoticeBean) mData.get(i)).getUserId().equals(uid)) {
                                ((MessageCenterListBean.FansNoticeBean) mData.get(i)).setFollowed(isFollow);
                                refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }
}
