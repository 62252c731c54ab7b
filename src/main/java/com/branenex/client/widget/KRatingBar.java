/*
 * A row of five text stars sharing the width equally. Tapping a star calls the private setRating
 * with fromUser set, which clamps the level, redraws the stars and notifies the listener. The
 * public setRating redraws without notifying.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分：点击第 n 颗星选中 1..n，回调选中的级别
 */
public class KRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(int level);
    }

    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener listener;
    private int rating;

    public KRatingBar(Context context) {
        this(context, null);
    }

    public KRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 1; i <= STAR_COUNT; i++) {
            TextView star = new TextView(context);
            final int level = i;
            star.setOnClickListener(v -> setRating(level, true));
            // Zero width with weight 1 gives each star an equal fifth of the row.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        setRating(rating, false);
    }

    private void setRating(int level, boolean fromUser) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0. Tapping the current star sets the same
        // level again rather than clearing it.
        rating = Math.max(0, Math.min(STAR_COUNT, level));
        showRating();
        // Only taps reach the listener; ratings set from code stay silent.
        if (fromUser && listener != null) listener.onRatingChange(rating);
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // Stars whose index is below the rating are filled: rating 3 fills the first three.
            // setSelected lets state-based styles follow as well.
            star.setText(i < rating ? "★" : "☆");
            star.setSelected(i < rating);
        }
    }
}
