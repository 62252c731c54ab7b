// Stand-in for SmartRefreshLayout 1.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view: pulling the content down past its top starts a refresh, pulling
 * it up past its end (or scrolling a RecyclerView content to its end) starts a load-more. The
 * header and footer show while the refresh or load runs, until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreEnabledByCaller;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableOverScrollDrag;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollBounce = true;
    /** Counts refreshes and loads so a delayed finish does not end a later one. */
    private int refreshGeneration;
    private int loadGeneration;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;
    private boolean dragDown;

    private final RecyclerView.OnScrollListener autoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (enableAutoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) startLoadMore();
            if (enableOverScrollBounce && dy != 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                    && !recyclerView.canScrollVertically(dy > 0 ? 1 : -1)) {
                bounce(dy > 0 ? -1 : 1);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 64dp pull starts a refresh or load here, whereas the library uses the header or
        // footer height times its trigger rate.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && child != content) {
            header = (RefreshHeader) child;
            placeHeader(child);
        } else if (child instanceof RefreshFooter && child != content) {
            footer = (RefreshFooter) child;
            placeFooter(child);
        } else if (content == null) {
            setContent(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            if (content instanceof RecyclerView) ((RecyclerView) content).removeOnScrollListener(autoLoadMore);
            content = null;
        }
        if (header != null && child == header.getView()) header = null;
        if (footer != null && child == footer.getView()) footer = null;
    }

    private void setContent(View child) {
        content = child;
        if (child instanceof RecyclerView) ((RecyclerView) child).addOnScrollListener(autoLoadMore);
    }

    private void placeHeader(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        view.setLayoutParams(lp);
        view.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private void placeFooter(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        view.setLayoutParams(lp);
        view.setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }

    private RefreshHeader header() {
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        return header;
    }

    private RefreshFooter footer() {
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
        return footer;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        View view = newHeader.getView();
        if (view.getParent() != this) {
            placeHeader(view);
            addView(view);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        View view = newFooter.getView();
        if (view.getParent() != this) {
            placeFooter(view);
            addView(view);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreEnabledByCaller = true;
        return this;
    }

    /** With this on, pulling the content past its ends moves it along and it springs back. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** With this on, scrolling a RecyclerView content to its end starts a load-more by itself. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** With this off, load-more is not offered while the content is too short to scroll. */
    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** With this on, a fling that hits the content's end makes it bounce a little. */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Like the library, giving a load-more listener turns load-more on unless the caller chose.
        if (!loadMoreEnabledByCaller) enableLoadMore = listener != null;
        return this;
    }

    /** Starts a refresh as if the user had pulled: shows the header and calls the listener. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        // The listener runs at once, inside this call, whereas the library first animates the
        // header open and calls it afterwards.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        refreshGeneration++;
        if (noMoreData) setNoMoreData(false);
        View view = header().getView();
        view.setVisibility(VISIBLE);
        header.onRefreshing(true);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private boolean contentNotFull() {
        return content != null && !content.canScrollVertically(-1) && !content.canScrollVertically(1);
    }

    private void startLoadMore() {
        if (!enableLoadMore || loading || refreshing || noMoreData) return;
        if (!enableLoadMoreWhenContentNotFull && contentNotFull()) return;
        loading = true;
        loadGeneration++;
        View view = footer().getView();
        view.setVisibility(VISIBLE);
        footer.onLoading(true);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Ends at once, whereas the library waits a short moment counted from when the refresh
        // opened.
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        final int generation = refreshGeneration;
        Runnable finish = () -> {
            if (!refreshing || generation != refreshGeneration) return;
            refreshing = false;
            if (header != null) {
                header.onRefreshing(false);
                // The header simply vanishes, whereas the library shows its finished state briefly
                // and then animates the header closed.
                header.getView().setVisibility(GONE);
            }
        };
        if (delayed <= 0) finish.run();
        else postDelayed(finish, delayed);
        return this;
    }

    /** Ends the refresh now; the stand-in's header looks the same after a failed refresh. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // Ends at once, whereas the library waits a short moment counted from when the load
        // opened.
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        final int generation = loadGeneration;
        Runnable finish = () -> {
            if (!loading || generation != loadGeneration) return;
            endLoading();
        };
        if (delayed <= 0) finish.run();
        else postDelayed(finish, delayed);
        return this;
    }

    private void endLoading() {
        loading = false;
        if (footer != null) {
            footer.onLoading(false);
            footer.getView().setVisibility(noMoreData ? VISIBLE : GONE);
        }
    }

    /** Ends the load and shows that there is no more data; load-more stops until a refresh. */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loadGeneration++;
        setNoMoreData(true);
        endLoading();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData || footer != null) {
            footer().setNoMoreData(noMoreData);
            footer.getView().setVisibility(noMoreData || loading ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && (enableRefresh || enableOverScrollDrag) && !refreshing && !loading
                        && !canContentScroll(-1)) {
                    dragging = true;
                    dragDown = true;
                } else if (dy < -touchSlop && (enableLoadMore || enableOverScrollDrag) && !loading && !refreshing
                        && !canContentScroll(1)) {
                    dragging = true;
                    dragDown = false;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && content != null && enableOverScrollDrag) {
                    // The content follows the finger only with over-scroll drag on, and no header
                    // shows until release, whereas the library moves the content and reveals the
                    // header while pulling to refresh or load.
                    content.setTranslationY((ev.getY() - downY) / 2);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dy = ev.getY() - downY;
                    dragging = false;
                    springBack();
                    if (dragDown && enableRefresh && dy >= triggerDistance) {
                        startRefresh();
                    } else if (!dragDown && enableLoadMore && -dy >= triggerDistance) {
                        startLoadMore();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                springBack();
                return false;
            default:
                return dragging;
        }
    }

    /** Moves the content a little past its end (direction -1 up, 1 down) and back. */
    private void bounce(int direction) {
        if (content == null || content.getTranslationY() != 0 || dragging) return;
        final View view = content;
        view.animate().translationY(direction * triggerDistance / 4f).setDuration(120)
                .withEndAction(() -> view.animate().translationY(0).setDuration(200).start()).start();
    }

    private void springBack() {
        if (content != null && content.getTranslationY() != 0) content.animate().translationY(0).setDuration(250).start();
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
