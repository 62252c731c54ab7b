/*
 * Squashes pages vertically by their distance from the centre: full height at position 0, falling
 * to a floor of 0.9, e.g. 0.95 at 0.05 and 0.9 from 0.1 outward.
 */
package com.branenex.client.widget.mzbanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            page.setScaleY(0.9f);
        } else if (position <= 1) {
            float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleY(0.9f);
        }
    }
}
