/*
 * Builds one TextView per pager page in a horizontal row and keeps tab and page in step both ways:
 * a tap calls setCurrentTab, which moves the pager, and the page listener calls select. select
 * records currentTab, restyles every tab through updateTabs and scrolls the chosen tab toward the
 * middle. onDraw then paints the indicator under that tab. currentTab and the style array are the
 * state shared by styling and drawing.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolling tab strip of a ViewPager: one text tab per page (the adapter's page titles), the
 * current one larger with a line under it. Tabs may have their own colours and typeface
 * ({@link TabStyle}). Its first child is the row that holds the tab views.
 */
public class SpaxTabLayout extends HorizontalScrollView {

    /** Colours and typeface of one tab. */
    public static class TabStyle {
        final int index;
        final int selectedColor;
        final int normalColor;
        final int indicatorColor;
        final Typeface typeface;

        public TabStyle(int index, int selectedColor, int normalColor, int indicatorColor, Typeface typeface) {
            this.index = index;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            this.indicatorColor = indicatorColor;
            this.typeface = typeface;
        }
    }

    private static final int SELECTED_COLOR = 0xFF212121;
    private static final int NORMAL_COLOR = 0x80212121;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by tab position; never null, because setSpecialSelectItemPosition replaces a null
     * argument with an empty array.
     */
    private SparseArray<TabStyle> specialStyles = new SparseArray<>();
    private Typeface normalTypeface;
    private ViewPager viewPager;
    private int currentTab;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SpaxTabLayout(Context context) {
        this(context, null);
    }

    public SpaxTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaxTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the strip's width when the tabs are narrower than the
        // strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, plus 0.5, truncated to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setNormalTypeface(Typeface typeface) {
        normalTypeface = typeface;
        updateTabs();
    }

    /** Own colours and typeface for some tabs, by tab position. */
    public void setSpecialSelectItemPosition(SparseArray<TabStyle> styles) {
        specialStyles = styles == null ? new SparseArray<>() : styles;
        updateTabs();
    }

    /** One tab per page of the pager; tapping a tab shows its page and paging moves the tab. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager first stops it from driving this strip after a switch.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // The old tabs are dropped even when the new pager or its adapter is null, which leaves an
        // empty strip.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), dp(8), dp(12), dp(10));
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Clamps the pager's page to a valid tab index; an empty adapter gives -1, so no tab is
        // styled as selected and onDraw finds no tab to underline.
        currentTab = Math.min(Math.max(pager.getCurrentItem(), 0), adapter.getCount() - 1);
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored, which also covers any call made before tabs exist.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // Moving the pager fires onPageSelected, so select can run twice for the same position;
        // the second run only reapplies the same styles and scroll.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    private void select(int position) {
        currentTab = position;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab where possible: a tab at left 400 px and 100 px wide in a 360 px
            // strip scrolls to 400 - 130 = 270; a negative target is raised to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // A tab without a special style uses the class defaults; a style's colours apply in
            // both states, while its indicator colour is read only in onDraw.
            TabStyle style = specialStyles.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 16);
            tab.setTextColor(selected ? (style != null ? style.selectedColor : SELECTED_COLOR)
                    : (style != null ? style.normalColor : NORMAL_COLOR));
            // With neither a style typeface nor a normal typeface, the null falls back to the
            // default typeface, still made bold for the selected tab.
            Typeface typeface = style != null && style.typeface != null ? style.typeface : normalTypeface;
            tab.setTypeface(typeface, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        TabStyle style = specialStyles.get(currentTab);
        indicatorPaint.setColor(style != null ? style.indicatorColor : SELECTED_COLOR);
        int width = dp(16);
        int height = dp(3);
        // A 16 x 3 dp pill, centred horizontally under the current tab and lifted 2 dp from the
        // strip's bottom; the corner radius of half the height rounds both ends.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        float bottom = getHeight() - dp(2);
        canvas.drawRoundRect(left, bottom - height, left + width, bottom, height / 2f, height / 2f, indicatorPaint);
    }
}
