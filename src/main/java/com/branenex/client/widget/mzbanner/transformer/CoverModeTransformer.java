/*
 * Gives banner pages a cover-flow look: the centred page is shown at maxScale and its neighbours
 * shrink to minScale while sliding inward to overlap it. Each call first shifts the position by
 * the pager's left-padding ratio, so the padded centre slot counts as 0. It then sets translation
 * and scale for one of three ranges. The ratio and the page width are measured on first use and
 * cached in fields.
 */
package com.branenex.client.widget.mzbanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverModeTransformer implements ViewPager.PageTransformer {

    private float translationOffset = 0f;

    private float pageWidth = 0f;

    private ViewPager viewPager;

    private float paddingRatio = 0f;

    private float maxScale = 1f;

    private float minScale = 0.8f;

    private int pageMargin;

    public CoverModeTransformer(ViewPager viewPager) {

        this.viewPager = viewPager;

    }

    @Override
    public void transformPage(View page, float position) {

        // Left padding over content width, e.g. 100 px of padding on each side of a 1000 px pager
        // gives 100 / 800 = 0.125; a zero ratio is measured again on the next call.
        if (paddingRatio == 0) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            float width = viewPager.getMeasuredWidth();
            float content = width - paddingLeft - paddingRight;
            paddingRatio = paddingLeft / content;
        }

        position = position - paddingRatio;

        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // With the default scales this is 0.1 of the page width, e.g. (2 - 1 - 0.8) * 1000 / 2
            // = 100 px for a 1000 px page.
            translationOffset = ((2 - maxScale - minScale) * pageWidth) / 2;
        }


        if (position <= -1) { // [-Infinity,-1)
            page.setTranslationX(translationOffset + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) { // [-1,1]

            // Peaks at maxScale - minScale at position 0 and falls to 0 at ±1, so position 0.5
            // gives 0.1 and a final scale of 0.9.
            float scaleFactor = (maxScale - minScale) * Math.abs(1 - Math.abs(position));

            float offsetX = -translationOffset * position;

            if (position <= -0.5) {
                // [-1,-0.5]
                offsetX += pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position <= 0) {
                // (-0.5,0]
            } else if (position >= 0.5) {
                // [0.5,1]
                offsetX -= pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else {
                // (0,0.5)

            }

            page.setTranslationX(offsetX);

            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
        } else {// (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-translationOffset - pageMargin);
        }
    }
}
