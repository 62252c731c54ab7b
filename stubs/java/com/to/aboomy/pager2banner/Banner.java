// Stand-in for Pager2Banner (not served by Maven): only the members this app calls.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 that turns its pages by itself every few seconds (back to the first after the
 * last), with an optional indicator laid over it.
 */
public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager2;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private Indicator indicator;
    private boolean autoPlay = true;
    private long autoTurningTime = 3000L;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (!autoPlay || count <= 1) {
                return;
            }
            int next = viewPager2.getCurrentItem() + 1;
            // After the last page, this stub snaps back to the first page without animation,
            // whereas the library's Banner loops on endlessly by default in the same direction.
            if (next >= count) viewPager2.setCurrentItem(0, false);
            else viewPager2.setCurrentItem(next, true);
            postDelayed(this, autoTurningTime);
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            countChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            countChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            countChanged();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setPageTransformer(transformers);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
            }
        });
        addView(viewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void countChanged() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (indicator != null) {
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
            indicator.onPageSelected(viewPager2.getCurrentItem());
        }
        startTurning();
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getView());
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) startTurning();
        else stopTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    /** Lets the neighbouring pages show: tlWidth and brWidth of them at the sides, pageMargin between. */
    public Banner setPageMargin(int tlWidth, int brWidth, int pageMargin) {
        if (pageMargin < 0) pageMargin = 0;
        addPageTransformer(new MarginPageTransformer(pageMargin));
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(tlWidth + pageMargin, recyclerView.getPaddingTop(),
                brWidth + pageMargin, recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        return this;
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        RecyclerView.Adapter<?> old = viewPager2.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        viewPager2.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        countChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return viewPager2.getAdapter();
    }

    public void startTurning() {
        stopTurning();
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(task, autoTurningTime);
        }
    }

    public void stopTurning() {
        removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
