/*
 * Shows the comments of one post in a paged RecyclerView and keeps that list in step with what the
 * user does. CommentListPresenter loads pages through loadData and hands each result to
 * onCommentsLoaded, which appends to the shared items list that the MultiTypeAdapter renders. A
 * FollowPresenter held as commentController sends the like, unlike, delete and report requests,
 * and its answers come back through the FollowCallback methods here. Row clicks arrive in
 * onBaseItemMultiClick, which calls commentController, opens a long-press menu, or passes reply
 * and report requests to the host's CommentListener. The host can also push local changes in
 * through addComment, addReply, removeReply and updateLike, which edit the matching items in place
 * and notify the adapter.
 */
package com.branenex.client.views.postdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.ui.postdetail.item.CommentItemViewBinder;
import app.callback.FollowCallback;
import app.presenter.FollowPresenter;
import app.util.FormatUtils;
import app.util.NetworkUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.User;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import presenter.postdetail.CommentListPresenter;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own comment rows and as the FollowCallback view of
 * commentController, so both row clicks and request results arrive on this one instance.
 */
public class CommentListFragment extends BaseModelFragment<CommentListPresenter> implements OnItemMultiClickListener, FollowCallback {
    /**
     * Returns true only when the text reached the system clipboard. It returns false if the
     * fragment has no context, if the clipboard service is missing, or if any exception is thrown
     * along the way.
     */
    private boolean copyToClipboard(String text) {
        try {
            if (getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Callbacks to the host screen. onCommentAdded fires for new comments and for replies added
     * through addReply, but not for addReplyQuietly. onCommentDeleted fires only after a delete
     * succeeds.
     */
    public interface CommentListener {
        void onReply(CommentListDataBean.CommentBean data, int position);
        void onReport(CommentListDataBean.CommentBean data, int position);
        void onCommentAdded();
        void onCommentDeleted(String commentId);
    }

    private RecyclerView commentList;
    private SmartRefreshLayout refreshLayout4;
    /**
     * The adapter and the items list are linked once in initViews, so every later change to items
     * must be followed by a notify call before the rows show it.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    /**
     * Keeps the empty default when the argument is missing or blank.
     */
    private String postId = "";
    /**
     * Stays empty when no profile is logged in. In that case it never equals a comment's user id,
     * so every comment is treated as someone else's.
     */
    private String currentUserId = "";
    /**
     * Sends the like, unlike, delete and report requests; each one is keyed by the comment id and
     * its list position.
     */
    private FollowPresenter commentController;
    /**
     * Counts up by one after each loaded page and is reset to 1 on retry; getPage exposes it as a
     * string.
     */
    private int page = 1;
    /**
     * Set from the size of the last page loaded; while true, load-more requests stop without
     * fetching.
     */
    private boolean noMoreData;
    /**
     * Reused across menus; refreshList dismisses it whenever the list is redrawn.
     */
    private CustomRecyclerViewAlertDialog actionDialog;
    private CommentListener listener;

    /**
     * refreshLayout4 and topView must already exist, so this runs after initViews.
     */
    private void initListeners() {
        topView.setOnRetryClickListener(view -> onRetryClick(view));
        refreshLayout4.setOnLoadMoreListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }

    /**
     * Reads the post id that newInstance stored under "post_id", together with the current user's
     * id for the ownership checks.
     */
    private void initArguments() {
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("post_id"))) {
            postId = getArguments().getString("post_id");
        }
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUserId = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
        }
    }

    private void initViews() {
        // findView can only find these once the layout from getLayoutId has been inflated.
        commentList = (RecyclerView) findView(R.id.comment_list);
        refreshLayout4 = (SmartRefreshLayout) findView(R.id.refreshLayout4);
        //解决局部刷新 闪烁问题
        ((DefaultItemAnimator) commentList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Each CommentBean row is bound by CommentItemViewBinder with this fragment as its
        // listener, so the like, more, click and long-press actions all come back to
        // onBaseItemMultiClick.
        adapter.register(CommentListDataBean.CommentBean.class, new CommentItemViewBinder(getContext(), this, 0));
        ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        commentList.setLayoutManager(layoutManager);
        // The adapter holds this same items instance, so edits made elsewhere only need a notify
        // call afterwards.
        adapter.setItems(items);
        commentList.setAdapter(adapter);
        // Sets up the empty-state view: an image, text colour -1 (opaque white as an ARGB int) and
        // the "评论为空" (no comments) label.
        bottomView.setImageResource(2131624385);
        bottomView.setTextColor(-1);
        bottomView.setText("评论为空");
    }

    /**
     * Stores the post id in the arguments bundle so it survives the fragment being recreated;
     * initArguments reads it back.
     */
    public static CommentListFragment newInstance(String postId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CommentListPresenter newPresent() {
        return new CommentListPresenter();
    }

    @Override
    public int getLayoutId() {
        return 2131493317;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    /**
     * Prepends the current user's new comment so it shows at the top at once. Nothing happens when
     * there is no user profile, and in that case the listener is not told either.
     */
    public void addComment(String content, String commentId, ArrayList<FocusBean> focusArrayList) {
        if (ApiManager.getInstance().getUserProfile() != null) {
            User user = ApiManager.getInstance().getUserProfile();
            // Builds the row from profile data and the current time in milliseconds, passing the
            // literal false, 0 and 0 along with the caller's commentId and focus list.
            items.add(0, new CommentListDataBean.CommentBean(
                    content,
                    String.valueOf(user.getId()),
                    user.getNickName(),
                    user.getAvatar(),
                    System.currentTimeMillis(),
                    commentId,
                    false,
                    0,
                    0,
                    FormatUtils.getVipLevel(),
                    focusArrayList));
            if (items.size() > 0) {
                hideErrorView();
                hideLoading();
            }
            // A full refresh is used because inserting at index 0 moves every existing position.
            adapter.notifyDataSetChanged();

            // 通知listener评论数+1
            if (listener != null) {
                listener.onCommentAdded();
            }
        }
    }

    /**
     * Removes the row only when the item at position is still the comment with the given id. A
     * stale position, for example one shifted by a new comment added on top, leaves the list
     * unchanged.
     */
    public void removeComment(int position, String id) {
        if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) items.get(position)).getCommentId().equals(id)) {
            items.remove(position);
            refreshList();
        }
    }

    /**
     * Updates the first comment whose id matches and rebinds only that row. If no row matches,
     * nothing happens.
     */
    public void updateLike(String commentId, boolean isLike, int likeCount) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) items.get(i)).getCommentId().equals(commentId)) {
                ((CommentListDataBean.CommentBean) items.get(i)).setLike(isLike);
                ((CommentListDataBean.CommentBean) items.get(i)).setLikeCount(likeCount);
                notifyItemChangedAt(i);
                break;
            }
        }
    }

    /**
     * Appends the current user's reply to the matching comment and raises its reply count. For
     * example, a count of 2 becomes 3 and the new ReplyBean is added to its shown replies. Then
     * the listener is told.
     */
    public void addReply(String commentId, String replyId, String content) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) items.get(i)).getCommentId()
                    .equals(commentId)) {
                if (ApiManager.getInstance().getUserProfile() != null) {
                    User user = ApiManager.getInstance().getUserProfile();
                    CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) items.get(i);
                    // The count is kept apart from the shown reply list, so it can be larger than
                    // the number of replies actually shown.
                    commentBean.setReplyCount(commentBean.getReplyCount() + 1);
                    commentBean.addReplyList(new CommentListDataBean.CommentBean.ReplyBean(user.getNickName(), replyId, content));
                    adapter.notifyDataSetChanged();

                    // 通知listener回复数+1
                    if (listener != null) {
                        listener.onCommentAdded();
                    }
                }
                break;
            }
        }
    }

    /**
     * Works like addReply, but it does not call listener.onCommentAdded, so the host's count is
     * not changed.
     */
    public void addReplyQuietly(String commentId, String replyId, String content) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) items.get(i)).getCommentId().equals(commentId)) {
                if (ApiManager.getInstance().getUserProfile() != null) {
                    User user = ApiManager.getInstance().getUserProfile();

                    CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) items.get(i);
                    commentBean.setReplyCount(commentBean.getReplyCount() + 1);

                    commentBean.addReplyList(new CommentListDataBean.CommentBean.ReplyBean(user.getNickName(), replyId, content));
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Takes a reply off a comment's shown replies. It returns after the first comment that
     * matches, whether or not a reply was found.
     */
    public void removeReply(String commentId, String replyId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) items.get(i)).getCommentId()
                    .equals(commentId)) {
                int count = 0;
                if (((CommentListDataBean.CommentBean) items.get(i)).getReplyList() != null && ((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                        .size() > 0) {
                    // When exactly one reply is shown but the count says more exist, the reply
                    // stays in place. Its text is replaced with "回复已被删除" (reply deleted) if the
                    // ids match, and the count drops: for example, one shown and a count of 5
                    // gives a count of 4.
                    if (((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                            .size() == 1 && ((CommentListDataBean.CommentBean) items.get(i)).getReplyCount() > 1) {
                        // 只展示了一条回复时，不移除，只标记为已删除
                        if (replyId.equals(((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                                .get(0)
                                .getReplyId())) {
                            CommentListDataBean.CommentBean.ReplyBean replyBean = ((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                                    .get(0);
                            replyBean.setContent("回复已被删除");
                        }
                        ((CommentListDataBean.CommentBean) items.get(i)).setReplyCount(((CommentListDataBean.CommentBean) items.get(i)).getReplyCount() - 1);
                        // Only the changed comment row is rebound, not the whole list.
                        notifyItemChangedAt(i);
                        break;
                    } else {
                        // Searches the shown replies for replyId. It removes the first match,
                        // lowers the count by one and stops.
                        for (int index = count; index < ((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                                .size(); index++) {
                            CommentListDataBean.CommentBean.ReplyBean replyBean = ((CommentListDataBean.CommentBean) items.get(i)).getReplyList()
                                    .get(index);
                            if (replyBean.getReplyId().equals(replyId)) {
                                ((CommentListDataBean.CommentBean) items.get(i)).getReplyList().remove(index);
                                ((CommentListDataBean.CommentBean) items.get(i)).setReplyCount(((CommentListDataBean.CommentBean) items.get(i)).getReplyCount() - 1);
                                notifyItemChangedAt(i);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Turns off load-more before switching to the empty state, so a pull cannot start a fetch on
     * an empty list.
     */
    public void showEmptyView() {
        refreshLayout4.setEnableLoadMore(false);
        onHide();
    }

    /**
     * Turns off load-more and calls onShow, used when a load fails and nothing is shown yet.
     */
    public void showRefreshFailure() {
        refreshLayout4.setEnableLoadMore(false);
        onShow();
    }

    /**
     * Ends the load-more animation. If nothing has loaded at all, it falls back to
     * showRefreshFailure, then picks the toast text by whether the network is connected.
     */
    public void showLoadFailure() {
        refreshLayout4.finishLoadMore();
        if (items.size() == 0) {
            showRefreshFailure();
        }
        // Uses the application context when the fragment is detached, so the connectivity check
        // still has a Context.
        if (!NetworkUtils.isConnected(getContext() == null ? MyApplication.getAppContext() : getContext())) {
            ToastUtils.show(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Redraws the whole list after a removal or a new page. It closes any open menu first and
     * shows the empty state when no items are left.
     */
    public void refreshList() {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (items.size() == 0) {
            showEmptyView();
        }
    }

    /**
     * 指定刷新
     */
    public void notifyItemChangedAt(int position) {
        // Guards against a null adapter; position is passed through unchecked.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The order matters: the arguments and presenter come first, the views must exist before
     * listeners are attached, and loadData runs last so the first page lands in an adapter that is
     * already set up.
     */
    @Override
    public void initData(Bundle intentData) {
        initArguments();
        initPresenter();
        initViews();
        initListeners();
        loadData();
    }

    /**
     * Attaching here routes commentController's results to the FollowCallback methods; onDestroy
     * detaches it again.
     */
    public void initPresenter() {
        commentController = new FollowPresenter();
        commentController.attachView(this);
    }

    /**
     * Every branch first checks that position is within items and still points at a CommentBean,
     * so a click on a stale row is ignored.
     */
    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object data) {
        switch (viewType) {
            case MultiTypeClickAction.COMMENT_ITEM_LIKE_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    // Records the like event with the tracker before sending the request.
                    SensorsTracker.getInstance().trackLike("2");
                    commentController.collectItem(((CommentListDataBean.CommentBean) items.get(position)).getCommentId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_MORE_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 回复
                    if (listener != null) {
                        listener.onReply((CommentListDataBean.CommentBean) items.get(position), position);
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CLICK:
                // Report is offered only for other users' comments; a tap on your own comment does
                // nothing.
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean && !currentUserId.equals(((CommentListDataBean.CommentBean) items.get(position)).getUserId())) {
                    // 举报
                    if (listener != null) {
                        listener.onReport((CommentListDataBean.CommentBean) items.get(position), position);
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CANCEL_LIKE_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    // The cancel-like action calls followUser with the comment id and position;
                    // its result arrives in onUnlikeSuccess or onUnlikeFailed.
                    commentController.followUser(((CommentListDataBean.CommentBean) items.get(position)).getCommentId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_LONG_CLICK:
                // A long press opens the copy/delete/report menu with the comment's id, its author
                // id and its position.
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 复制，删除，举报
                    showCommentMenu(((CommentListDataBean.CommentBean) items.get(position)).getCommentId(), ((CommentListDataBean.CommentBean) items.get(position)).getUserId(), position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the custom toast only while the activity is alive; flag chooses between two icon
     * resource ids. Any exception is swallowed, so a toast failure never breaks a callback.
     */
    public void showToast(boolean flag, String txt) {
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", flag ? 2131624218 : 2131624217, "", txt));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Chooses the action by the text of the menu item that was tapped, so the case labels must
     * match the DialogBean texts in showCommentMenu and in the report submenu exactly.
     */
    private void handleDialogAction(int position, String commentId, String item) {
        switch (item) {
            case "删除":
                // 删除
                commentController.likeItem(position, commentId);
                // The row is removed from items right after the request is sent, without waiting
                // for onDeleteSuccess.
                items.remove(position);
                refreshList();
                actionDialog.cancel();
                break;
            case "举报":
                // 显示二级举报菜单
                ArrayList<DialogBean> rList = new ArrayList<>();
                // The first entry is a grey, size-14 header row with a click flag of false, and
                // the last one is "取消" (cancel). Tapping either one falls to the default case.
                rList.add(new DialogBean("选择举报原因", "#FF999999", 14, false, true));
                rList.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                rList.add(new DialogBean("人身攻击、恶意言论", false, true));
                rList.add(new DialogBean("违反法律", false, true));
                rList.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                rList.add(new DialogBean("取消", true, false));
                // Reuses the open dialog, putting the report reasons in place of the first menu's
                // entries rather than closing the dialog.
                actionDialog.setData(rList);
                break;
            case "复制":
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    // Copies the comment's text and reports success or failure with one of two
                    // icons.
                    if (copyToClipboard(((CommentListDataBean.CommentBean) items.get(position)).getContent())) {
                        ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", 2131624218, "", "复制成功"));
                    } else {
                        ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", 2131624217, "", "复制失败"));
                    }
                }
                actionDialog.cancel();
                break;
            // Each report reason is sent with its own code: spam "1", personal attacks "2",
            // illegal content "3" and pornographic content "4".
            case "人身攻击、恶意言论":
                commentController.reportItem(position, commentId, "2");
                actionDialog.cancel();
                break;
            case "色情、淫秽或低俗内容":
                commentController.reportItem(position, commentId, "4");
                actionDialog.cancel();
                break;
            case "广告、抄袭垃圾信息":
                commentController.reportItem(position, commentId, "1");
                actionDialog.cancel();
                break;
            case "违反法律":
                commentController.reportItem(position, commentId, "3");
                actionDialog.cancel();
                break;
            // Covers "取消" (cancel), the header row and any other text by closing the dialog.
            default:
                actionDialog.cancel();
                break;
        }
    }

    /**
     * Toggles the menu: while it is open, a second long press closes it. Otherwise a new dialog is
     * built with copy, then delete for your own comment or report for anyone else's, then cancel.
     */
    public void showCommentMenu(String id, String userId, int position) {
        try {
            if (actionDialog != null && actionDialog.isShowing()) {
                actionDialog.cancel();
            } else {
                actionDialog = new CustomRecyclerViewAlertDialog(getContext(), 2131886892);
                ArrayList<DialogBean> list = new ArrayList<>();
                list.add(new DialogBean("复制", false, true));
                // An empty currentUserId never matches, so without a profile delete is never
                // offered.
                if (currentUserId.equals(userId)) {
                    list.add(new DialogBean("删除", "#FFFF5362", false, true));
                } else {
                    list.add(new DialogBean("举报", "#FFFF5362", false, true));
                }
                list.add(new DialogBean("取消", true, false));
                actionDialog.setData(list);
                // position and id are captured when the menu opens and used by every later item
                // tap, including the ones in the report submenu.
                actionDialog.setOnSettingDialogItemClickListener(item -> {
                    handleDialogAction(position, id, item);
                });
                actionDialog.setCanceledOnTouchOutside(true);
                actionDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * httpCode is used as the list position of the comment that was liked.
     */
    @Override
    public void onLikeSuccess(String tag, Object result, int httpCode, Object extra) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Skipped when the activity is gone or the position no longer holds a comment.
            if (items.size() > httpCode && items.get(httpCode) instanceof CommentListDataBean.CommentBean) {
                try {
                    CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) items.get(httpCode);
                    commentBean.setLike(true);
                    // For example, a like count of 4 becomes 5 here, and 5 is the count that gets
                    // broadcast.
                    commentBean.setLikeCount(commentBean.getLikeCount() + 1);

                    // 发送广播
                    if (getContext() != null) {
                        // Tells other screens through a local broadcast, under the action
                        // "action_post_detail_sync_feed", carrying the comment id, the liked flag
                        // and the new count.
                        Intent intent = new Intent("action_post_detail_sync_feed");
                        intent.putExtra("comment_id", commentBean.getCommentId());
                        intent.putExtra("is_like", true);
                        intent.putExtra("like_count", commentBean.getLikeCount());
                        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Rebinds the row at httpCode from its model, which this failure left unchanged.
     */
    @Override
    public void onLikeFailed(String tag, Object result, int httpCode, Object extra) {
        showToast(false, "点赞失败");
        notifyItemChangedAt(httpCode);
    }

    /**
     * Clears the liked flag and lowers the count by one, for example from 5 to 4, on the comment
     * at position httpCode. Unlike onLikeSuccess, it sends no broadcast.
     */
    @Override
    public void onUnlikeSuccess(String tag, Object result, int httpCode, Object extra) {
        if (items.size() > httpCode && items.get(httpCode) != null) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (items.get(httpCode) instanceof CommentListDataBean.CommentBean) {
                    try {
                        CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) items.get(httpCode);
                        commentBean.setLike(false);
                        commentBean.setLikeCount(commentBean.getLikeCount() - 1);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onUnlikeFailed(String tag, Object result, int httpCode, Object extra) {
        showToast(false, "取消点赞失败");
        notifyItemChangedAt(httpCode);
    }

    /**
     * The report outcome is only shown as a toast; the list is not changed.
     */
    @Override
    public void onReportSuccess(String tag, Object result, int httpCode, Object extra) {
        showToast(true, "举报成功");
    }

    @Override
    public void onReportFailed(String tag, Object result, int httpCode, Object extra) {
        showToast(false, "举报失败");
    }

    /**
     * For example, after two successful loads starting from 1, this returns "3".
     */
    public String getPage() {
        return String.valueOf(page);
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Clicking retry starts again from page 1 and turns lazy loading back on before reloading.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        setLazyLoadEnabled(true);
        page = 1;
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Runs on load-more. When the last page was short, it only stops the animation and makes no
     * request.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (!noMoreData) {
            loadData();
        } else {
            refreshLayout4.finishLoadMore();
        }
    }


    /**
     * Calls onVisible only when the list is empty, then asks the presenter for comments.
     */
    public void loadData() {
        if (items.size() == 0) {
            onVisible();
        }
        getPresenter().loadComments();
    }

    /**
     * Handles one page of comments from the presenter: it updates the load-more state, appends the
     * page and redraws the list.
     */
    public void onCommentsLoaded(CommentListDataBean dataBean) {
        if (refreshLayout4 != null) {
            // Load-more is turned back on only when no comments are held yet, because
            // showEmptyView and showRefreshFailure turn it off.
            if (items.size() == 0) {
                refreshLayout4.setEnableLoadMore(true);
            }
            refreshLayout4.finishLoadMore();
        }

        hideLoading();

        // When page is 0, lazy loading is turned off and the held items are cleared before the new
        // page is appended.
        if (page == 0) {
            setLazyLoadEnabled(false);
            items.clear();
        }

        // A page of fewer than 20 comments is taken as the last one: for example, 7 items sets
        // noMoreData, while exactly 20 allows another load.
        noMoreData = dataBean.getItems().size() < 20;
        page++;
        items.addAll(dataBean.getItems());
        if (items.size() == 0) {
            showEmptyView();
        }

        commentList.smoothScrollBy(0, 1);
        refreshList();

        // A short page also turns off the load-more gesture, on top of the noMoreData check in
        // onRefresh.
        if (noMoreData) {
            if (refreshLayout4 != null) {
                refreshLayout4.setEnableLoadMore(false);
            }

        }

    }

    /**
     * The listener may stay null; every call to it is null-checked.
     */
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeleteSuccess(String tag, Object result, int httpCode, Object extra) {
        // 通知listener评论被删除
        if (listener != null) {
            // extra is expected to be the deleted comment's id as a String; the cast throws if the
            // presenter passes anything else.
            listener.onCommentDeleted((String) extra);
        }
        // The row itself was already removed in handleDialogAction before this result arrived.
        showToast(true, "删除成功");
    }

    @Override
    public void onDeleteFailed(String tag, Object result, int httpCode, Object extra) {
        showToast(false, "删除失败");
    }

    /**
     * 清理
     */
    @Override
    public void onDestroy() {
        // Mirrors attachView in initPresenter; commentController is null if initData never ran.
        if (commentController != null) {
            commentController.detachView();
        }
        super.onDestroy();
    }

}
