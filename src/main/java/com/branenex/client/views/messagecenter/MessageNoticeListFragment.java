/*
 * Shows one category of message-center notices, chosen by the page_type_string argument, as a
 * paged list inside a SmartRefreshLayout. initData sets up helpers, arguments, views and
 * listeners, then asks MessageNoticePresenter for a page. Results arrive in onDataLoaded or
 * onLoadFailed, which turn each raw entry into one of three bean types by its style and switch
 * between the loading, empty and network-error views. The items list feeds the MultiTypeAdapter,
 * and nextPage is the paging cursor: when it is empty the next result replaces the list, otherwise
 * it is appended. Row clicks go through onBaseItemMultiClick, and follow changes are sent on the
 * local action_sync_follow_state broadcast, which this fragment's own receiver applies to matching
 * fans rows.
 */
package com.branenex.client.views.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.views.coach.PhotoViewActivity;
import com.branenex.client.views.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.widget.PromptDialog;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.presenter.ContentPresenter;
import app.presenter.ReceiverPresenter;

import app.callback.CourseActionCallback;

import app.messagecenter.FansNoticeAdapter;
import app.messagecenter.LikeCommentNoticeAdapter;
import app.messagecenter.SystemNoticeAdapter;

import messagecenter.MessageNoticePresenter;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.util.SchemeRouter2;
import app.util.FormatUtils;

import com.branenex.frame.util.parser.JsonUtil;

/**
 * Receives row clicks through onBaseItemMultiClick and follow results through the overridden
 * onFollow and onUnfollow methods. getPresenter() returns the MessageNoticePresenter built in
 * newPresent, while the two extra presenters below handle follow requests and the broadcast
 * filter.
 */
public class MessageNoticeListFragment extends BaseModelFragment<MessageNoticePresenter> implements OnItemMultiClickListener,  CourseActionCallback {
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout2;
    private PromptDialog unfollowDialog;
    private PromptDialog deleteDialog;
    /**
     * The adapter is handed the items list in initViews. Code that changes items must then call
     * refreshList or refreshItem so the RecyclerView redraws.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private ContentPresenter messagePresenter;
    private ReceiverPresenter followPresenter;
    private String uid = "";
    /**
     * Picks the title in initViews and the code returned by getPageTypeCode. Any value other than
     * the five known keys leaves the title untouched and yields an empty code.
     */
    private String pageTypeString = "";
    /**
     * Holds the inverse of the last response's hasNext. While it is true, a load-more pull just
     * ends its animation and sends no request.
     */
    private boolean hasNoMore;
    /**
     * Paging cursor copied from the last response's getNext(). When it is empty, the next
     * successful load clears items first and a failed load may show the network-error view.
     * onRefresh resets it to empty to start over.
     */
    private String nextPage = "";
    /**
     * Registered in initHelpers only when the fragment has an activity, and unregistered in
     * onDestroy under the same condition.
     */
    private MyBroadcastReceiver syncReceiver;
    private RelativeLayout loadingView, emptyView, networkErrorView;
    private TextView actionText;

    /**
     * Each field keeps its empty default unless the argument is present and not blank. newInstance
     * only sets page_type_string, so uid stays empty for fragments created through it.
     */
    private void parseArguments() {
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("uid"))) {
            uid = getArguments().getString("uid");
        }
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("page_type_string"))) {
            pageTypeString = getArguments().getString("page_type_string");
        }
    }

    /**
     * The back image finishes the host activity. The trailing call records the click for analytics
     * after the handler has run.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finishPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Retry action of the state views. It first calls showNetworkErrorView, which only changes
     * visibility while nextPage is empty, and then requests the same page again, because nextPage
     * is left as it was.
     */
    @SensorsDataInstrumented
    private void onActionClick(View v) {
        showNetworkErrorView();
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When the last response said there was no next page, only the load-more animation is stopped.
     * Otherwise the page named by nextPage is requested.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!hasNoMore) {
            loadData();
        } else {
            refreshLayout2.finishLoadMore();
        }
    }

    /**
     * Clearing the cursor before loading makes onDataLoaded treat the response as a first page and
     * replace items instead of appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        nextPage = "";
        loadData();
    }

    /**
     * 删除通知消息弹窗点击处理
     */
    private void onDeleteMessageClick(final Object messageId, final int pos, View v) {
        // left_btn only closes the dialog. right_btn asks the presenter to delete the message,
        // then removes the row at pos straight away without waiting for any result, redraws, and
        // shows the empty view if that was the last row.
        switch (v.getId()) {
            case R.id.left_btn:

                deleteDialog.dismiss();
                break;
            case R.id.right_btn:
                getPresenter().deleteMessage(String.valueOf(messageId));
                // pos is the index captured when the dialog was built in onBaseItemMultiClick, so
                // it points at the row that was tapped.
                items.remove(pos);
                refreshList();
                if (items.size() == 0) {
                    showEmptyView();
                }
                deleteDialog.dismiss();
                break;
        }
    }

    /**
     * 删除通知消息弹窗点击处理
     */
    private void onDeleteFansClick(final Object messageId, final int pos, View v) {
        // Runs the same steps as onDeleteMessageClick. It is the handler for the delete dialog
        // opened on a FansNoticeBean row.
        switch (v.getId()) {
            case R.id.left_btn:
                deleteDialog.dismiss();
                break;
            case R.id.right_btn:
                getPresenter().deleteMessage(String.valueOf(messageId));
                items.remove(pos);
                refreshList();
                if (items.size() == 0) {
                    showEmptyView();
                }
                deleteDialog.dismiss();
                break;
        }
    }

    /**
     * 取消关注弹窗点击处理
     */
    private void onUnfollowDialogClick(String uid, final int pos, View v) {
        // right_btn passes the user id and row position to messagePresenter.fetchList and closes
        // the dialog. The row is not changed here: in this class, fans rows change follow state
        // only in onFollowSuccess, onUnfollowSuccess and the sync receiver.
        switch (v.getId()) {
            case R.id.left_btn:
                unfollowDialog.dismiss();
                break;
            case R.id.right_btn:
                messagePresenter.fetchList(uid, pos);
                unfollowDialog.dismiss();
                break;
        }
    }

    /**
     * A new dialog is built on each call and replaces the field, so the dialog that was last shown
     * is the one closed by onUnfollowDialogClick.
     */
    private void showUnfollowDialog(String uid, final int pos) {
        unfollowDialog = new PromptDialog(getContext(), R.style.MaterialDialogSheet,
                v ->
                {
                    onUnfollowDialogClick(uid, pos, v);
                }, "确定不再关注此人?", "取消", "确定");
        unfollowDialog.show();
    }

    private void followUser(String uid, final int pos) {

        // Following needs no confirmation, unlike unfollowing. The user id and position are passed
        // straight to messagePresenter.fetchDetail.
        messagePresenter.fetchDetail(uid, pos);

    }

    /*********************************** List相关   **********************************/

    private void loadData() {
        // Every kind of load goes through this one call: first load, retry, refresh and load-more.
        // What separates them is the value of nextPage at the time the result arrives.
        getPresenter().loadMessages();
    }

    /**
     * Only the page type is stored. initViews reads it to set the title, and getPageTypeCode maps
     * it to a numeric code string.
     */
    public static MessageNoticeListFragment newInstance(String pageTypeString) {
        MessageNoticeListFragment followFragment = new MessageNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type_string", pageTypeString);
        followFragment.setArguments(bundle);
        return followFragment;
    }

    private void bindListeners() {
        // Needs initViews to have run first, since every view used here is looked up there.
        emptyImage.setOnClickListener(this::onBackClick);
        actionText.setOnClickListener(this::onActionClick);
        // Clicks on the network-error container are only recorded for analytics. The retry itself
        // is bound to actionText.
        networkErrorView.setOnClickListener(MessageNoticeListFragment::onEmptyClick);
        // The load-more and refresh listeners are attached only when the layout provides a
        // refresh_layout.
        if (refreshLayout2 != null) {
            refreshLayout2.setOnLoadMoreListener(this::onLoadMore);
            refreshLayout2.setOnRefreshListener(this::onRefresh);
        }
    }

    @SensorsDataInstrumented
    private static void onEmptyClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up the views, sets up the list and state views, and sets the title from
     * pageTypeString. parseArguments must therefore run before it.
     */
    protected void initViews() {
        emptyImage = (ImageView) findView(R.id.image_translate_back);
        refreshLayout2 = (SmartRefreshLayout) findView(R.id.refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter picks the row binder by the item's class, so only these three bean classes
        // can be placed in items. Each binder gets this fragment as its click listener.
        adapter.register(MessageCenterListBean.SystemNoticeBean.class, new SystemNoticeAdapter(this));
        adapter.register(MessageCenterListBean.LikeCommentNoticeBean.class, new LikeCommentNoticeAdapter(getContext(), this));
        adapter.register(MessageCenterListBean.FansNoticeBean.class, new FansNoticeAdapter(getContext(), this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are bound from items, so later changes only need a notify call instead of a new
        // list.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        loadingView = (RelativeLayout) findView(R.id.loading_view);
        emptyView = (RelativeLayout) findView(R.id.empty_container);
        networkErrorView = (RelativeLayout) findView(R.id.network_error_container);
        actionText = (TextView) findView(R.id.tip_action);
        // The empty view gets a white background, a fixed image and fixed tip text before any data
        // has loaded.
        emptyView.setBackgroundColor(Color.WHITE);
        ((ImageView) findView(R.id.page_empty_img)).setImageResource(R.drawable.page_empty);
        ((TextView) findView(R.id.page_empty_tip)).setText("暂无任何消息");
        // Sets the page title from the page type key. An unknown key keeps whatever title the
        // layout already has.
        switch (pageTypeString) {
            case "fragment_like_notice":
                ((TextView) findView(R.id.title_text)).setText("击掌互动");
                break;
            case "fragment_system_notice":
                ((TextView) findView(R.id.title_text)).setText("系统通知");
                break;
            case "fragment_comment_notice":
                ((TextView) findView(R.id.title_text)).setText("动态评论");
                break;
            case "fragment_fans_notice":
                ((TextView) findView(R.id.title_text)).setText("新增粉丝");
                break;
            case "fragment_at_notice":
                ((TextView) findView(R.id.title_text)).setText("@我的");
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public MessageNoticePresenter newPresent() {
        return new MessageNoticePresenter();
    }

    @Override
    public void initImmersionBar() {
        // Colors the status bar and asks for dark status-bar icons so they stay readable on that
        // color.
        ImmersionBar
                .with(this).statusBarColor(R.color.doing_task_color).statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_followed_fragment;
    }

    /**
     * The order matters. Helpers come first so the presenters exist, arguments before views
     * because the title depends on pageTypeString, listeners after the views exist, and the first
     * load last.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initHelpers();
        parseArguments();
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Both extra presenters are attached to this fragment, and the detachView calls in onDestroy
     * undo that.
     */
    public void initHelpers() {
        messagePresenter = new ContentPresenter();
        messagePresenter.attachView(this);
        followPresenter = new ReceiverPresenter();
        followPresenter.attachView(this);
        syncReceiver = new MyBroadcastReceiver();
        // The filter is built by followPresenter for the same action string that onFollowSuccess
        // and onUnfollowSuccess send. So when registration happens, the fragment also gets its own
        // follow broadcasts.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(syncReceiver, followPresenter.buildIntentFilter("action_sync_follow_state"));
        }

    }


    /**
     * Handles row clicks by type. Each branch first checks that pos is inside items and that the
     * row at pos has the expected bean class, then compares the clicked id with that row's message
     * id. Only on a match does it act, mark the notice read and return.
     */
    @Override
    public void onBaseItemMultiClick(final int type, final int pos, final Object id) {
        switch (type) {
            // follow / unfollow button
            case MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK:
            // Follow and unfollow share one branch and react only on FansNoticeBean rows. Follow
            // acts at once, while unfollow asks for confirmation first. In both cases the notice
            // is marked read on the server, but its isRead field is not changed here.
            case MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK:
                if (items.size() > pos) {
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            // The check reads items.get(pos) on every pass rather than
                            // items.get(i). It therefore passes or fails the same way on each
                            // pass, and a match returns on the first one.
                            if (String.valueOf(id).equals(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getMessageId())) {
                                if (type == MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK){
                                    followUser(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getUserId(), pos);

                                } else {
                                    showUnfollowDialog(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getUserId(), pos);
                                }
                                getPresenter().markAsRead(String.valueOf(id));
                                return;
                            }
                        }
                    }
                }
                break;
            // delete message
            case MultiTypeClickAction.NOTICE_REMOVE_CLICK:
                if (items.size() > pos) {
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getMessageId())) {
                                // The delete dialog is offered only for like/comment rows and,
                                // further below, for fans rows. An unread notice is marked read
                                // before the dialog opens, whether or not the user then confirms.
                                if (((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
                                deleteDialog = new PromptDialog(getContext(), R.style.MaterialDialogSheet,
                                        v ->
                                        {
                                            onDeleteMessageClick(id, pos, v);
                                        }, "确定删除消息?", "取消", "确定");
                                deleteDialog.show();
                                return;
                            }
                        }
                    }
                    // Reached when the row at pos is not a matching LikeCommentNoticeBean. The
                    // same checks are then run for a FansNoticeBean row, whose confirm button goes
                    // to onDeleteFansClick.
                    if (items.size() > pos) {
                        if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.FansNoticeBean) {

                            for (int i = 0; i < items.size(); i++) {
                                if (String.valueOf(id).equals(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getMessageId())) {
                                    if (((MessageCenterListBean.FansNoticeBean) items.get(pos)).getIsRead() != 1) {
                                        getPresenter().markAsRead(String.valueOf(id));
                                    }
                                    deleteDialog = new PromptDialog(getContext(), R.style.MaterialDialogSheet,
                                            v ->
                                            {
                                                onDeleteFansClick(id, pos, v);
                                            }, "确定删除消息?", "取消", "确定");
                                    deleteDialog.show();
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            // item click
            case MultiTypeClickAction.NOTICE_CLICK:
                // Opening a row: a non-empty jump protocol is routed through SchemeRouter2 for
                // every bean type. System notices without one can still open their image instead.
                if (items.size() > pos) {
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.SystemNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getMessageId())) {

                                if (((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getJumpProtocol() != null && ((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getJumpProtocol().length() > 0) {
                                    SchemeRouter2.skipTo(getContext(), ((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getJumpProtocol(), "");
                                } else if (!TextUtils.isEmpty(((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getImage())) {
                                    // The photo viewer takes an album list as JSON. A single
                                    // AlbumsBean holding the notice image is therefore wrapped in
                                    // a list and opened at index 0.
                                    List<CoachDetailData.AlbumsBean> albums = new ArrayList<>();
                                    CoachDetailData.AlbumsBean album = new CoachDetailData.AlbumsBean();
                                    album.setPicture_url(((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getImage());
                                    albums.add(album);
                                    PhotoViewActivity.launch(activity, 0, JsonUtil.getInstance().toJson(albums), 0, "");

                                }
                                // Only the system-notice branch also sets isRead locally and
                                // redraws the row. The like/comment and fans branches below only
                                // send markAsRead.
                                if (((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                    ((MessageCenterListBean.SystemNoticeBean) items.get(pos)).setIsRead(1);
                                    adapter.notifyItemChanged(pos);
                                }
                                return;
                            }
                        }
                    }
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getMessageId())) {
                                if (((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getJumpProtocol() != null && ((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getJumpProtocol().length() > 0) {
                                    SchemeRouter2.skipTo(getContext(), ((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getJumpProtocol(), "");
                                }

                                if (((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
                                return;

                            }
                        }
                    }
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getMessageId())) {
                                if (((MessageCenterListBean.FansNoticeBean) items.get(pos)).getJumpProtocol() != null && ((MessageCenterListBean.FansNoticeBean) items.get(pos)).getJumpProtocol().length() > 0) {
                                    SchemeRouter2.skipTo(getContext(), ((MessageCenterListBean.FansNoticeBean) items.get(pos)).getJumpProtocol(), "");
                                }

                                if (((MessageCenterListBean.FansNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
                                return;

                            }
                        }
                    }
                }
                break;
            // avatar click
            case MultiTypeClickAction.NOTICE_PROFILE_CLICK:
                // An avatar tap opens the profile of the row's userId for all three bean types. An
                // unread notice is then marked read on the server.
                if (items.size() > pos) {
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.SystemNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getUserId(), "6");
                                if (((MessageCenterListBean.SystemNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
                                return;
                            }
                        }
                    }
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.LikeCommentNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getUserId(), "6");
                                if (((MessageCenterListBean.LikeCommentNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
                                return;
                            }
                        }
                    }
                    if (items.get(pos) != null && items.get(pos) instanceof MessageCenterListBean.FansNoticeBean) {
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(id).equals(((MessageCenterListBean.FansNoticeBean) items.get(pos)).getMessageId())) {
                                UserProfileActivity.start(getContext(), ((MessageCenterListBean.FansNoticeBean) items.get(pos)).getUserId(), "6");
                                if (((MessageCenterListBean.FansNoticeBean) items.get(pos)).getIsRead() != 1) {
                                    getPresenter().markAsRead(String.valueOf(id));
                                }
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
    public void onDestroy() {
        // After the base teardown, both extra presenters are detached so they stop calling back
        // into this fragment. The sync receiver is then unregistered.
        super.onDestroy();
        if (messagePresenter != null) {
            messagePresenter.detachView();
        }
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        // The unregister is skipped when there is no activity. This mirrors the registration in
        // initHelpers, which had the same condition.
        if (syncReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(syncReceiver);
        }
    }

    /**
     * Ends both refresh animations so the layout does not stay in the loading state. The toast
     * text depends on whether the device reports a usable network.
     */
    public void onLoadFailed() {
        if (refreshLayout2 != null) {
            refreshLayout2.finishLoadMore();
            refreshLayout2.finishRefresh();
        }
        // With nothing loaded yet, a failed load shows the network error view with its retry action.
        if (items.isEmpty()) {
            showNetworkErrorView();
        }
        refreshList();
        // getContext() is null once the fragment is detached. The network check then falls back to
        // the application context.
        if (!NetworkUtils.isNetworkAvailable(getContext() == null ? MyApplication.getAppContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", 0);
        }
    }

    /**
     * Merges one page into items. The paging state is then updated from the response: load-more is
     * enabled when hasNext is true, and the next cursor is stored.
     */
    public void onDataLoaded(MessageCenterListBean listBean){

        // Hiding every state view also turns load-more back on. The block at the end of this
        // method then sets it to its real value.
        hideStateViews();
        // A result with an empty cursor is a first page or a refresh, so the old rows are dropped.
        // For example, after onRefresh a list of 30 rows is cleared before the new page is added.
        if (nextPage.length() == 0) {items.clear();}

        if (refreshLayout2 != null) {
            refreshLayout2.finishLoadMore();
            refreshLayout2.finishRefresh();
        }
        // Each raw entry holds its payload as a JSON string in getData(). The payload is parsed
        // into the bean class picked by getStyle(). Style values with no branch are skipped just
        // like style 0.
        if ((listBean.getItems() != null && listBean.getItems().size() > 0)) {
            for (int i = 0; i < listBean.getItems().size(); i++) {
                // style 0 entries are not shown
                if (listBean.getItems().get(i).getStyle() == 0) {
                    continue;
                }

                // Style 1 becomes a system notice. Entries whose payload parses to null or has a
                // blank userId are dropped for every style.
                if (listBean.getItems().get(i).getStyle() == 1) {
                    MessageCenterListBean.SystemNoticeBean bean = JSON.parseObject(listBean.getItems().get(i).getData(), MessageCenterListBean.SystemNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null) {
                        if (!(FormatUtils.isBlank(bean.getUserId()))) {
                            items.add(bean);
                        }
                    }
                }

                // Styles 2 and 3 share the like/comment row binder.
                if (listBean.getItems().get(i).getStyle() == 2
                        || listBean.getItems().get(i).getStyle() == 3) {
                    MessageCenterListBean.LikeCommentNoticeBean bean = JSON.parseObject(listBean.getItems().get(i).getData(), MessageCenterListBean.LikeCommentNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null) {
                        if (!(FormatUtils.isBlank(bean.getUserId()))) {
                            items.add(bean);
                        }
                    }
                }
                // Styles 4 and 5 both parse to FansNoticeBean, so both use the fans row with its
                // follow button.
                if (listBean.getItems().get(i).getStyle() == 4) {
                    MessageCenterListBean.FansNoticeBean bean = JSON.parseObject(listBean.getItems().get(i).getData(), MessageCenterListBean.FansNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null) {
                        if (!(FormatUtils.isBlank(bean.getUserId()))) {
                            items.add(bean);
                        }
                    }
                }
                if (listBean.getItems().get(i).getStyle() == 5) {
                    MessageCenterListBean.FansNoticeBean bean = JSON.parseObject(listBean.getItems().get(i).getData(), MessageCenterListBean.FansNoticeBean.class, Feature.SupportNonPublicField);
                    if (bean != null) {
                        if (!(FormatUtils.isBlank(bean.getUserId()))) {
                            items.add(bean);
                        }
                    }
                }
            }
        }

        // The check runs after merging, so it only fires when the whole list is empty, not merely
        // this page. For example, a load-more page of 10 entries that are all style 0 still leaves
        // the earlier rows on screen.
        if (items.size() == 0) {
            showEmptyView();
        }
        // Set before nextPage is replaced, so onLoadMore and the block below see this response's
        // state. For example, hasNext false gives hasNoMore true, and load-more is turned off.
        this.hasNoMore = !listBean.isHasNext();
        nextPage = listBean.getNext();
        recyclerView.smoothScrollBy(0,1);
        refreshList();
        // Runs last, so this is what decides whether load-more is enabled. It overrides what
        // hideStateViews or showEmptyView set earlier in the method.
        if (refreshLayout2 != null) {if (hasNoMore) {
            refreshLayout2.setEnableLoadMore(false);
        } else {
            refreshLayout2.setEnableLoadMore(true);
        }}
    }

    @Override
    public void onFollowFailed(String followTag, Object followTaskData, int position, Object uid) {
        // Both failure callbacks only show a toast. The rows are left unchanged, so the button
        // keeps its earlier state.
        showFollowToast(false, "关注失败");
    }

    @Override
    public void onUnfollowFailed(String followTag, Object followTaskData, int position, Object uid) {
        showFollowToast(false, "取消关注失败");
    }

    /**
     * Acts only when the fragment has an activity and the row at position is a fans row. It
     * broadcasts the new state for uid, then marks every fans row with that userId as followed and
     * redraws each of them.
     */
    @Override
    public void onFollowSuccess(String followTag, Object followTaskData, int position, Object uid) {
        if (getActivity() != null && items.size() > position) {
            if (items.get(position) != null && items.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                Intent intent = new Intent("action_sync_follow_state");
                intent.putExtra("uid", (String) uid);
                intent.putExtra("is_follow", true);
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
                // The same user can appear in several fans rows, so all of items is scanned
                // instead of only position. For example, two follow notices from one user both
                // switch to followed.
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                            if (((MessageCenterListBean.FansNoticeBean) items.get(i)).getUserId().equals((String) uid)) {
                                ((MessageCenterListBean.FansNoticeBean) items.get(i)).setFollowed(true);
                                refreshItem(i);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Same steps as onFollowSuccess but with is_follow false, so every fans row for uid is shown
     * as not followed.
     */
    @Override
    public void onUnfollowSuccess(String followTag, Object followTaskData, int position, Object uid) {
        if (getActivity() != null && items.size() > position) {
            if (items.get(position) != null && items.get(position) instanceof MessageCenterListBean.FansNoticeBean) {
                Intent intent = new Intent("action_sync_follow_state");
                intent.putExtra("uid", (String) uid);
                intent.putExtra("is_follow", false);
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                            if (((MessageCenterListBean.FansNoticeBean) items.get(i)).getUserId().equals((String) uid)) {
                                ((MessageCenterListBean.FansNoticeBean) items.get(i)).setFollowed(false);
                                refreshItem(i);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Bound to the back image. It closes the whole host activity, not just this fragment.
     */
    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Positions at or past the end of items are ignored. Callers loop over items, so the index is
     * valid at the time of the call.
     */
    public void refreshItem(int position) {
        if (items.size() > position) {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Redraws every row. It is used after rows are removed or replaced, where a single-item notify
     * would not cover the change.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Load-more is switched off so an empty page cannot be pulled for more. The three state views
     * are touched only when all of them were found.
     */
    public void showEmptyView() {
        if (refreshLayout2 != null) {
            refreshLayout2.setEnableLoadMore(false);
        }
        if (loadingView != null && emptyView != null && networkErrorView != null) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the list to its normal view with load-more switched back on.
     */
    public void hideStateViews() {
        if (refreshLayout2 != null) {
            refreshLayout2.setEnableLoadMore(true);
        }
        if (loadingView != null && emptyView != null && networkErrorView != null) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view and switches load-more off, using the same null checks as the other
     * state methods.
     */
    public void showLoadingView() {
        if (refreshLayout2 != null) {
            refreshLayout2.setEnableLoadMore(false);
        }
        if (loadingView != null && emptyView != null && networkErrorView != null) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes visibility only while nextPage is empty. That means only when no page has loaded, or
     * after a refresh, so a failed load-more never hides rows that are already shown.
     */
    public void showNetworkErrorView() {
        if (loadingView != null && emptyView != null && networkErrorView != null) {
            if (nextPage.length() == 0) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void onShowHook() {
        // do nothing
    }

    public void onHideHook() {
        // do nothing
    }

    /**
     * Shows the custom follow toast only while the host activity is alive. Any exception from
     * building or showing it is swallowed, so a failed toast cannot crash the callback that called
     * it.
     */
    public void showFollowToast(boolean isSuccess, String msg) {
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", isSuccess ? R.drawable.toast_follow_success : R.drawable.toast_follow_failed, "", msg));
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Exposes the current paging cursor. It is empty before the first successful load and after
     * onRefresh.
     */
    public String getNextPage() {
        return nextPage;
    }

    /**
     * Maps the page type key to a numeric code string, for example fragment_fans_notice to "4". An
     * unknown key gives an empty string.
     */
    public String getPageTypeCode() {
        switch (pageTypeString) {
            case "fragment_like_notice":
                return "2";
            case "fragment_system_notice":
                return "1";
            case "fragment_comment_notice":
                return "3";
            case "fragment_fans_notice":
                return "4";
            case "fragment_at_notice":
                return "5";
            default:
                break;
        }
        return "";
    }

    /**
     * Non-static inner class, so it works directly on the fragment's items and adapter.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics SDK before any handling. Intents with no
            // action are then ignored.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action;
            action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            if ("action_sync_follow_state".equals(action)) {

                String uid = intent.getStringExtra("uid");
                // A missing is_follow extra counts as not followed.
                boolean followed = intent.getBooleanExtra("is_follow", false);
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof MessageCenterListBean.FansNoticeBean) {
                            // Every fans row whose userId matches is updated and redrawn. This is
                            // the same rule as onFollowSuccess, so a broadcast this fragment sent
                            // itself just sets the same state again.
                            if (((MessageCenterListBean.FansNoticeBean) items.get(i)).getUserId().equals(uid)) {
                                ((MessageCenterListBean.FansNoticeBean) items.get(i)).setFollowed(followed);
                                refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }
}
