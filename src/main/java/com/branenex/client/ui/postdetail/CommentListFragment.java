/*
 * Shows one post's comments in a paged RecyclerView and keeps that list in step with later
 * comment, reply, like, delete and report actions. initData sets things up in a fixed order: it
 * reads the arguments and the current account, attaches the FeedBaseCommentPresenter, builds the
 * views and listeners, and then getData asks the list presenter for a page. getListDataSuccess and
 * getListDataFailed handle the outcome, using mPage and mIsEnd to steer load-more. mData is the
 * adapter's own item list, so every method changes it in place and then notifies the adapter. Row
 * clicks arrive in onBaseItemMultiClick, the CommentView callbacks update rows and show toasts,
 * and OnTakeCommentListener lets the host react.
 */
package com.branenex.client.ui.postdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.present.FeedBaseCommentPresenter;
import com.branenex.client.present.iview.CommentView;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.postdetail.bean.CommentListDataBean;
import com.branenex.client.ui.postdetail.item.CommentItemViewBinder;
import com.branenex.client.ui.postdetail.present.CommentListPresent;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Serves both as the adapter's row click listener and as the view for FeedBaseCommentPresenter,
 * while its list presenter comes from newPresent.
 */
public class CommentListFragment extends BaseModelFragment<CommentListPresent> implements
        OnItemMultiClickListener, CommentView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CustomRecyclerViewAlertDialog mRecyclerDialog;

    //适配器
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    /**
     * The same instance is handed to the adapter in initView, so changes here only appear on
     * screen after a notify call.
     */
    private Items mData = new Items();
    /**
     * A second presenter, separate from getPresent(), used for like, cancel-like, delete and
     * report calls; it is attached in attachView and detached in onDestroy.
     */
    private FeedBaseCommentPresenter mFeedBaseCommentPresenter;
    /**
     * Optional host callback; every use is null-checked, so it may stay unset.
     */
    private OnTakeCommentListener mOnTakeCommentListener;
    /**
     * Filled from the post_id argument only when that value is non-empty; otherwise it stays
     * empty.
     */
    private String mPostId = "";
    /**
     * Current account id as text, or empty with no account; compared with comment authors to offer
     * delete or report and to ignore taps on one's own comment.
     */
    private String mOwnUserId = "";
    /**
     * Set when a page came back with no items; load-more requests are then skipped.
     */
    private boolean mIsEnd;
    /**
     * Next page number, exposed by getListNextPage; starts at 1, goes up by one on each successful
     * load and is reset to 1 on retry and reload.
     */
    private int mPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_list;
    }

    @Override
    public void initData(Bundle arg) {
        // Order matters: the adapter, its binder and the presenters must exist before getData can
        // deliver rows or a row can be clicked.
        initLocalData();
        attachView();
        initView();
        initListener();
        getData();
    }

    /**
     * 初始化本地数据
     */
    private void initLocalData() {
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("post_id"))) {
            mPostId = getArguments().getString("post_id");
        }
        if (APIManager.getInstance().getAccount() != null) {
            // Appending an empty string turns the id into text, so it can be compared with the
            // String user ids of comments.
            mOwnUserId = APIManager.getInstance().getAccount().getId() + "";
        }
    }

    /**
     * mvp增加presenter
     */
    public void attachView() {
        mFeedBaseCommentPresenter = new FeedBaseCommentPresenter();
        mFeedBaseCommentPresenter.attachView(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_list_recycler_view);
        // The cast below relies on the RecyclerView's default animator; with change animations
        // off, notifyItemChanged redraws a row without a cross-fade on like or reply updates.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.feed_list_refresh);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        //绑定适配器
        mAdapter.register(CommentListDataBean.CommentBean.class, new CommentItemViewBinder(getContext(), this, 0));
        //线性布局
        ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);

        // The empty view comes from the base fragment; showEmpty reveals it with this icon,
        // background and text.
        mEmptyView.setEmptyResouce(R.mipmap.ic_feed_empty);
        mEmptyView.setBacColor(Color.WHITE);
        mEmptyView.setEmptyText("评论为空");
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Retry starts again from page 1; getData shows the loading view only while the list is
        // empty.
        mErrorView.onRetry(v -> {
            setFristLoadView(true);
            mPage = 1;
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When mIsEnd is set, no request is made, but finishLoadMore still runs so the footer
        // spinner stops.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!mIsEnd) {
                getData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The loading view covers only the first page; later pages rely on the load-more footer.
     */
    public void getData() {
        if (mData.size() == 0) {
            showLoadingView();
        }
        getPresent().getListData();
    }

    /**
     * Example: after reload the list is empty and a page of 10 arrives. Load-more is enabled
     * because the size check runs before addAll, mIsEnd is false and mPage goes from 1 to 2. A
     * later empty page sets mIsEnd, keeps the 10 rows, moves mPage to 3 and turns load-more off.
     */
    public void getListDataSuccess(CommentListDataBean dataBean) {
        if (mRefreshLayout != null) {
            //刷新时候开启加载更多的监听
            if (mData.size() == 0) {
                mRefreshLayout.setEnableLoadMore(true);
            }
            mRefreshLayout.finishLoadMore();
        }

        hideErrorView();
        if (mPage == 0) {
            setFristLoadView(false);
            mData.clear();
        }

        // Only an empty page marks the end; a short page does not, so one more request is needed
        // to learn that the list is finished.
        mIsEnd = dataBean.getItems().size() == 0;
        mPage++;
        mData.addAll(dataBean.getItems());
        if (mData.size() == 0) {
            showEmpty();
        }
        //首次加载是第一个条目推到上面
        mRecyclerView.smoothScrollBy(0, 1);
        refreshList();

        if (mIsEnd) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Rows already shown are kept on failure; the error view only replaces an empty list, and the
     * toast tells no-network apart from other failures.
     */
    public void getListDataFailed() {
        mRefreshLayout.finishLoadMore();
        if (mData.size() == 0) {
            showError();
        }
        // The application context stands in when the fragment has none, so the network check still
        // runs.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Load-more is switched off while the empty view shows; getListDataSuccess turns it back on
     * when a page arrives on an empty list.
     */
    public void showEmpty() {
        mRefreshLayout.setEnableLoadMore(false);
        showEmptyView();
    }

    /**
     * Like showEmpty, this disables load-more so the footer cannot fire behind the error view.
     */
    public void showError() {
        mRefreshLayout.setEnableLoadMore(false);
        showErrorView();
    }

    /**
     * Finds the first comment with commentId, raises its reply count by one, appends a reply under
     * the current nickname, redraws the list and tells the host. With no account, nothing changes.
     */
    public void addComment(String commentId, String replyId, String content) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof CommentListDataBean.CommentBean) {
                if (((CommentListDataBean.CommentBean) mData.get(i)).getCommentId().equals(commentId)) {
                    if (APIManager.getInstance().getAccount() != null) {
                        UserProfile userProfile = APIManager.getInstance().getAccount();
                        CommentListDataBean.CommentBean comment = (CommentListDataBean.CommentBean) mData.get(i);
                        comment.setReplyCount(comment.getReplyCount() + 1);
                        comment.addReplyList(new CommentListDataBean.CommentBean.ReplyBean(
                                userProfile.getNickName(), replyId, content));
                        mAdapter.notifyDataSetChanged();
                        if (mOnTakeCommentListener != null) {
                            mOnTakeCommentListener.onAddCommentSuccess();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Puts a new comment built from the current account at the top: current time in milliseconds,
     * not liked, two zero counts. Nothing happens when no account exists.
     */
    public void addPostComment(String commentId, String content) {
        if (APIManager.getInstance().getAccount() != null) {
            UserProfile userProfile = APIManager.getInstance().getAccount();
            CommentListDataBean.CommentBean commentBean = new CommentListDataBean.CommentBean(commentId,
                    String.valueOf(userProfile.getId()), userProfile.getNickName(), userProfile.getAvatar(),
                    System.currentTimeMillis(), content, false, 0, 0, StringUtils.getVipType());

            // The list is no longer empty after this insert, so the empty and error views are
            // hidden.
            mData.add(0, commentBean);
            if (mData.size() > 0) {
                hideEmptyView();
                hideErrorView();
            }
            mAdapter.notifyDataSetChanged();
            if (mOnTakeCommentListener != null) {
                mOnTakeCommentListener.onAddCommentSuccess();
            }
        }
    }

    /**
     * Makes the same change to the model as addComment but does not call onAddCommentSuccess.
     */
    public void addCommentReply(String commentId, String replyId, String content) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof CommentListDataBean.CommentBean) {
                if (((CommentListDataBean.CommentBean) mData.get(i)).getCommentId().equals(commentId)) {
                    if (APIManager.getInstance().getAccount() != null) {
                        UserProfile userProfile = APIManager.getInstance().getAccount();
                        CommentListDataBean.CommentBean comment = (CommentListDataBean.CommentBean) mData.get(i);
                        comment.setReplyCount(comment.getReplyCount() + 1);
                        comment.addReplyList(new CommentListDataBean.CommentBean.ReplyBean(userProfile.getNickName(), replyId, content));
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Common final step after list changes: hides loading, redraws every row and falls back to the
     * empty view when no rows remain.
     */
    public void refreshList() {
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mData.size() == 0) {
            showEmpty();
        }
    }

    /**
     * Removes the row only if the row at position still carries commentId, so a stale position
     * leaves the list untouched.
     */
    public void removeItem(int position, String commentId) {
        if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean &&
                ((CommentListDataBean.CommentBean) mData.get(position)).getCommentId().equals(commentId)) {
            mData.remove(position);
            refreshList();
        }
    }

    /**
     * Only the first comment with commentId is checked, and the loop stops there even when no
     * reply matches.
     */
    public void removeReply(String commentId, String replyId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null && mData.get(i) instanceof CommentListDataBean.CommentBean && ((CommentListDataBean.CommentBean) mData.get(i)).getCommentId().equals(commentId)) {
                if (((CommentListDataBean.CommentBean) mData.get(i)).getReplyList() != null
                        && ((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().size() > 0) {
                    //只显示一条回复但还有其他回复时，只替换内容
                    if (((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().size() == 1 && ((CommentListDataBean.CommentBean) mData.get(i)).getReplyCount() > 1) {
                        // Example: one shown reply and replyCount 3. If the shown reply is the
                        // deleted one, its text becomes the deleted notice; either way the count
                        // drops to 2, since the deleted reply may be one not shown.
                        if (replyId.equals(((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().get(0).getReplyId())) {
                            ((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().get(0).setContent("回复已被删除");
                        }
                        ((CommentListDataBean.CommentBean) mData.get(i)).setReplyCount(((CommentListDataBean.CommentBean) mData.get(i)).getReplyCount() - 1);
                        notifyItem(i);
                    } else {
                        // Otherwise the matching shown reply is removed and the count drops by
                        // one; if none matches, nothing changes.
                        for (int j = 0; j < ((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().size(); j++) {
                            if (((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().get(j).getReplyId().equals(replyId)) {
                                ((CommentListDataBean.CommentBean) mData.get(i)).getReplyList().remove(j);
                                ((CommentListDataBean.CommentBean) mData.get(i)).setReplyCount(((CommentListDataBean.CommentBean) mData.get(i)).getReplyCount() - 1);
                                notifyItem(i);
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
     * Overwrites the like flag and count with the given values instead of adjusting them, then
     * redraws only that row.
     */
    public void syncLike(String commentId, boolean isLike, int likeCount) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null && mData.get(i) instanceof CommentListDataBean.CommentBean) {
                if (((CommentListDataBean.CommentBean) mData.get(i)).getCommentId().equals(commentId)) {
                    ((CommentListDataBean.CommentBean) mData.get(i)).setLike(isLike);
                    ((CommentListDataBean.CommentBean) mData.get(i)).setLikeCount(likeCount);
                    notifyItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Reads mPage, which getListDataSuccess advances after each page.
     */
    public String getListNextPage() {
        return String.valueOf(mPage);
    }

    /**
     * position is an adapter index; each case first checks that it is inside mData and points to a
     * CommentBean.
     */
    @Override
    public void onBaseItemMultiClick(int viewId, int position, Object obj) {
        switch (viewId) {
            case MultiTypeClickAction.COMMENT_ITEM_LONG_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    commentMore(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(),
                            ((CommentListDataBean.CommentBean) mData.get(position)).getUserId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_LIKE_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    // The analytics event is sent before the request, whatever its result.
                    SensorsDataUtil.getInstance().clickLike("2");
                    mFeedBaseCommentPresenter.likeComment(((CommentListDataBean.CommentBean)mData.get(position)).getCommentId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CANCEL_LIKE_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    mFeedBaseCommentPresenter.cancelLikeComment(((CommentListDataBean.CommentBean)mData.get(position)).getCommentId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CLICK:
                // Taps on one's own comment are ignored; with no account mOwnUserId is empty, so
                // any comment with a non-empty author passes.
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean && (!mOwnUserId.equals(((CommentListDataBean.CommentBean) mData.get(position)).getUserId()))) {
                    if (mOnTakeCommentListener != null) {
                        mOnTakeCommentListener.onTakeComment((CommentListDataBean.CommentBean) mData.get(position), position);
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_MORE_CLICK:
                if(mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    if(mOnTakeCommentListener != null) {
                        mOnTakeCommentListener.onOpenMore((CommentListDataBean.CommentBean) mData.get(position), position);
                    }
                }
            default:
                break;
        }
    }

    /**
     * 回复更多
     */
    public void commentMore(String commentId, String userId, int position) {
        // Calling again while the dialog is open closes it instead of building a new one; thrown
        // exceptions are ignored.
        try {
            //弹框效果
            if (mRecyclerDialog != null && mRecyclerDialog.isShowing()) {
                mRecyclerDialog.cancel();
            } else {
                mRecyclerDialog = new CustomRecyclerViewAlertDialog(getContext(),
                        R.style.custom_alert_dialog);
                /*Item list*/
                ArrayList<DialogBean> list = new ArrayList<>();
                list.add(new DialogBean("复制", false, true));
                // Own comments get a delete entry and other comments get a report entry.
                if (mOwnUserId.equals(userId)) {
                    list.add(new DialogBean("删除", "#FFFF5362", false, true));
                } else {
                    list.add(new DialogBean("举报", "#FFFF5362", false, true));
                }
                list.add(new DialogBean("取消", true, false));

                mRecyclerDialog.setData(list);

                // Actions are matched by label text, so each label added to the dialog must equal
                // a case string exactly.
                mRecyclerDialog.setOnSettingDialogItemClickListener((action) -> {
                    switch (action) {
                        case "复制":
                            if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                                if (copyToClipboard(((CommentListDataBean.CommentBean) mData.get(position)).getContent())) {
                                    ToastUtils.showExpToast(context, new ToastBean("follow_toast", R.mipmap.ic_alert_success_icon, "", "复制成功"));
                                } else {
                                    ToastUtils.showExpToast(context, new ToastBean("follow_toast", R.mipmap.ic_alert_failed_icon, "", "复制失败"));
                                }
                            }
                            mRecyclerDialog.cancel();
                            break;
                        case "删除":
                            //删除评论
                            mFeedBaseCommentPresenter.deleteComment(position, commentId);
                            // The row is removed right after the request is sent, without waiting
                            // for onDeleteCommentSuccess; position is not re-checked here.
                            mData.remove(position);
                            refreshList();
                            mRecyclerDialog.cancel();
                            break;
                        case "举报":
                            //举报弹框
                            ArrayList<DialogBean> reporterList = new ArrayList<>();
                            // The dialog stays open and switches to the reason list; the header
                            // and cancel rows fall to default, which closes it.
                            reporterList.add(new DialogBean("选择举报原因", "#FF999999", 14,false, true));
                            reporterList.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                            reporterList.add(new DialogBean("人身攻击、恶意言论", false, true));
                            reporterList.add(new DialogBean("违反法律", false, true));
                            reporterList.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                            reporterList.add(new DialogBean("取消", true, false));
                            mRecyclerDialog.setData(reporterList);
                            break;
                        case "广告、抄袭垃圾信息":
                            // Each reason label maps to a code from 1 to 4 that is passed to the
                            // presenter.
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "1");
                            mRecyclerDialog.cancel();
                            break;
                        case "人身攻击、恶意言论":
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "2");
                            mRecyclerDialog.cancel();
                            break;
                        case "违反法律":
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "3");
                            mRecyclerDialog.cancel();
                            break;
                        case "色情、淫秽或低俗内容":
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "4");
                            mRecyclerDialog.cancel();
                            break;
                        default:
                            mRecyclerDialog.cancel();
                            break;
                    }
                });

                mRecyclerDialog.setCanceledOnTouchOutside(true);
                mRecyclerDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 复制到剪贴板
     */
    private boolean copyToClipboard(String content) {
        // Returns true only when a context and the clipboard service are available and no
        // exception is thrown.
        try {
            if (getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", content);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void reload() {
        // Clearing the list makes getData show the loading view and lets getListDataSuccess
        // re-enable load-more. mPage is reset so paging starts again from page 1.
        mData.clear();
        mPage = 1;
        getData();
    }

    /**
     * Redraws a single row; used where only one comment's fields changed.
     */
    public void notifyItem(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * initLocalData reads post_id back when the fragment initialises.
     */
    public static CommentListFragment newInstance(String postId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommentListPresent newPresent() {
        return new CommentListPresent();
    }

    public void setOnTakeCommentListener(OnTakeCommentListener onTakeCommentListener) {
        this.mOnTakeCommentListener = onTakeCommentListener;
    }

    @Override
    public void onReplyCommentSuccess(String tag, Object response, int position, Object id) {

    }

    @Override
    public void onReplyCommentFailure(String tag, Object response, int position, Object id) {

    }

    /**
     * Passes id to the host as a String; the list itself is not changed here.
     */
    @Override
    public void onDeleteCommentSuccess(String tag, Object response, int position, Object id) {
        if (mOnTakeCommentListener != null) {
            mOnTakeCommentListener.onDeleteCommentSuccess((String) id);
        }
        showToast(true, "删除成功");
    }

    @Override
    public void onDeleteCommentFailure(String tag, Object response, int position, Object id) {
        showToast(true, "删除失败");
    }

    @Override
    public void onReportCommentSuccess(String tag, Object response, int position, Object id) {
        showToast(true, "举报成功");
    }

    @Override
    public void onReportCommentFailure(String tag, Object response, int position, Object id) {
        showToast(true, "举报失败");
    }


    /**
     * The model changes only after the server confirms; then action_post_detail_sync_feed is
     * broadcast with the comment id, like flag and new count. The row itself is not redrawn here.
     */
    @Override
    public void onLikeCommentSuccess(String tag, Object response, int position, Object commentId) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
            try {
                CommentListDataBean.CommentBean commentBean = ((CommentListDataBean.CommentBean) mData.get(position));
                commentBean.setLike(true);
                commentBean.setLikeCount(commentBean.getLikeCount() + 1);
                if (getContext() != null) {
                    Intent intent = new Intent("action_post_detail_sync_feed");
                    intent.putExtra("comment_id", commentBean.getCommentId());
                    intent.putExtra("is_like", true);
                    intent.putExtra("like_count", commentBean.getLikeCount());
                    getContext().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLikeCommentFailure(String tag, Object response, int position, Object id) {
        // Redraws the row from the unchanged bean after the failure toast.
        showToast(false, "点赞失败");
        notifyItem(position);
    }

    @Override
    public void onCancelLikeCommentSuccess(String tag, Object response, int position, Object commentId) {
        // Lowers the count by one; unlike like success, no broadcast is sent.
        if (mData.size() > position && mData.get(position) != null && getActivity() != null && !getActivity().isDestroyed()
                && mData.get(position) instanceof CommentListDataBean.CommentBean) {
            try {
                CommentListDataBean.CommentBean commentBean = ((CommentListDataBean.CommentBean) mData.get(position));
                commentBean.setLike(false);
                commentBean.setLikeCount(commentBean.getLikeCount() - 1);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCancelLikeCommentFailure(String tag, Object response, int position, Object id) {
        showToast(false, "取消点赞失败");
        notifyItem(position);
    }

    /**
     * Toasts only while a context is set and the activity is alive, with the failure icon when
     * isSuccess is false.
     */
    public void showToast(boolean isSuccess, String msg) {
        try {
            if (context != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showExpToast(context, new ToastBean("follow_toast",
                        isSuccess ? R.mipmap.ic_alert_success_icon :
                                R.mipmap.ic_alert_failed_icon, "", msg));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 解绑presenter
     */
    @Override
    public void onDestroy() {
        // Detaches the comment presenter from this view before the base fragment's teardown.
        if (mFeedBaseCommentPresenter != null) {
            mFeedBaseCommentPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 评论操作回调
     */
    public interface OnTakeCommentListener {
        void onTakeComment(CommentListDataBean.CommentBean bean, int position);

        void onAddCommentSuccess();

        void onDeleteCommentSuccess(String id);

        void onOpenMore(CommentListDataBean.CommentBean bean, int position);
    }
}
