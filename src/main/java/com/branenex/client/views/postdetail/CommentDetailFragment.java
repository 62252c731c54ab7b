/*
 * Shows one comment and its replies in a RecyclerView backed by items. Index 0 holds the main
 * comment placed by showCommentDetail, and replies are appended page by page in onCommentsLoaded.
 * setPostId and the retry button reset page to 1 and request the detail; loadCommentList then
 * pages replies until a page comes back empty. Row clicks and menu choices go to a
 * FollowPresenter, whose FollowCallback results update the bean, rebind the row or show a toast.
 * Most actions branch on position 0 versus a reply row, and changes reach the host through the two
 * listener interfaces.
 */
package com.branenex.client.views.postdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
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

import app.presenter.FollowPresenter;

import app.api.ApiManager;

import com.branenex.client.ui.postdetail.item.CommentItemViewBinder;

import app.callback.FollowCallback;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import presenter.postdetail.CommentDetailPresenter;

import app.util.FormatUtils;
import app.util.NetworkUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

public class CommentDetailFragment extends BaseModelFragment<CommentDetailPresenter> implements OnItemMultiClickListener, FollowCallback {
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The adapter's backing list; every position passed to the callbacks indexes into it, and
     * index 0 is read as the main comment.
     */
    private Items items = new Items();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout3;
    private String postId = "";
    private String currentUserId = "";
    /**
     * Next reply page, exposed as a string by getPage; reset to 1 by setPostId and retry, and
     * incremented after every loaded page.
     */
    private int page = 1;
    /**
     * Reused across menus: showCommentMenu closes an open one and otherwise builds a new one, and
     * the report action swaps its rows in place.
     */
    private CustomRecyclerViewAlertDialog dialog;
    /**
     * Set by an empty reply page; while true, load-more only closes the footer instead of
     * requesting more.
     */
    private boolean noMoreData;
    /**
     * Handles like, delete, report and follow calls; results come back through this fragment's
     * FollowCallback methods.
     */
    private FollowPresenter presenter2;
    private ReplyCountListener replyCountListener;
    private CommentActionListener commentListener;
    
    /**
     * Receives the main comment's reply count each time showCommentDetail runs.
     */
    public interface ReplyCountListener {
        void onReplyCountChanged(int replyCount);
    }

    /**
     * Host callbacks for like, add, remove, reply-delete and reply-tap events from this screen.
     */
    public interface CommentActionListener {
        void onLikeChanged(String commentId, boolean isLiked, int likeCount);
        void onCommentAdded(CommentListDataBean.CommentBean comment);
        void onCommentRemoved(String commentId);
        void onReplyDeleted(String commentId, String replyId);
        void onReplyClicked(CommentListDataBean.CommentBean comment, String replyId, int position);
    }

    public static CommentDetailFragment newInstance() {
        return new CommentDetailFragment();
    }

    /**
     * Refreshes the base views and then rebinds the whole list, since callers change items in ways
     * that row-level notifications do not describe.
     */
    private void notifyAdapter() {
        refreshViews();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the list size are ignored, so a stale position from a late callback
     * does not throw.
     */
    private void removeItem(int pos) {
        if (items.size() > pos) {
            items.remove(pos);
            notifyAdapter();
        }
    }

    /**
     * Returns true only when a context and the clipboard service are both available; any exception
     * while setting the clip yields false.
     */
    private boolean copyToClipboard(String content) {
        try {
            if (getContext() != null) {
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("Label", content);
                if (manager != null) {
                    manager.setPrimaryClip(data);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * refreshLayout3 is assigned in initViews, so this must run after it, as initData does.
     */
    private void bindListeners() {
        loadStateView.setOnRetryClickListener(this::onRefreshClick);
        refreshLayout3.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * currentUserId stays unchanged when no profile is loaded, and it decides whether menus offer
     * delete or report.
     */
    private void loadCurrentUserId() {
        if (ApiManager.getInstance().getUserProfile() != null) {
            this.currentUserId = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
        }
    }

    /**
     * Turning off change animations lets refreshItem rebind a single row without the default
     * cross-fade; the cast assumes the list still uses its default item animator.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findView(2131297343);
        recyclerView.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        refreshLayout3 = (SmartRefreshLayout) findView(2131297344);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.register(CommentListDataBean.CommentBean.class, new CommentItemViewBinder(getContext(), this, 1));
        ScrollEnableLinearLayoutManager manager = new ScrollEnableLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * action is the tapped row's text. The report action keeps the dialog open and replaces its
     * rows with reasons, while every other action closes it. Each reason maps to a code passed to
     * the presenter: ads 1, personal attack 2, illegal 3, obscene 4.
     */
    private void handleDialogAction(int positionId, String content, String action) {
        switch (action) {
            case "举报":
                ArrayList<DialogBean> reportItems = new ArrayList<>();
                // A grey, size-14 header row that heads the list of reasons.
                reportItems.add(new DialogBean("选择举报原因", "#FF999999", 14, false, true));
                reportItems.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                reportItems.add(new DialogBean("人身攻击、恶意言论", false, true));
                reportItems.add(new DialogBean("违反法律", false, true));
                reportItems.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                reportItems.add(new DialogBean("取消", true, false));
                dialog.setData(reportItems);
                break;
            case "删除":
                // Delete calls likeItem when the row is the main comment at index 0 and unlikeItem
                // otherwise, passing the comment id as content.
                if (positionId == 0) {
                    presenter2.likeItem(positionId, content);
                } else {
                    presenter2.unlikeItem(positionId, content);
                }
                dialog.cancel();
                break;
            case "复制":
                // Copies the row's text content, looked up by position, rather than the comment id
                // held in content.
                if (items.size() > positionId && items.get(positionId) instanceof CommentListDataBean.CommentBean) {
                    if (copyToClipboard(((CommentListDataBean.CommentBean) items.get(positionId)).getContent())) {
                        ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", 2131624218, "", "复制成功"));
                    } else {
                        ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", 2131624217, "", "复制成功"));
                    }
                }
                dialog.cancel();
                break;
            case "违反法律":
                // Like the delete action, each reason calls reportItem for index 0 and
                // unreportItem for a reply row.
                if (positionId == 0) {
                    presenter2.reportItem(positionId, content, "3");
                } else {
                    presenter2.unreportItem(positionId, content, "3");
                }
                dialog.cancel();
                break;
            case "广告、抄袭垃圾信息":
                if (positionId == 0) {
                    presenter2.reportItem(positionId, content, "1");
                } else {
                    presenter2.unreportItem(positionId, content, "1");
                }
                dialog.cancel();
                break;
            case "人身攻击、恶意言论":
                if (positionId == 0) {
                    presenter2.reportItem(positionId, content, "2");
                } else {
                    presenter2.unreportItem(positionId, content, "2");
                }
                dialog.cancel();
                break;
            case "色情、淫秽或低俗内容":
                if (positionId == 0) {
                    presenter2.reportItem(positionId, content, "4");
                } else {
                    presenter2.unreportItem(positionId, content, "4");
                }
                dialog.cancel();
                break;
            default:
                dialog.cancel();
        }
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        setLazyLoadEnabled(true);
        page = 1;
        this.getPresenter().loadCommentDetail();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When noMoreData is set, the footer must still be closed, or its loading indicator would stay
     * up.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!noMoreData) {
            this.getPresenter().loadCommentList();
        } else {
            refreshLayout3.finishLoadMore();
        }
    }

    @Override
    public CommentDetailPresenter newPresent() {
        return new CommentDetailPresenter();
    }

    /**
     * Used after a failed like or unlike to rebind the row from its bean, which was never changed.
     */
    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeleteSuccess(String type, Object data, int position, Object result) {
        showToast(true, "删除成功");
        if (position == 0) {
            this.commentListener.onCommentRemoved((String) result);
        } else {
            if (items.size() > 0 && items.get(0) instanceof CommentListDataBean.CommentBean) {
                CommentActionListener listener = this.commentListener;
                if (listener != null) {
                    listener.onReplyDeleted(((CommentListDataBean.CommentBean) items.get(0)).getCommentId(), (String) result);
                }
            }
            removeItem(position);
        }
    }

    /**
     * The error view appears only when nothing is listed, so a failed later page keeps the replies
     * already shown. The network check falls back to the application context when the fragment is
     * detached.
     */
    public void onLoadError() {
        refreshViews();
        if (refreshLayout3 != null) {
            refreshLayout3.finishLoadMore();
        }
        if (items.size() == 0) {
            showErrorView();
        }
        if (!NetworkUtils.isNetworkAvailable(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showText(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.showText(getContext(), "获取数据失败", 0);
        }
    }

    /**
     * Switching posts restarts paging before the detail request, so the first reply request after
     * it asks for page 1.
     */
    public void setPostId(String id) {
        this.postId = id;
        this.page = 1;
        this.getPresenter().loadCommentDetail();
    }

    public void setReplyCountListener(ReplyCountListener listener) {
        this.replyCountListener = listener;
    }

    public void setCommentListener(CommentActionListener listener) {
        this.commentListener = listener;
    }

    /**
     * Both disable load-more first, then hand off to the base class's onHide or onShow.
     */
    public void showEmptyView() {
        refreshLayout3.setEnableLoadMore(false);
        onHide();
    }

    public void showErrorView() {
        refreshLayout3.setEnableLoadMore(false);
        onShow();
    }

    /**
     * isRt picks between the two toast icons; the toast is skipped once the activity is gone, and
     * any exception is swallowed.
     */
    public void showToast(boolean isRt, String text) {
        try {
            if(activity!=null&&getActivity()!=null&&!getActivity().isDestroyed()) {
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", isRt ? 2131624218 : 2131624217, "", text));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    public void onUnlikeSuccess(String type, Object data, int position, Object result) {
        if (items.size() > position && items.get(position) != null) {
            try {
                if (getActivity() != null && !getActivity().isDestroyed() && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    CommentListDataBean.CommentBean bean = (CommentListDataBean.CommentBean) items.get(position);
                    bean.setLike(false);
                    bean.setLikeCount(bean.getLikeCount() - 1);
                    
                    // 通知点赞状态变化
                    if (commentListener != null && position == 0) {
                        commentListener.onLikeChanged(postId, false, bean.getLikeCount());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUnlikeFailed(String type, Object data, int position, Object result) {
        showToast(false, "取消点赞失败");
        refreshItem(position);
    }

    /**
     * Inserts the new comment at index 1, directly under the main comment: for example, [main, r1,
     * r2] becomes [main, new, r1, r2]. items must already hold an entry, because adding at index 1
     * on an empty list throws. The host then receives the entry at index 0.
     */
    public void addCommentToTop(String commentId, String content, ArrayList<FocusBean> imageUrls) {
        if (ApiManager.getInstance().getUserProfile() != null) {
            User user = ApiManager.getInstance().getUserProfile();
            items.add(1, new CommentListDataBean.CommentBean(commentId,
                    String.valueOf(user.getId()), user.getNickName(), user.getAvatar(),
                    System.currentTimeMillis(), content, false, 0, 0, FormatUtils.getVipLevel(), imageUrls));
            if (items.size() > 0) {
                refreshBottomView();
            }
            adapter.notifyDataSetChanged();
            
            if (commentListener != null) {
                commentListener.onCommentAdded((CommentListDataBean.CommentBean) items.get(0));
            }
        }
    }

    /**
     * Same as addCommentToTop, but the inserted row also carries replyToName.
     */
    public void addReplyToTop(String commentId, String content, String replyToName, ArrayList<FocusBean> imageUrls) {
        if (ApiManager.getInstance().getUserProfile() != null) {
            User user = ApiManager.getInstance().getUserProfile();
            items.add(1, new CommentListDataBean.CommentBean(commentId,
                    String.valueOf(user.getId()), user.getNickName(), user.getAvatar(),
                    System.currentTimeMillis(), content, false, 0, 0, FormatUtils.getVipLevel(), replyToName, imageUrls));
            if (items.size() > 0) {
                refreshBottomView();
            }
            adapter.notifyDataSetChanged();
            
            if (commentListener != null) {
                commentListener.onCommentAdded((CommentListDataBean.CommentBean) items.get(0));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493317;
    }

    @Override
    public void onReportSuccess(String type, Object data, int position, Object result) {
        showToast(true, "举报成功");
    }

    /**
     * Attaching this fragment as the view routes the FollowPresenter's results to the
     * FollowCallback methods here.
     */
    public void initPresenter() {
        this.presenter2 = new FollowPresenter();
        
        this.presenter2.attachView(this);
    }

    @Override
    public void initData(Bundle bundle) {
        loadCurrentUserId();
        initPresenter();
        initViews();
        bindListeners();
    }

    public void clearItems() {
        items.clear();
        notifyAdapter();
    }

    /**
     * A tap while the menu is showing just closes it. Otherwise the menu offers copy, then delete
     * for the current user's own comment or report for anyone else's, then cancel. position and
     * commentId are captured by the click handler for handleDialogAction.
     */
    public void showCommentMenu(String commentId, String commentUserId, int position) {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            } else {
                this.dialog = new CustomRecyclerViewAlertDialog(this.getContext(), 2131886892);
                ArrayList<DialogBean> menuItems = new ArrayList<>();
                
                menuItems.add(new DialogBean("复制", false, true));
                
                String currentUserInProcess = this.currentUserId;
                if (currentUserInProcess.equals(commentUserId)) {
                    menuItems.add(new DialogBean("删除", "#FFFF5362", true, true));
                } else {
                    menuItems.add(new DialogBean("举报", "#FFFF5362", true, true));
                }
                
                menuItems.add(new DialogBean("取消", true, false));
                this.dialog.setData(menuItems);
                this.dialog.setOnSettingDialogItemClickListener(action -> handleDialogAction(position, commentId, action));
                this.dialog.setCanceledOnTouchOutside(true);
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeleteFailed(String type, Object data, int position, Object result) {
        showToast(true, "删除失败");
    }

    @Override
    public void onLikeFailed(String type, Object data, int position, Object result) {
        showToast(false, "点赞失败");
        refreshItem(position);
    }

    public String getPostId() {
        return this.postId;
    }

    public String getPage() {
        return String.valueOf(page);
    }

    /**
     * Resets the list to the single main comment at index 0 and disables lazy loading so the base
     * class does not reload on its own. It then requests the replies that onCommentsLoaded appends
     * after it.
     */
    public void showCommentDetail(CommentListDataBean.CommentBean comment) {
        refreshTopView();
        
        if (replyCountListener != null) {
            replyCountListener.onReplyCountChanged(comment.getReplyCount());
        }
        
        setLazyLoadEnabled(false);
        items.clear();
        items.add(comment);
        adapter.notifyDataSetChanged();
        
        if (items.size() == 0) {
            showEmptyView();
        }
        
        this.getPresenter().loadCommentList();
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        switch (type) {
            case MultiTypeClickAction.COMMENT_ITEM_LONG_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    this.showCommentMenu(((CommentListDataBean.CommentBean) items.get(position)).getCommentId(), (
                            (CommentListDataBean.CommentBean) items.get(position)).getUserId(), position);
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean
                        && !this.currentUserId.equals(((CommentListDataBean.CommentBean) items.get(position)).getUserId())) {
                    if (commentListener != null) {
                        commentListener.onReplyClicked(
                            ((CommentListDataBean.CommentBean) items.get(position)), 
                            ((CommentListDataBean.CommentBean) items.get(0)).getCommentId(), 
                            position
                        );
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_LIKE_CLICK:
                if (items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
                    SensorsTracker.getInstance().trackHifiveClick("2");
                    if (position == 0) {
                        this.presenter2.collectItem(((CommentListDataBean.CommentBean) this.items.get(position)).getCommentId(), position);
                    } else {
                        this.presenter2.uncollectItem(((CommentListDataBean.CommentBean) this.items.get(position)).getCommentId(), position);
                    }
                }
                break;
            case MultiTypeClickAction.COMMENT_ITEM_CANCEL_LIKE_CLICK:
                if (this.items.size() > position && this.items.get(position) instanceof CommentListDataBean.CommentBean) {
                    if (position == 0) {
                        this.presenter2.followUser(((CommentListDataBean.CommentBean) this.items.get(position)).getCommentId(), position);
                    } else {
                        this.presenter2.unfollowUser(((CommentListDataBean.CommentBean) this.items.get(position)).getCommentId(), position);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (presenter2 != null) {
            presenter2.detachView();
        }
        super.onDestroy();
    }

    /**
     * Unlike onLoadError, this leaves the list and error view untouched and only closes the footer
     * and shows a toast.
     */
    public void onRefreshError() {
        refreshLayout3.finishLoadMore();
        if (!NetworkUtils.isNetworkAvailable(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showText(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.showText(getContext(), "获取数据失败", 0);
        }
    }

    public void onCommentsLoaded(CommentListDataBean data) {
        if (refreshLayout3 != null) {
            // The first page of replies re-enables load-more, on an empty list or right after the
            // main comment that showCommentDetail put at index 0.
            if (items.size() <= 1) {
                refreshLayout3.setEnableLoadMore(true);
            }
            refreshLayout3.finishLoadMore();
        }
        // An empty page marks the end of the replies, and any non-empty page clears the flag
        // again.
        if (data.getItems().size() == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        // page advances even after an empty page: after page 1 loads 10 replies page is 2, and if
        // page 2 is empty page becomes 3 with noMoreData set.
        page++;
        items.addAll(data.getItems());
        recyclerView.smoothScrollBy(0, 1);
        notifyAdapter();
    }

    @Override
    public void onReportFailed(String type, Object data, int position, Object result) {
        showToast(true, "举报失败");
    }

    @Override
    public void onLikeSuccess(String type, Object data, int position, Object result) {
        if (getActivity() != null && !getActivity().isDestroyed() && items.size() > position && items.get(position) instanceof CommentListDataBean.CommentBean) {
            try {
                CommentListDataBean.CommentBean bean = (CommentListDataBean.CommentBean) items.get(position);
                bean.setLike(true);
                bean.setLikeCount(bean.getLikeCount() + 1);
                
                // 通知点赞状态变化
                if (commentListener != null && position == 0) {
                    commentListener.onLikeChanged(postId, true, bean.getLikeCount());
                }
            } catch (Exception e) {
            }
        }
    }
}
