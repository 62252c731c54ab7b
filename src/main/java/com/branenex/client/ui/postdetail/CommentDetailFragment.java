/*
 * Shows one comment followed by its paged replies, and handles like, delete, report and copy
 * actions on them. setCommentId starts the flow: the detail presenter loads the head comment,
 * getDetailDataSuccess puts it at index 0 of mData and asks for the first reply page, and each
 * getListDataSuccess appends a page and advances mPage. Loading goes through the
 * CommentDetailPresent that the base class gets from newPresent. Like, delete and report calls go
 * through a separate FeedBaseCommentPresenter, whose results come back through the CommentView
 * callbacks. Index 0 is treated as the head comment throughout, and host screens hear about reply
 * taps, local replies, deletes and head likes through OnTakeReplyListener.
 */
package com.branenex.client.ui.postdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.branenex.client.ui.postdetail.present.CommentDetailPresent;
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
 * 评论详情-子评论
 */
public class CommentDetailFragment extends BaseModelFragment<CommentDetailPresent> implements OnItemMultiClickListener, CommentView {
    private RecyclerView mRecyclerView;

    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    /**
     * Index 0 holds the head comment once getDetailDataSuccess runs, and indexes 1 and up hold
     * replies. New local replies are inserted at index 1. In clicks, dialogs and delete results,
     * position 0 selects the comment calls and every other position selects the reply calls.
     */
    private Items mData = new Items();
    /**
     * Empty until setCommentId runs. This id, not the bean's own id, is what onLikeHeaderSuccess
     * receives.
     */
    private String mCommentId = "";
    private FeedBaseCommentPresenter mFeedBaseCommentPresenter;
    private CustomRecyclerViewAlertDialog mRecyclerDialog;
    /**
     * Stays empty when no account is logged in. The own-user checks compare item user ids against
     * this string, so with no account they match only an empty user id.
     */
    private String mOwnUserId = "";
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next reply page to request. It starts at 1 and grows by one after each successful page.
     * setCommentId, reload and the error retry reset it to 1. For example, once the head is loaded
     * and page 1 arrives, mPage becomes 2.
     */
    private int mPage = 1;
    /**
     * Set when a reply page comes back empty. The load-more listener then only closes its footer
     * without requesting again.
     */
    private boolean mIsEnd;

    private OnTakeReplyListener mOnTakeReplyListener;// 评论回复监听
    private OnResponseTotalReplyNumListener mOnResponseTotalReplyNumListener; // 返回评论总数

    public static CommentDetailFragment newInstance() {
        return new CommentDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here. The account id is read first, and the action presenter is attached
        // before any click can reach it. initListener needs the refresh layout that initView looks
        // up.
        initLocalData();
        attachView();
        initView();
        initListener();
    }

    private void initLocalData() {
        if (APIManager.getInstance().getAccount() != null) {
            mOwnUserId = String.valueOf(APIManager.getInstance().getAccount().getId());
        }
    }


    public void attachView() {
        // Creates the presenter for like, delete and report calls. It is separate from the
        // CommentDetailPresent returned by newPresent, and onDestroy detaches it.
        mFeedBaseCommentPresenter = new FeedBaseCommentPresenter();
        mFeedBaseCommentPresenter.attachView(this);
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_list_recycler_view);
        mRecyclerView.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.feed_list_refresh);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.register(CommentListDataBean.CommentBean.class, new CommentItemViewBinder(getContext(), this, 1));
        ScrollEnableLinearLayoutManager linearLayoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // mData is handed over by reference, so later edits to it appear once a notify call
        // follows.
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        // Retry restarts from the head comment: the page resets to 1 and the detail load runs
        // again, and its success in turn requests the first reply page.
        mErrorView.onRetry(v -> {
            setFristLoadView(true);
            mPage = 1;
            getPresent().getDetailData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // At the end of the list the footer still has to be finished, otherwise it would stay in
        // its loading state.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!mIsEnd) {
                getPresent().getListData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取评论详情成功
     */
    public void getDetailDataSuccess(CommentListDataBean.CommentBean bean) {
        // Runs when the head comment arrives. Its reply count goes to the total listener, and the
        // list is replaced by just this bean. The first reply page is requested only after that,
        // so replies always follow the head.
        hideErrorView();
        if (mOnResponseTotalReplyNumListener != null) {
            mOnResponseTotalReplyNumListener.onResponseReplyTotal(bean.getReplyCount());
        }
        setFristLoadView(false);
        mData.clear();
        mData.add(bean);
        mAdapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            showEmpty();
        }
        getPresent().getListData();
    }

    /**
     * 获取评论详情失败
     */
    public void getDetailDataFailed() {
        // The full error view appears only when nothing has loaded yet. With data already on
        // screen, only a toast appears, and its text depends on whether the network is reachable.
        hideLoadingView();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        if (mData.size() == 0) {
            showError();
        }
        // Falls back to the application context when the fragment has none, so the network check
        // still works.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取回复列表成功
     */
    public void getListDataSuccess(CommentListDataBean bean) {
        // Worked example: after the head comment only, size is 1, so load-more is switched on;
        // after a later page, size is above 1 and the setting is left as it is.
        if (mRefreshLayout != null) {
            // Load-more is re-enabled when the first page of replies arrives, either on an empty
            // list, such as after reload, or right after the head comment from getDetailDataSuccess.
            if (mData.size() <= 1) {
                mRefreshLayout.setEnableLoadMore(true);
            }
            mRefreshLayout.finishLoadMore();
        }
        // Only an empty page marks the end. A short but non-empty page does not, so one more
        // request returning nothing is needed before load-more stops.
        mIsEnd = bean.getItems().size() == 0;
        mPage++;
        mData.addAll(bean.getItems());
        mRecyclerView.smoothScrollBy(0, 1);
        refreshList();
    }

    /**
     * 获取回复列表失败
     */
    public void getListDataFailed() {
        // Only the footer is closed. The list, page and end flag keep their values, so the next
        // load-more asks for the same page again.
        mRefreshLayout.finishLoadMore();
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 新增评论
     *
     * @param replyId 回复id
     * @param content 回复内容
     */
    public void addReply(String replyId, String content) {
        // Does nothing without a logged-in account. The reply is built locally from the account
        // and the current time. It goes in at index 1, directly under the head comment, so it
        // shows first among the replies. Inserting at index 1 needs the head already at index 0.
        if (APIManager.getInstance().getAccount() != null) {
            UserProfile userProfile = APIManager.getInstance().getAccount();
            mData.add(1, new CommentListDataBean.CommentBean(
                    replyId,
                    String.valueOf(userProfile.getId()),
                    userProfile.getNickName(),
                    userProfile.getAvatar(),
                    System.currentTimeMillis(),
                    content,
                    false, 0, 0, StringUtils.getVipType()));
            if (mData.size() > 0) {
                hideEmptyView();
            }
            mAdapter.notifyDataSetChanged();
            if (mOnTakeReplyListener != null) {
                mOnTakeReplyListener.onAddReplySuccess((CommentListDataBean.CommentBean) mData.get(0));
            }
        }
    }

    /**
     * Same as addReply, but the bean also carries the nickname of the user being replied to.
     */
    public void addReplyToUser(String replyId, String content, String replyToNickName) {
        if (APIManager.getInstance().getAccount() != null) {
            UserProfile userProfile = APIManager.getInstance().getAccount();
            mData.add(1, new CommentListDataBean.CommentBean(
                    replyId,
                    String.valueOf(userProfile.getId()),
                    userProfile.getNickName(),
                    userProfile.getAvatar(),
                    System.currentTimeMillis(),
                    content,
                    false, 0, 0, StringUtils.getVipType(), replyToNickName));
            if (mData.size() > 0) {
                hideEmptyView();
            }
            mAdapter.notifyDataSetChanged();
            if (mOnTakeReplyListener != null) {
                mOnTakeReplyListener.onAddReplySuccess((CommentListDataBean.CommentBean) mData.get(0));
            }
        }
    }

    /**
     * Empties the whole list, head comment included, and redraws it.
     */
    public void clearData() {
        mData.clear();
        refreshList();
    }

    public void showEmpty() {
        // Load-more is turned off together with the empty and error views so the footer cannot
        // request pages behind them. getListDataSuccess turns it back on for the first page.
        mRefreshLayout.setEnableLoadMore(false);
        showEmptyView();
    }


    public void showError() {
        mRefreshLayout.setEnableLoadMore(false);
        showErrorView();
    }

    /**
     * Returns the page counter as text, for example "2" after the first reply page has loaded.
     */
    public String getListNextPage() {
        return String.valueOf(mPage);
    }

    @Override
    public void onBaseItemMultiClick(int clickId, int position, Object obj) {
        // Each branch first checks the position against mData's size and the bean type, so
        // positions past the end or rows of another type are ignored.
        switch (clickId) {
            case MultiTypeClickAction.COMMENT_ITEM_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 跟帖
                    if (!mOwnUserId.equals(((CommentListDataBean.CommentBean) mData.get(position)).getUserId())) {
                        if (mOnTakeReplyListener != null) {
                            mOnTakeReplyListener.onTakeReply((CommentListDataBean.CommentBean) mData.get(position), ((CommentListDataBean.CommentBean) mData.get(0)).getCommentId(), position);
                        }
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_LONG_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 长按评论
                    commentMore(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(), ((CommentListDataBean.CommentBean) mData.get(position)).getUserId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_LIKE_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 点赞
                    SensorsDataUtil.getInstance().clickLike("2");
                    // Position 0 is the head comment and uses the comment like call; any other row
                    // is a reply.
                    if (position == 0) {
                        mFeedBaseCommentPresenter.likeComment(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(), position);
                    } else {
                        mFeedBaseCommentPresenter.likeReply(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(), position);
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CANCEL_LIKE_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
                    // 取消点赞
                    if (position == 0) {
                        mFeedBaseCommentPresenter.cancelLikeComment(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(), position);
                    } else {
                        mFeedBaseCommentPresenter.cancelLikeReply(((CommentListDataBean.CommentBean) mData.get(position)).getCommentId(), position);
                    }
                }
                break;
        }
    }

    /**
     * 评论更多
     */
    public void commentMore(String commentId, String userId, int position) {
        try {
            // A second long press while the dialog is open closes it instead of opening another.
            // Exceptions thrown while building or showing the dialog are swallowed.
            if (mRecyclerDialog != null && mRecyclerDialog.isShowing()) {
                mRecyclerDialog.cancel();
                return;
            }
            mRecyclerDialog = new CustomRecyclerViewAlertDialog(getContext(), R.style.custom_alert_dialog);
            ArrayList<DialogBean> update = new ArrayList<>();
            update.add(new DialogBean("复制", false, true));
            // Own comments get a delete option and others get a report option. The listener below
            // matches on the visible label text, so these labels and the switch cases must stay
            // identical.
            if (mOwnUserId.equals(userId)) {
                update.add(new DialogBean("删除", "#FFFF5362", true, true));
            } else {
                update.add(new DialogBean("举报", "#FFFF5362", true, true));
            }
            update.add(new DialogBean("取消", true, false));
            mRecyclerDialog.setData(update);
            mRecyclerDialog.setOnSettingDialogItemClickListener((text) -> {
                switch (text) {
                    case "复制":
                        // Bounds and type are checked again because the list may have changed
                        // while the dialog was open.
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
                        // Position 0 deletes the head comment through the comment API; any other
                        // position deletes a reply.
                        if (position == 0) {
                            mFeedBaseCommentPresenter.deleteComment(position, commentId);
                        } else {
                            mFeedBaseCommentPresenter.deleteReply(position, commentId);
                        }
                        mRecyclerDialog.cancel();
                        break;
                    case "举报":
                        // Choosing report keeps the dialog open and swaps its rows for the reason
                        // list. That list starts with a grey heading row, and tapping a reason
                        // then sends its code.
                        ArrayList<DialogBean> report = new ArrayList<>();
                        report.add(new DialogBean("选择举报原因", "#FF999999", 14, false, true));
                        report.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                        report.add(new DialogBean("人身攻击、恶意言论", false, true));
                        report.add(new DialogBean("违反法律", false, true));
                        report.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                        report.add(new DialogBean("取消", true, false));
                        mRecyclerDialog.setData(report);
                        break;
                    case "广告、抄袭垃圾信息":
                        // Each reason sends a fixed code, "1" to "4" in list order, with the
                        // comment or reply call chosen by position.
                        if (position == 0) {
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "1");
                        } else {
                            mFeedBaseCommentPresenter.reportReply(position, commentId, "1");
                        }
                        mRecyclerDialog.cancel();
                        break;

                    case "人身攻击、恶意言论":
                        if (position == 0) {
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "2");
                        } else {
                            mFeedBaseCommentPresenter.reportReply(position, commentId, "2");
                        }
                        mRecyclerDialog.cancel();
                        break;

                    case "违反法律":
                        if (position == 0) {
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "3");
                        } else {
                            mFeedBaseCommentPresenter.reportReply(position, commentId, "3");
                        }
                        mRecyclerDialog.cancel();
                        break;
                    case "色情、淫秽或低俗内容":
                        if (position == 0) {
                            mFeedBaseCommentPresenter.reportComment(position, commentId, "4");
                        } else {
                            mFeedBaseCommentPresenter.reportReply(position, commentId, "4");
                        }
                        mRecyclerDialog.cancel();
                        break;
                    default:
                        // The cancel label, the heading row and any unmatched text only close the
                        // dialog.
                        mRecyclerDialog.cancel();
                        break;
                }
            });
            mRecyclerDialog.setCanceledOnTouchOutside(true);
            mRecyclerDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 复制到剪贴板
     */
    private boolean copyToClipboard(String text) {
        // Returns true only when a context and a clipboard manager exist and setting the clip does
        // not throw. The caller picks the success or failure toast from this result.
        try {
            if (getContext() != null) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", text);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    return true;
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    public void reload() {
        // Unlike setCommentId, only the reply list is requested here; the head comment is not
        // fetched again.
        mData.clear();
        mPage = 1;
        getPresent().getListData();
    }

    public void notifyItem(int position) {
        // Rebinds one row from its current bean. The like failure callbacks use it to redraw a row
        // whose bean they left unchanged.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public String getCommentId() {
        return mCommentId;
    }

    @Override
    public CommentDetailPresent newPresent() {
        return new CommentDetailPresent();
    }


    @Override
    public void onReplyCommentSuccess(String tag, Object parameter, int position, Object obj) {
    }

    @Override
    public void onReplyCommentFailure(String tag, Object parameter, int position, Object obj) {
    }

    @Override
    public void onDeleteCommentSuccess(String tag, Object parameter, int position, Object obj) {
        showToast(true, "删除成功");
        // Deleting the head only informs the host, passing the deleted id from obj, and leaves the
        // list alone. Deleting a reply informs the host with the head's id and the reply id, then
        // drops that row.
        if (position == 0) {
            mOnTakeReplyListener.onDeleteHeadCommentSuccess((String) obj);
        } else {
            if (mData.size() > 0 && mData.get(0) instanceof CommentListDataBean.CommentBean) {
                if (mOnTakeReplyListener != null) {
                    mOnTakeReplyListener.onDeleteReplySuccess(((CommentListDataBean.CommentBean) mData.get(0)).getCommentId(), (String) obj);
                }
            }
            removeItem(position);
        }
    }

    @Override
    public void onDeleteCommentFailure(String tag, Object parameter, int position, Object obj) {
        showToast(true, "删除失败");
    }

    @Override
    public void onReportCommentSuccess(String tag, Object parameter, int position, Object obj) {
        showToast(true, "举报成功");
    }

    @Override
    public void onReportCommentFailure(String tag, Object parameter, int position, Object obj) {
        showToast(true, "举报失败");
    }

    @Override
    public void onLikeCommentSuccess(String tag, Object parameter, int position, Object obj) {
        // The like is applied only while the activity is alive and the position still holds a
        // bean. The count goes up by one. For the head comment, the new total is sent to the host
        // together with mCommentId.
        if (getActivity() != null && !getActivity().isDestroyed() && mData.size() > position && mData.get(position) instanceof CommentListDataBean.CommentBean) {
            try {
                CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) mData.get(position);
                commentBean.setLike(true);
                commentBean.setLikeCount(commentBean.getLikeCount() + 1);
                if (mOnTakeReplyListener != null && position == 0) {
                    mOnTakeReplyListener.onLikeHeaderSuccess(mCommentId, true, commentBean.getLikeCount());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLikeCommentFailure(String tag, Object parameter, int position, Object obj) {
        showToast(false, "点赞失败");
        // The bean was not changed on failure, so the rebind draws the row from its stored like
        // state.
        notifyItem(position);
    }

    @Override
    public void onCancelLikeCommentSuccess(String tag, Object parameter, int position, Object obj) {
        // Mirrors the like success: the flag is cleared and the count drops by one, for example
        // from 5 to 4. A change to the head comment is reported to the host.
        if (mData.size() > position && mData.get(position) != null && getActivity() != null && !getActivity().isDestroyed() && mData.get(position) instanceof CommentListDataBean.CommentBean) {
            try {
                CommentListDataBean.CommentBean commentBean = (CommentListDataBean.CommentBean) mData.get(position);
                commentBean.setLike(false);
                commentBean.setLikeCount(commentBean.getLikeCount() - 1);
                if (mOnTakeReplyListener != null && position == 0) {
                    mOnTakeReplyListener.onLikeHeaderSuccess(mCommentId, false, commentBean.getLikeCount());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCancelLikeCommentFailure(String tag, Object parameter, int position, Object obj) {
        showToast(false, "取消点赞失败");
        notifyItem(position);
    }

    public void setCommentId(String commentId) {
        // Entry point for a new comment. It stores the id, resets paging and loads the head
        // comment; that load's success then requests the replies.
        this.mCommentId = commentId;
        mPage = 1;
        getPresent().getDetailData();
    }

    public void setOnResponseTotalReplyNumListener(OnResponseTotalReplyNumListener onResponseTotalReplyNumListener) {
        mOnResponseTotalReplyNumListener = onResponseTotalReplyNumListener;
    }


    /************************************************一些公共方法********************************************************/


    public void showToast(boolean success, String text) {
        try {
            // Shows the toast only while the fragment has a context and its activity is alive, so
            // results that arrive late do nothing once the screen is gone. Exceptions are
            // swallowed.
            if (context != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showExpToast(context, new ToastBean("follow_toast", success ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", text));
            }
        } catch (Exception e) {
        }
    }

    private void refreshList() {
        // Shared redraw after list changes. It also hides the loading view shown during the first
        // load.
        hideLoadingView();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void removeItem(int position) {
        // Ignores positions past the end, for example a delete result for a row that is no longer
        // there.
        if (mData.size() > position) {
            mData.remove(position);
            refreshList();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    @Override
    public void onDestroy() {
        // Detaches the action presenter created in attachView before the base class finishes
        // destroying the fragment.
        if (mFeedBaseCommentPresenter != null) {
            mFeedBaseCommentPresenter.detachView();
        }
        super.onDestroy();
    }


    public void setOnTakeReplyListener(OnTakeReplyListener onTakeReplyListener) {
        mOnTakeReplyListener = onTakeReplyListener;
    }

    /**
     * Callbacks to the host screen. onTakeReply always receives the id of the head comment at
     * index 0, and onLikeHeaderSuccess fires only for position 0.
     */
    public interface OnTakeReplyListener {
        void onTakeReply(CommentListDataBean.CommentBean commentBean, String commentId, int position);

        void onAddReplySuccess(CommentListDataBean.CommentBean commentBean);

        void onDeleteHeadCommentSuccess(String commentId);

        void onDeleteReplySuccess(String commentId, String replyId);

        void onLikeHeaderSuccess(String taskCommentId, boolean isLike, int likeCount);
    }

    public interface OnResponseTotalReplyNumListener {
        /**
         * Receives the head comment's reply count each time the head comment loads.
         */
        void onResponseReplyTotal(int total);
    }
}
