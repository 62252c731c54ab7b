/*
 * Scales ViewPager pages vertically by their distance from the center: 0.7 at one position or more
 * away, rising linearly to about 0.9 for the centered page.
 */
package com.branenex.client.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // [-1,1] 1为最右边 -1为最左边
        if (position < -1) {
            page.setScaleY(0.7f);
        } else if (position <= 1) {
            // For example, position 0.5 gives 0.7 + 0.5 × 0.2 ≈ 0.8, and position 0 gives about
            // 0.9.
            float scaleFactor = 0.7f + (1 - Math.abs(position)) * 0.19999999f;

            page.setScaleY(scaleFactor);
        } else {
            page.setScaleY(0.7f);
        }
    }
}
