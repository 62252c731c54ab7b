// Stand-in for Pager2Banner (not served by Maven): only the members this app calls.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

/** A page indicator a Banner places over its pages and tells about page changes. */
public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
