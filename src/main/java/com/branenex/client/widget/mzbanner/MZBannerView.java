/*
 * Stacks a ViewPager and a row of dot views in a FrameLayout, the dots centred over the bottom of
 * the pages. setPages copies the items, installs a fresh adapter and builds one dot per item; each
 * page selection then recolours the dots so only the selected one is opaque white. BannerAdapter
 * creates each page on demand with a new holder from the creator and removes it again when the
 * pager drops it.
 */
package com.branenex.client.widget.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import holder.ItemViewHolder;

/**
 * A row of pages the user swipes through, one item each, with dots below that mark the current
 * page. Each page's view comes from a holder that the creator makes.
 */
public class MZBannerView<T> extends FrameLayout {

    /** Makes the holder of one page. */
    public interface HolderCreator<VH extends ItemViewHolder<?>> {
        VH createViewHolder();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * A copy of the caller's list, so later changes to that list show only after another setPages
     * call.
     */
    private final List<T> items = new ArrayList<>();
    private HolderCreator<? extends ItemViewHolder<T>> creator;
    private BannerPageClickListener pageClickListener;

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Views save and restore their state only when they have an id, so the pager gets a
        // generated one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits 8 dp above the bottom edge.
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Added once in the constructor, so it keeps working after setPages replaces the
                // adapter.
                markIndicator(position);
            }
        });
    }

    /** Shows one page per item; the creator makes each page's holder. */
    public void setPages(List<T> pages, HolderCreator<? extends ItemViewHolder<T>> creator) {
        this.creator = creator;
        items.clear();
        // A null list counts as empty: no pages and no dots.
        if (pages != null) {
            items.addAll(pages);
        }
        // A new adapter on each call rebuilds every page instead of updating the old ones.
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void buildIndicator() {
        // Clearing first keeps the dot count equal to the item count.
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            // 6 dp dots with 3 dp on each side take 12 dp each, so five dots span 60 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Marks the page the pager reports as current, so the dots are right without waiting for a
        // page-selected event.
        markIndicator(viewPager.getCurrentItem());
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The selected dot is white and the rest use the translucent colour; a position
            // outside the dots leaves them all translucent.
            shape.setColor(i == position ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels: at a density of 2.75, dp(6) is 16.5, which rounds to 17 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is its own view, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // creator is set by setPages before any adapter exists, and every page gets a new
            // holder; holders are never reused.
            ItemViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.bindData(container.getContext(), position, items.get(position));
            // The position is captured when the page is made, and the click reports that item
            // index.
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the view is removed; its holder is no longer referenced.
            container.removeView((View) object);
        }
    }
}
