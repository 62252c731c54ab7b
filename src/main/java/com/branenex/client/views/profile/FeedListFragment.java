/*
 * Shows a paged, multi-type list of feed posts and finished-course records for one user or one
 * course, in a RecyclerView backed by a single shared `items` list. `initData` reads the
 * arguments, attaches two helper presenters, builds the views, wires the listeners and asks the
 * `FeedListPresenter` for the first page. Each result comes back through `loadSuccess` or
 * `loadFailed`. `loadSuccess` turns each raw entry into a bean by its type string, and on
 * "courses" pages it groups pinned posts under a coach header and the other posts under a user
 * header. Click handlers, presenter callbacks and the host's public update methods all change
 * `items` in place and then notify the adapter. Paging uses either a SmartRefreshLayout footer or
 * a scroll-to-end listener with a `FooterBean` row, as `loadMoreEnabled` decides.
 */
package com.branenex.client.views.profile;

import app.api.ApiManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.EmptyBean;
import com.branenex.client.item.bean.FooterBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.coach.PhotoViewActivity;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.views.postdetail.PostDetailActivity;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import app.presenter.ContentPresenter;
import app.presenter.PublishPresenter;

import app.launch.OneKeyLoginManager;

import app.callback.ApiCallback;
import app.callback.CourseActionCallback;

import app.feed.CoachFeedHeaderAdapter;
import app.feed.EmptyAdapter;
import app.feed.FinishCourseAdapter;
import app.feed.FinishCourseAdapter2;
import app.feed.FooterAdapter;
import app.feed.TextAdapter;
import app.feed.UserFeedHeaderAdapter;
import app.feed.ProfileFeedItemBinder;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.profile.presenter.FeedListPresenter;

import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.util.AppHelper;
import app.util.SensorsTracker;
import app.util.FormatUtils;

import com.branenex.frame.util.parser.JsonUtil;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * The fragment is its own click listener for every item binder and the callback target for its
 * presenters, so results and clicks for all rows come back to the methods below.
 */
public class FeedListFragment extends BaseModelFragment<FeedListPresenter> implements OnItemMultiClickListener, ApiCallback, CourseActionCallback {

    /**
     * The adapter is given this same `items` instance in `initViews`, so every change to `items`
     * must be followed by one of the notify calls to reach the screen.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private RecyclerView recyclerView;
    /**
     * Both ids default to "" rather than null, so the `equals` checks in the click handling still
     * run when an argument or the logged-in profile is missing.
     */
    private String userId = "";
    private String currentUserId = "";
    /**
     * Holds "courses", "people" or another value from the arguments, and chooses header sections,
     * styling, binder flags and click routes throughout.
     */
    private String pageType = "";
    /**
     * Starts at 1 and rises by one after each successful load. A value of 1 makes `loadSuccess`
     * clear the list first, and `showInitialLoading` only acts on it.
     */
    private int page = 1;
    /**
     * Picks the paging mode: true uses the scroll listener and `FooterBean` rows, false wraps the
     * list in `refreshLayout6` and uses its footer.
     */
    private boolean loadMoreEnabled;
    /**
     * Set by `loadMore` and cleared by `loadSuccess` and `loadFailed`, so the scroll listener
     * cannot start a second request while one is running.
     */
    private boolean loadingMore;
    private boolean isUserProfile;
    private FooterAdapter footerBinder;
    /**
     * Becomes true when a page comes back empty or the 99-row cap is reached. It blocks `loadMore`
     * and `onRefresh`, and it is required for `hasNoContent` to report an empty list.
     */
    private boolean noMoreData;
    private PublishPresenter commentPresenter;
    private ContentPresenter followPresenter;
    private RelativeLayout headerLayout;
    private RelativeLayout emptyLayout;
    private TextView retryView;
    /**
     * Non-null only when `loadMoreEnabled` is false, which is why every use of it is null-checked.
     */
    private SmartRefreshLayout refreshLayout6;
    /**
     * Replaced each time `showMoreDialog` opens a dialog, and read by `handleMoreAction` to swap
     * its rows or close it.
     */
    private CustomRecyclerViewAlertDialog optionsDialog;
    /**
     * These track which section each post went into on "courses" pages. An empty list here tells
     * `loadSuccess` that the matching section header still has to be added.
     */
    List<UserProfileListBean.TextImageBean> textImageBeans = new ArrayList<>();
    List<UserProfileListBean.CoachTextImageBean> coachTextImageBeans = new ArrayList<>();
    /**
     * Each of these is a single instance, so the remove-then-add pattern keeps at most one copy of
     * each in `items` and `indexOf` in `addItemAtTop` can find them.
     */
    private EmptyBean emptyBean = new EmptyBean();
    private UserProfileListBean.CoachFeedHeader coachHeader = new UserProfileListBean.CoachFeedHeader();
    private UserProfileListBean.UserFeedHeader userHeader = new UserProfileListBean.UserFeedHeader();

    /**
     * Supplied by the host, and fired both by the user header's own click and by a click on the
     * pinned copy of that header.
     */
    private View.OnClickListener itemClickListener;

    private boolean isFeed;
    private CourseLive course;

    /**
     * Lets the host mirror deletions and like changes, for example into another list showing the
     * same posts.
     */
    public interface FeedActionListener {
        void onPostDeleted(String postId);

        void onLikeChanged(String postId, boolean isLike, int likeCount);
    }

    private FeedActionListener actionListener;

    /**
     * Used only for tracking values. A null course is tolerated, and "" is sent in place of its
     * fields.
     */
    public void setCourse(CourseLive course) {
        this.course = course;
    }

    public void setActionListener(FeedActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    /**
     * Blank or missing string arguments leave the "" defaults in place. Missing booleans read as
     * false. `currentUserId` stays "" when no one is logged in, so ownership checks against it
     * then fail for every post.
     */
    private void readArguments() {
        if (null != getArguments() && !FormatUtils.isBlank(getArguments().getString("id"))) {
            userId = getArguments().getString("id");
        }
        if (null != getArguments() && !FormatUtils.isBlank(getArguments().getString("page_type_string"))) {
            pageType = getArguments().getString("page_type_string");
        }
        if (null != getArguments()) {
            isUserProfile = getArguments().getBoolean("extra_is_user_profile");
            isFeed = getArguments().getBoolean("extra_is_feed");
        }
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUserId = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
        }
    }

    /**
     * Must run after `readArguments`, because `pageType` and `isUserProfile` choose the binders
     * and styling. It must also run before `bindListeners`, which uses `retryView`, `recyclerView`
     * and `refreshLayout6`.
     */
    private void initViews() {
        View loadingRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swipe_lv_profile, null);
        FrameLayout itemFl = findView(R.id.item_fl);
        headerLayout = findView(R.id.header_layout);
        emptyLayout = findView(R.id.empty_layout);
        retryView = findView(R.id.error_retry);
        // On the "courses" page the header background is made transparent, so its words are white
        // on the course detail's dark background, and the list gets rounded corners further below.
        if (pageType.equals("courses")) {
            headerLayout.setBackgroundColor(0);
            findView(R.id.header_layout).setBackgroundColor(0);
            retryView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            ((TextView) findView(R.id.empty_tips)).setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // With scroll-driven paging the inflated list goes straight into the frame. Otherwise it
        // is wrapped in a SmartRefreshLayout whose footer drives paging.
        if (loadMoreEnabled && getContext() != null) {
            itemFl.addView(loadingRoot);
        } else {
            // Pull-to-refresh, over-scroll and load-more on a part-filled list are all turned off,
            // so the layout serves only as a load-more footer at the bottom of a full list.
            refreshLayout6 = new SmartRefreshLayout(activity);
            refreshLayout6.setRefreshFooter(new ClassicsFooter(activity));
            refreshLayout6.setEnableRefresh(false);
            refreshLayout6.setEnableNestedScroll(true);
            refreshLayout6.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout6.setEnableOverScrollDrag(false);
            refreshLayout6.setEnableOverScrollBounce(false);
            refreshLayout6.addView(loadingRoot, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            itemFl.addView(refreshLayout6);
        }
        recyclerView = loadingRoot.findViewById(R.id.lv_swipeTarget);
        // Change animations are off so that the frequent `notifyItemChanged` calls for like and
        // follow updates redraw a row without a cross-fade.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Finished-course records use a different binder on the user's own profile than elsewhere.
        // Both binders report clicks to this fragment.
        if (isUserProfile) {
            adapter.register(UserProfileListBean.FinishCourseBean.class, new FinishCourseAdapter(getContext(), this));
        } else {
            adapter.register(UserProfileListBean.FinishCourseBean.class, new FinishCourseAdapter2(getContext(), this));
        }
        adapter.register(UserProfileListBean.CoachFeedHeader.class, new CoachFeedHeaderAdapter());
        // Clicks on the user header go first to `OneKeyLoginManager.tryLoginWithActivity`. If that
        // returns true the click stops there; otherwise it is passed to `itemClickListener`.
        adapter.register(UserProfileListBean.UserFeedHeader.class, new UserFeedHeaderAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OneKeyLoginManager.tryLoginWithActivity("其他", requireContext())) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        }));
        // The post binder is told whether this is a "people" page.
        adapter.register(UserProfileListBean.TextImageBean.class, new ProfileFeedItemBinder(getContext(), this, pageType.equals("people")));
        // Plain `String` rows carry the 99-item notice that `loadSuccess` appends.
        adapter.register(String.class, new TextAdapter());
        adapter.register(EmptyBean.class, new EmptyAdapter(pageType.equals("courses")));
        footerBinder = new FooterAdapter();
        adapter.register(FooterBean.class, footerBinder);
        ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The pinned decorations are keyed by each header's index in the adapter's type pool, so
        // the header types must already be registered above. Those headers then stick to the top
        // while their section scrolls.
        if (pageType.equals("courses")) {
            PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(adapter.getTypePool().indexOf(UserProfileListBean.CoachFeedHeader.class))
                    .create();
            recyclerView.addItemDecoration(decoration);
            // A pinned header is drawn by the decoration. A click on its `R.id.iv_composite`
            // reaches `itemClickListener` through this header click listener, while long clicks
            // are ignored.
            PinnedHeaderItemDecoration decoration2 = new PinnedHeaderItemDecoration.Builder(adapter.getTypePool().indexOf(UserProfileListBean.UserFeedHeader.class))
                    .setClickIds(R.id.iv_composite)
                    .setHeaderClickListener(new OnHeaderClickListener() {
                        @Override
                        public void onHeaderLongClick(View itemView, int headerId, int adapterPos) {

                        }

                        @Override
                        public void onHeaderClick(View itemView, int headerId, int adapterPos) {
                            if (headerId == R.id.iv_composite && itemClickListener != null) {
                                itemClickListener.onClick(itemView);
                            }
                        }
                    }).create();
            recyclerView.addItemDecoration(decoration2);
            // Rounds the list's corners with a 12.0F radius.
            AppHelper.applyRoundOutline(recyclerView, 12.0F);
        }
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        TextView tvEmptyTextView = findView(R.id.empty_tips);
        // The empty tips read "发布你的第一条动态" ("post your first update") on the user's own profile,
        // and "暂无任何讨论内容" ("no discussion content yet") elsewhere.
        if (isUserProfile) {
            tvEmptyTextView.setText("发布你的第一条动态");
        } else {
            tvEmptyTextView.setText("暂无任何讨论内容");
        }
    }

    /**
     * Dispatches on the label text of the tapped dialog row, so these case strings must match the
     * labels built in `showMoreDialog` and in the report branch. `position` and `id` are the ones
     * captured when the dialog opened. Delete calls `saveDraft` and takes the row out locally
     * right away, without waiting for a result.
     */
    private void handleMoreAction(int position, String id, String action) {
        switch (action) {
            case "删除":
                commentPresenter.saveDraft(position, id);
                items.remove(position);
                refreshList();
                optionsDialog.cancel();
                break;
            // Report does not close the dialog. It swaps the rows for a grey title row, four
            // reasons and cancel, and the chosen reason then arrives back here as a new action.
            case "举报":
                ArrayList<DialogBean> items2 = new ArrayList<>();
                items2.add(new DialogBean("选择举报原因", "#FF999999",
                        14, false, true));
                items2.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                items2.add(new DialogBean("人身攻击、恶意言论", false, true));
                items2.add(new DialogBean("违反法律", false, true));
                items2.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                items2.add(new DialogBean("取消", true, false));
                optionsDialog.setData(items2);
                break;
            // Each reason maps to a status code, "0" through "3" in the order listed, passed to
            // `updateStatus`. Tapping the title row or cancel falls through to `default` and just
            // closes.
            case "广告、抄袭垃圾信息":
                commentPresenter.updateStatus(position, id, "0");
                optionsDialog.cancel();
                break;
            case "人身攻击、恶意言论":
                commentPresenter.updateStatus(position, id, "1");
                optionsDialog.cancel();
                break;
            case "违反法律":
                commentPresenter.updateStatus(position, id, "2");
                optionsDialog.cancel();
                break;
            case "色情、淫秽或低俗内容":
                commentPresenter.updateStatus(position, id, "3");
                optionsDialog.cancel();
                break;
            default:
                optionsDialog.cancel();
        }
    }

    /**
     * Retry shows the first-page overlay and reloads the current `page`. Because `loadFailed`
     * never advances `page`, the same page is requested again.
     */
    private void bindListeners() {
        retryView.setOnClickListener(v -> {
            showInitialLoading();
            getPresenter().loadData();
        });
        // The empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the list underneath.
        emptyLayout.setOnClickListener(v -> {
        });
        if (refreshLayout6 != null)
            refreshLayout6.setOnLoadMoreListener(this::onRefresh);
        if (loadMoreEnabled) {
            // When scrolling stops with the last row fully visible, the next page is requested
            // unless one is already loading. Scrolling through the middle of the list does
            // nothing.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = linearLayoutManager.getItemCount();
                        if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                            if (!loadingMore) {
                                loadMore();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * The bundle keys must match the ones read in `readArguments`. `feedListType` becomes
     * `pageType`.
     */
    @androidx.annotation.NonNull
    public static FeedListFragment newInstance(String id, String feedListType, boolean isUserProfile, boolean isFeed) {
        FeedListFragment fragment = new FeedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("extra_is_user_profile", isUserProfile);
        bundle.putBoolean("extra_is_feed", isFeed);
        bundle.putString("page_type_string", feedListType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_follow_list;
    }

    @Override
    public void onReportFailed(String action, Object result, int position, Object extra) {
        showToast(false, "举报失败");
    }

    @Override
    public void onReportSuccess(String action, Object result, int position, Object extra) {
        showToast(true, "举报成功");
    }

    @Override
    public void onFocusSuccess(String action, Object result, int position, Object extra, ArrayList<FocusBean> arrayList) {

    }

    /**
     * Rebinds the row from its bean, which this method leaves unchanged, so the row shows the like
     * state the bean already holds.
     */
    @Override
    public void onLikeFailed(String action, Object result, int position, Object extra) {
        showToast(false, "点赞失败");
        notifyItemAt(position);
    }

    @Override
    public void onUnlikeFailed(String action, Object result, int position, Object extra) {
        showToast(false, "取消点赞失败");
        notifyItemAt(position);
    }

    @androidx.annotation.NonNull
    @Override
    public FeedListPresenter newPresent() {
        return new FeedListPresenter();
    }

    /**
     * Unlike `notifyItemChangedAt`, this does not check `index` against the list size.
     */
    public void notifyItemAt(int index) {
        if (adapter != null)
            adapter.notifyItemChanged(index);
    }

    /**
     * Redraws every row, then switches to the empty row if no content rows remain and paging has
     * ended.
     */
    public void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (hasNoContent())
            showEmptyState();
    }

    /**
     * Indices past the end are ignored, so a stale position from a late callback does not reach
     * the adapter.
     */
    public void notifyItemChangedAt(int index) {
        if (items.size() > index) {
            if (adapter != null)
                adapter.notifyItemChanged(index);
        }
    }

    /**
     * `extra` is matched against the author uid of every post, so all rows by that author become
     * followed. For example, three posts by the same uid update three rows and send three
     * broadcasts.
     */
    @Override
    public void onFollowSuccess(String action, Object result, int position, Object extra) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                if (extra.equals(((UserProfileListBean.TextImageBean) items.get(i)).getUid())) {
                    ((UserProfileListBean.TextImageBean) items.get(i)).setFollow(true);
                    notifyItemChangedAt(i);
                    sendFollowBroadcast(true, ((UserProfileListBean.TextImageBean) items.get(i)).getUid());
                }
            }
        }
        showToast(true, "关注成功");
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and both section lists and reloads from page 1, where `loadSuccess` clears
     * again before adding rows.
     */
    public void resetList() {
        items.clear();
        coachTextImageBeans.clear();
        textImageBeans.clear();
        page = 1;
        getPresenter().loadData();
    }

    public void scrollToTop() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Once the last page has been seen, the footer is just told the load finished, so it stops
     * spinning without sending a request.
     */
    private void onRefresh(RefreshLayout refreshlayout11) {
        if (!noMoreData) {
            getPresenter().loadData();
        } else {
            refreshLayout6.finishLoadMore();
        }
    }

    /**
     * Sends the follow change as an app-local broadcast with action "action_sync_follow_state" and
     * extras "uid" and "is_follow". The application context is used, but nothing is sent once the
     * fragment is detached.
     */
    public void sendFollowBroadcast(boolean flag, String followId) {
        if (getActivity() == null)
            return;
        Intent intent = new Intent("action_sync_follow_state");
        intent.putExtra("uid", followId);
        intent.putExtra("is_follow", flag);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * The order matters: arguments first, then presenters, views and listeners, and the first load
     * last, once `recyclerView` and the overlays exist.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        readArguments();
        initPresenters();
        initViews();
        bindListeners();
        showInitialLoading();
        getPresenter().loadData();
    }

    /**
     * Adds one to the like count on the bean without notifying the adapter, and passes `extra`,
     * cast to a String post id, to the host. Any exception, such as a failed cast, is swallowed.
     */
    @Override
    public void onLikeSuccess(String action, Object result, int position, Object extra) {
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
            try {
                UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                bean.setLike(true);
                bean.setLikeCount(bean.getLikeCount() + 1);
                if (actionListener != null) {
                    actionListener.onLikeChanged((String) extra, true, bean.getLikeCount());
                }
            } catch (Exception ignored) {
            }
        } else if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
            try {
                UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                bean.setLike(true);
                bean.setLikeCount(bean.getLikeCount() + 1);
                if (actionListener != null) {
                    actionListener.onLikeChanged((String) extra, true, bean.getLikeCount());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The new count is floored at zero. A count of 0 stays 0, because `max(-1, 0)` is 0, while a
     * count of 5 becomes 4.
     */
    @Override
    public void onUnlikeSuccess(String action, Object result, int position, Object extra) {
        if (items.size() > position && items.get(position) != null && getActivity() != null && !getActivity().isDestroyed()) {
            if (items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                try {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    bean.setLike(false);
                    bean.setLikeCount(Math.max(bean.getLikeCount() - 1, 0));
                    if (actionListener != null) {
                        actionListener.onLikeChanged((String) extra, bean.isLike(), bean.getLikeCount());
                    }
                } catch (Exception ignored) {
                }
            } else if (items.get(position) instanceof UserProfileListBean.TextImageBean) {
                try {
                    UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                    bean.setLike(false);
                    bean.setLikeCount(Math.max(bean.getLikeCount() - 1, 0));
                    if (actionListener != null) {
                        actionListener.onLikeChanged((String) extra, bean.isLike(), bean.getLikeCount());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onEventIgnored(String action, Object result, int position, Object extra) {
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Instead of the overlay layouts, the empty state is an `EmptyBean` row at the end of the
     * list. Removing before adding keeps one copy and moves it last. On "courses" pages the user
     * header goes in just before it, so that section title still shows.
     */
    public void showEmptyState() {
        if (refreshLayout6 != null)
            refreshLayout6.setEnableLoadMore(false);
        if (headerLayout == null || emptyLayout == null) return;
        headerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (pageType.equals("courses")) {
            items.remove(userHeader);
            items.add(userHeader);
        }
        items.remove(emptyBean);
        items.add(emptyBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by `loadFailed` when the list is empty. It shows `headerLayout`, hides the empty
     * overlay, and turns load-more off.
     */
    public void showLoadingState() {
        if (refreshLayout6 != null)
            refreshLayout6.setEnableLoadMore(false);
        if (headerLayout == null || emptyLayout == null) return;
        headerLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Only the first page shows the empty overlay while loading; later pages keep the list
     * visible.
     */
    public void showInitialLoading() {
        if (headerLayout == null || emptyLayout == null) return;
        if (page == 1) {
            headerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row was already removed in `handleMoreAction`, so this only tells the host, with `extra`
     * as the post id, and shows the toast.
     */
    @Override
    public void onDeleteSuccess(String action, Object result, int position, Object extra) {
        if (actionListener != null) {
            actionListener.onPostDeleted((String) extra);
        }
        showToast(true, "删除成功");
    }


    /**
     * `isFollow` only picks the success or failure icon, whatever the action. Nothing is shown
     * when the fragment is detached, and any failure while showing it is swallowed.
     */
    public void showToast(boolean isFollow, String text) {
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                // toast icon resource for the success / failure state
                ToastBean bean = new ToastBean("follow_toast", isFollow ? 2131624218 : 2131624217, "", text);
                ToastUtils.showCustomToast(activity, bean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the first row whose post id matches and returns, so a duplicate post id further
     * down stays.
     */
    public void removeItemById(String postId) {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof UserProfileListBean.FinishCourseBean) {
                    if (((UserProfileListBean.FinishCourseBean) items.get(i)).getPostId().equals(postId)) {
                        items.remove(i);
                        notifyAdapter();
                        if (hasNoContent())
                            showEmptyState();
                        return;
                    }
                }
                if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                    if (((UserProfileListBean.TextImageBean) items.get(i)).getPostId().equals(postId)) {
                        items.remove(i);
                        notifyAdapter();
                        if (hasNoContent())
                            showEmptyState();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Updates every post by `uid`, of either bean type, then redraws the whole list once.
     */
    public void updateFollowState(String uid, boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UserProfileListBean.FinishCourseBean) {
                if (((UserProfileListBean.FinishCourseBean) items.get(i)).getUid().equals(uid))
                    ((UserProfileListBean.FinishCourseBean) items.get(i)).setIsFollowed(selected);
            }
            if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                if (((UserProfileListBean.TextImageBean) items.get(i)).getUid().equals(uid))
                    ((UserProfileListBean.TextImageBean) items.get(i)).setFollow(selected);
            }
        }
        notifyAdapter();
    }


    /**
     * Applies the like state and count supplied by the caller instead of adding or subtracting,
     * and only to the first matching post.
     */
    public void updateLikeState(String postId, boolean like, int likeCount) {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof UserProfileListBean.FinishCourseBean) {
                    if (((UserProfileListBean.FinishCourseBean) items.get(i)).getPostId().equals(postId)) {
                        ((UserProfileListBean.FinishCourseBean) items.get(i)).setLike(like);
                        ((UserProfileListBean.FinishCourseBean) items.get(i)).setLikeCount(likeCount);
                        notifyItemChangedAt(i);
                        return;
                    }
                }
                if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                    if (((UserProfileListBean.TextImageBean) items.get(i)).getPostId().equals(postId)) {
                        ((UserProfileListBean.TextImageBean) items.get(i)).setLike(like);
                        ((UserProfileListBean.TextImageBean) items.get(i)).setLikeCount(likeCount);
                        notifyItemChangedAt(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs two passes. The first updates the follow state of every post by `uid`. The second
     * updates the like state and count of the first post matching `postId`, where only a post bean
     * also gets the comment count and follow flag.
     */
    public void updateItemState(String postId, boolean like, int likeCount, int commentCount, boolean follow, String uid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UserProfileListBean.FinishCourseBean) {
                if (((UserProfileListBean.FinishCourseBean) items.get(i)).getUid().equals(uid))
                    ((UserProfileListBean.FinishCourseBean) items.get(i)).setIsFollowed(follow);
            }
            if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                if (((UserProfileListBean.TextImageBean) items.get(i)).getUid().equals(uid))
                    ((UserProfileListBean.TextImageBean) items.get(i)).setFollow(follow);
            }
        }
        notifyAdapter();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof UserProfileListBean.FinishCourseBean) {
                    if (((UserProfileListBean.FinishCourseBean) items.get(i)).getPostId().equals(postId)) {
                        ((UserProfileListBean.FinishCourseBean) items.get(i)).setLike(like);
                        ((UserProfileListBean.FinishCourseBean) items.get(i)).setLikeCount(likeCount);
                        notifyItemChangedAt(i);
                        return;
                    }
                }
                if (items.get(i) instanceof UserProfileListBean.TextImageBean) {
                    if (((UserProfileListBean.TextImageBean) items.get(i)).getPostId().equals(postId)) {
                        ((UserProfileListBean.TextImageBean) items.get(i)).setLike(like);
                        ((UserProfileListBean.TextImageBean) items.get(i)).setLikeCount(likeCount);
                        ((UserProfileListBean.TextImageBean) items.get(i)).setCommentCount(commentCount);
                        ((UserProfileListBean.TextImageBean) items.get(i)).setFollow(follow);
                        notifyItemChangedAt(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Both presenters are attached to this fragment and then detached in `onDestroy`.
     */
    public void initPresenters() {
        (commentPresenter = new PublishPresenter()).attachView(this);
        (followPresenter = new ContentPresenter()).attachView(this);
    }

    /**
     * Sets `loadingMore` before the request so the scroll listener stays quiet until `loadSuccess`
     * or `loadFailed` clears it.
     */
    public void loadMore() {
        if (!noMoreData) {
            loadingMore = true;
            getPresenter().loadData();
        }
    }

    @Override
    public void onFocusFailed(String action, Object result, int position, Object extra, ArrayList<FocusBean> beans) {

    }

    /**
     * `page` is not advanced here, so the next attempt asks for the same page.
     */
    public void loadFailed() {
        if (refreshLayout6 != null) {
            refreshLayout6.finishLoadMore();
        } else {
            // In scroll-paging mode, a trailing footer row is taken out, and after the toast a new
            // footer showing "加载失败" ("load failed") is appended if any rows remain.
            if (loadMoreEnabled) {
                if (items.size() > 0) {
                    if (items.get(items.size() - 1) instanceof FooterBean) {
                        footerBinder.setLoadingText("加载失败");
                        notifyItemChangedAt(items.size() - 1);
                        loadingMore = false;
                        items.remove(items.size() - 1);
                    }
                }
            }
        }
        loadingMore = false;
        if (items.size() == 0) {
            showLoadingState();
        }
        notifyAdapter();
        // The toast is "network unavailable, check settings" when there is no connection, and
        // "failed to get data" otherwise. The application context stands in when the fragment has
        // none.
        if (!NetworkUtils.isNetworkAvailable(getContext() == null ? MyApplication.getAppContext() : getContext())) {
            ToastUtils.show(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.show(getContext(), "获取数据失败", 0);
        }
        if (loadMoreEnabled) {
            if (items.size() > 0) {
                items.add(new FooterBean());
                footerBinder.setLoadingText("加载失败");
                notifyItemChangedAt(items.size() - 1);
            }
        }
    }


    /**
     * Clears any empty row, resets the list on page 1, and ends the previous load. It then
     * converts each raw entry by its type string. Entries with a null or unknown type are skipped,
     * as are entries whose bean has a blank uid.
     */
    public void loadSuccess(UserProfileListBean data) {
        hideLoadingState();
        if (page == 1) {
            items.clear();
            textImageBeans.clear();
            coachTextImageBeans.clear();
        }
        if (refreshLayout6 != null) {
            refreshLayout6.finishLoadMore();
        } else {
            if (loadMoreEnabled) {
                if (items.size() > 0) {
                    if (items.get(items.size() - 1) instanceof FooterBean) {
                        footerBinder.setLoadingText("加载完成");
                        notifyAdapter();
                        loadingMore = false;
                        items.remove(items.size() - 1);
                    }
                }
            }
        }
        loadingMore = false;
        int item_size = data.getItems().size();
        for (int i = 0; i < item_size; i++) {
            if (data.getItems().get(i).getType() == null) {
                continue;
            }
            if (data.getItems().get(i).getType().equals("finish_course")) {
                // `SupportNonPublicField` lets fastjson fill non-public fields of the bean from
                // the entry's JSON data.
                UserProfileListBean.FinishCourseBean bean = JSON.parseObject(data.getItems().get(i).getData(), UserProfileListBean.FinishCourseBean.class, new Feature[]{Feature.SupportNonPublicField});
                if (bean != null && !FormatUtils.isBlank(bean.getUid()))
                    items.add(bean);
            } else if (data.getItems().get(i).getType().equals("text_image") || data.getItems().get(i).getType().equals("text_image_course")) {
                UserProfileListBean.TextImageBean bean = JSON.parseObject(data.getItems().get(i).getData(), UserProfileListBean.TextImageBean.class, new Feature[]{Feature.SupportNonPublicField});
                if (bean != null && !FormatUtils.isBlank(bean.getUid())) {
                    // On "courses" pages, pinned posts are parsed a second time as
                    // `CoachTextImageBean` and grouped under the coach header. For example, a
                    // first page of [pinned post, normal post, finish_course] gives [coachHeader,
                    // coach post, userHeader, post, record].
                    if (bean.getIsTop() == 1 && pageType.equals("courses")) {
                        // add header
                        if (items.isEmpty() || coachTextImageBeans.isEmpty()) {
                            items.remove(coachHeader);
                            items.add(coachHeader);
                        }
                        UserProfileListBean.CoachTextImageBean textImageBean = JSON.parseObject(data.getItems().get(i).getData(), UserProfileListBean.CoachTextImageBean.class, new Feature[]{Feature.SupportNonPublicField});
                        coachTextImageBeans.add(textImageBean);
                        items.add(textImageBean);
                    } else {
                        // add header
                        if ((items.isEmpty() || textImageBeans.isEmpty()) && pageType.equals("courses")) {
                            items.remove(userHeader);
                            items.add(userHeader);
                        }
                        textImageBeans.add(bean);
                        items.add(bean);
                    }

                }
            }
        }
        // Only an empty response ends paging. A short page still allows another request, which
        // then comes back empty.
        if (data.getItems().size() == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }

        if (hasNoContent())
            showEmptyState();

        page++;
        if (!noMoreData) {
            if (loadMoreEnabled) {
                // A loading footer is added only once the list holds at least 20 rows, one full
                // page, so lists shorter than a page show no footer.
                if (items.size() >= 20) {
                    items.add(new FooterBean());
                    footerBinder.setLoadingText("正在加载...");
                    notifyItemChangedAt(items.size() - 1);
                }
            }
        }

        recyclerView.smoothScrollBy(0, 1);
        // Outside the user's own profile, paging stops at 99 rows, a count that includes header
        // and footer rows. A text row is then appended: "仅展示最新的99条动态" ("only the latest 99 updates
        // are shown") on feeds, or the records/updates variant otherwise.
        if (!isUserProfile && items.size() >= 99) {
            noMoreData = true;
            String contentText = isFeed ? "仅展示最新的" + 99 + "条动态" : "仅展示最新的" + 99 + "条记录/动态";
            items.add(contentText);
        }
        if (noMoreData) {
            if (refreshLayout6 != null) {
                refreshLayout6.setEnableLoadMore(false);
            }
        }
        notifyAdapter();
    }

    @Override
    public void onUnfollowEvent(String action, Object result, int position, Object extra) {

    }

    /**
     * Undoes the follow state that the follow click set on the bean before the request, but only
     * for post rows still at `position`.
     */
    @Override
    public void onFollowFailed(String action, Object result, int position, Object extra) {
        if (items.size() > position) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    ((UserProfileListBean.TextImageBean) items.get(position)).setFollow(false);
                    notifyItemChangedAt(position);
                    showToast(false, "关注失败");
                }
            }
        }

    }

    @Override
    public void onDeleteFailed(String action, Object result, int position, Object extra) {
        showToast(false, "删除失败");
    }

    /**
     * `position` indexes `items` directly. Every case checks both the bound and the bean type
     * first, because the list may have changed since the row was bound.
     */
    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // click types are sent by the item binders registered in initViews()
        switch (type) {
            // On "courses" pages only the viewer's own record opens record details. On "people"
            // pages the viewer's own record opens record details, and someone else's opens course
            // detail unless the course type is 3.
            case MultiTypeClickAction.FEED_RESULT_RIGHT_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    if (pageType.equals("courses")) {
                        if (bean.getUid().equals(currentUserId)) {
                            RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                    .withId(bean.getCourse().getActivityId())
                                    .withTitle(bean.getCourse().getTitle())
                                    .withCredits(0)
                                    .build());
                        }
                    } else if (pageType.equals("people")) {
                        if (bean.getUid().equals(currentUserId)) {
                            RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                    .withId(bean.getCourse().getActivityId())
                                    .withTitle(bean.getCourse().getTitle())
                                    .withCredits(0)
                                    .build());
                        } else {
                            if (bean.getCourse().getType() != 3) {
                                CourseDetailActivity.start(getContext(), bean.getCourse().getCourseId(), "");
                            }
                        }
                    }
                }
                break;
            // Same as the right side, except that on "people" pages the viewer's own record opens
            // record details only for course type 3 and course detail for other types.
            case MultiTypeClickAction.FEED_RESULT_LEFT_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    if (pageType.equals("courses")) {
                        if (bean.getUid().equals(currentUserId)) {
                            RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                    .withId(bean.getCourse().getActivityId())
                                    .withTitle(bean.getCourse().getTitle())
                                    .withCredits(0)
                                    .build());
                        }
                    } else if (pageType.equals("people")) {
                        if (bean.getUid().equals(currentUserId)) {
                            if (bean.getCourse().getType() == 3) {
                                RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                        .withId(bean.getCourse().getActivityId())
                                        .withTitle(bean.getCourse().getTitle())
                                        .withCredits(0)
                                        .build());
                            } else {
                                CourseDetailActivity.start(getContext(), bean.getCourse().getCourseId(), "");
                            }
                        } else {
                            if (bean.getCourse().getType() != 3) {
                                CourseDetailActivity.start(getContext(), bean.getCourse().getCourseId(), "");
                            }
                        }
                    }
                }
                break;
            // Opens the more-options dialog with the row's post id and author uid, which decide
            // whether it offers delete or report.
            case MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    showMoreDialog(bean.getPostId(), bean.getUid(), position);
                } else if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    showMoreDialog(((UserProfileListBean.TextImageBean) items.get(position)).getPostId(), ((UserProfileListBean.TextImageBean) items.get(position)).getUid(), position);
                }
                break;
            // Records a tracking event and then calls `deleteComment` with the post id and
            // position. For posts the tracking uses the course fields, or "" when `course` is
            // null.
            case MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    SensorsTracker.getInstance().trackHifiveClick("3");
                    commentPresenter.deleteComment(bean.getPostId(), position);
                } else if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                    SensorsTracker.getInstance().trackHifiveCourseClick(course != null ? String.valueOf(this.course.getId()) : "",
                            course != null && course.getCoach() != null ? course.getCoach().getNickName() : "",
                            course != null ? course.getCourseTypeDesc() : "");
                    commentPresenter.deleteComment(bean.getPostId(), position);
                }
                break;
            // Calls `deleteDraft` with the post id and position for either bean type.
            case MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    commentPresenter.deleteDraft(bean.getPostId(), position);
                } else if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                    commentPresenter.deleteDraft(bean.getPostId(), position);
                }
                break;
            // Marks the author as followed and redraws the row before the request returns.
            // `onFollowFailed` turns the flag back off if the request fails.
            case MultiTypeClickAction.FEED_POST_FOLLOW_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    followPresenter.fetchDetail(((UserProfileListBean.TextImageBean) items.get(position)).getUid(), position);
                    ((UserProfileListBean.TextImageBean) items.get(position)).setFollow(true);
                    adapter.notifyItemChanged(position);
                }
                break;
            // The viewer's own post opens record details on both page types. Someone else's post
            // opens course detail on "people" pages, but on "courses" pages only when
            // `isUserProfile` is set.
            case MultiTypeClickAction.FEED_POST_COURSE_CARD_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    if (pageType.equals("people")) {
                        if (((UserProfileListBean.TextImageBean) items.get(position)).getUid().equals(currentUserId)) {
                            UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                            RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                    .withId(bean.getCourse().getActivityId())
                                    .withTitle(bean.getCourse().getTitle())
                                    .withCredits(0)
                                    .build());
                        } else {
                            CourseDetailActivity.start(getContext(), ((UserProfileListBean.TextImageBean) items.get(position)).getCourse().getCourseId(), "");
                        }
                    } else if (pageType.equals("courses")) {
                        if (((UserProfileListBean.TextImageBean) items.get(position)).getUid().equals(currentUserId)) {
                            UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                            RecordDetailsActivity.launch(getContext(), new ResultStartParams.Builder()
                                    .withId(bean.getCourse().getActivityId())
                                    .withTitle(bean.getCourse().getTitle())
                                    .withCredits(0)
                                    .build());
                        } else {
                            if (isUserProfile) {
                                CourseDetailActivity.start(getContext(), ((UserProfileListBean.TextImageBean) items.get(position)).getCourse().getCourseId(), "");
                            }
                        }
                    }
                }
                break;

            // The source is "1" on "people" pages, which also records a trends-click event, "2" on
            // "courses" pages, and "" otherwise. `data` must be an Integer, and a value of 1
            // becomes the last argument true.
            case MultiTypeClickAction.FEED_POST_CONTENT_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    UserProfileListBean.TextImageBean bean = (UserProfileListBean.TextImageBean) items.get(position);
                    String source = "";
                    if (pageType.equals("people")) {
                        SensorsTracker tracker = SensorsTracker.getInstance();
                        String id = course != null ? String.valueOf(course.getId()) : "";
                        String nickName = course != null && course.getCoach() != null ? course.getCoach().getNickName() : "";
                        boolean hasImages = bean.getImages() != null && bean.getImages().size() > 0;
                        boolean hasCourse = bean.getCourse() != null;
                        boolean addressBlank = FormatUtils.isBlank(bean.getAddress());
                        source = "1";
                        tracker.trackTrendsClick(source, id, nickName, hasImages, hasCourse, addressBlank);
                    } else if (pageType.equals("courses")) {
                        source = "2";
                    }
                    PostDetailActivity.launch(getActivity(), bean.getPostId(), position, source, ((Integer) data) == 1 ? true : false);
                }
                break;

            // The post's image list is serialized to JSON for the photo viewer, and `data`, which
            // must be an Integer, is passed along with it.
            case MultiTypeClickAction.FEED_POST_IMAGE_ITEM_SELECT:

                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {

                    String images = JsonUtil.getInstance().toJson(((UserProfileListBean.TextImageBean) items.get(position)).getImages());
                    PhotoViewActivity.launch(getContext(), 1, images, (Integer) data, "");
                }

                break;
            // On a "people" page, tapping the author of a post when that author is the profile
            // already shown does nothing, because `break` leaves the switch. Any other author
            // opens that user's profile after a tracking event.
            case MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    if (pageType.equals("people")) {
                        if (userId.equals(((UserProfileListBean.TextImageBean) items.get(position)).getUid())) {
                            break;
                        }
                    }
                    SensorsTracker.getInstance().trackPortraitClick("1");
                    UserProfileActivity.start(getContext(), ((UserProfileListBean.TextImageBean) items.get(position)).getUid(), "1");
                }
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.FinishCourseBean) {
                    UserProfileListBean.FinishCourseBean bean = (UserProfileListBean.FinishCourseBean) items.get(position);
                    if (pageType.equals("people")) {
                        if (userId.equals(bean.getUid())) {
                            break;
                        }
                    }
                    SensorsTracker.getInstance().trackPortraitClick("1");
                    UserProfileActivity.start(getContext(), bean.getUid(), "1");
                }
                break;

            // Acts only on "people" pages, where it opens the post's course detail with the extra
            // flag set to true.
            case 1092:
                if (items.size() > position && items.get(position) instanceof UserProfileListBean.TextImageBean) {
                    if (pageType.equals("people")) {
                        CourseDetailActivity.startWithStick(getContext(), ((UserProfileListBean.TextImageBean) items.get(position)).getCourse().getCourseId(), "", true);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Counts only content rows: posts other than `CoachTextImageBean` ones, plus finished-course
     * records. Headers, footers, text and the empty row are ignored. For example, [coachHeader,
     * coach post] with `noMoreData` set returns true, so the empty row is added below the coach
     * post.
     */
    public boolean hasNoContent() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof UserProfileListBean.TextImageBean && !(item instanceof UserProfileListBean.CoachTextImageBean)) {
                count += 1;
            } else if (item instanceof UserProfileListBean.FinishCourseBean) {
                count += 1;
            }
        }
        if (count <= 0 && noMoreData) {
            return true;
        } else
            return false;
    }


    /**
     * The page number goes out as text, starting at "1".
     */
    public String getPageString() {
        return String.valueOf(page);
    }

    /**
     * The page size of 20 matches the row threshold for adding a loading footer in `loadSuccess`.
     */
    public String getPageSize() {
        return String.valueOf(20);
    }

    public String getPageType() {
        return pageType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns "2" for the feed variant and "1" otherwise.
     */
    public String getSourceType() {
        return String.valueOf(isFeed ? 2 : 1);
    }

    @Override
    public void onUnfollowSuccess(String action, Object result, int position, Object extra) {

    }

    @Override
    public void onUnfollowFailed(String action, Object result, int position, Object extra) {

    }

    /**
     * Detaches both helper presenters before the base teardown, and skips any that were never
     * created.
     */
    @Override
    public void onDestroy() {
        if (followPresenter != null)
            followPresenter.detachView();
        if (commentPresenter != null)
            commentPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Called at the start of each successful load to remove a stale empty row and the overlays
     * before new rows arrive. It also turns the footer's load-more back on.
     */
    public void hideLoadingState() {
        if (refreshLayout6 != null) {
            refreshLayout6.setEnableLoadMore(true);
        }
        if (headerLayout == null || emptyLayout == null) return;
        items.remove(emptyBean);
        adapter.notifyDataSetChanged();
        headerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * On "courses" pages the post goes right after its section header. For example, a user post
     * added to [coachHeader, c1, userHeader, u1] gives [coachHeader, c1, userHeader, new, u1].
     * Elsewhere it goes first. The empty row and overlays are cleared only if the list now counts
     * as having content.
     */
    public void addItemAtTop(UserProfileListBean.TextImageBean postItem, boolean coachPost) {
        if (pageType.equals("courses")) {
            int headerIndex = items.indexOf(coachPost ? coachHeader : userHeader);
            if (headerIndex >= 0) {
                if (headerIndex + 1 < items.size()) {
                    items.add(headerIndex + 1, postItem);
                } else {
                    items.add(postItem);
                }
            } else {
                // the section header is missing, so create it at the top
                items.add(0, coachPost ? coachHeader : userHeader);
                items.add(1, postItem);
            }
        } else {
            items.add(0, postItem);
        }
        adapter.notifyDataSetChanged();
        if (!hasNoContent())
            hideLoadingState();
    }

    /**
     * Removes the row only if it is still a post with the expected id, so a stale index pointing
     * at a different row is left alone. An index of -1 means the post was not found.
     */
    public void removeItemAt(int index, String postId) {
        if (index == -1) return;
        if (items.size() > index) {
            if (items.get(index) instanceof UserProfileListBean.TextImageBean
                    && ((UserProfileListBean.TextImageBean) items.get(index)).getPostId().equals(postId)) {
                items.remove(index);
                adapter.notifyDataSetChanged();
                if (hasNoContent())
                    showEmptyState();
            }
        }
    }


    /**
     * A second tap while the dialog is showing just closes it. Otherwise a new dialog is built:
     * the viewer's own posts get "删除" ("delete"), other posts get "举报" ("report"), and both get
     * "取消" ("cancel"). The row listener captures this `position` and `id` for `handleMoreAction`.
     */
    public void showMoreDialog(String id, String uid, int position) {
        try {
            if (optionsDialog != null && optionsDialog.isShowing()) {
                optionsDialog.cancel();
            } else {
                optionsDialog = new CustomRecyclerViewAlertDialog(getContext(), R.style.BottomDialogStyle);
                ArrayList<DialogBean> items2 = new ArrayList<>();
                if (currentUserId.equals(uid)) {
                    items2.add(new DialogBean("删除", "#FFFF5362",
                            false, true));
                } else {
                    items2.add(new DialogBean("举报", "#FFFF5362",
                            false, true));
                }

                items2.add(new DialogBean("取消", true, false));
                optionsDialog.setData(items2);
                optionsDialog.setOnSettingDialogItemClickListener((action) -> handleMoreAction(position, id, action));
                optionsDialog.setCanceledOnTouchOutside(true);
                optionsDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
