/*
 * Builds each chart column in code, without a layout file: a FrameLayout holding one
 * horizontal-style ProgressBar, whose layered drawable is clipped vertically from the bottom. Each
 * column is bound to one CourseStat by setting the bar's two progress levels. The mode is fixed at
 * construction and decides both the bar's maximum and how values are scaled, so one binder
 * instance cannot mix speed and resistance items.
 */
package app.qualatra;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.feed.CourseStat;

/**
 * One column of a model run's plan chart: a vertical bar (id progress_bar_inner) whose light
 * part is the planned value and whose strong part is what was done (seconds). Speeds are in
 * km/h and drawn ×10 on a 0-200 scale; resistance levels are drawn as is on a 0-32 scale.
 */
public class QualaTraItemViewBinder extends ItemViewBinder<CourseStat, QualaTraItemViewBinder.Holder> {
    /**
     * Bar maximum for speed, with values scaled ×10: 20.0 km/h fills the bar, and 12.5 km/h
     * reaches 125.
     */
    static final int SPEED_MAX = 200;
    /**
     * Bar maximum for resistance levels, which are not scaled, so level 16 fills half the bar.
     */
    static final int RESISTANCE_MAX = 32;

    private final boolean resistanceMode;

    public QualaTraItemViewBinder(boolean resistanceMode) {
        this.resistanceMode = resistanceMode;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The column is the bar's 14 dp plus a 3 dp gap on each side, 20 dp wide in all, and takes
        // the full height of the list.
        FrameLayout column = new FrameLayout(parent.getContext());
        int width = dp(parent, 14);
        int gap = dp(parent, 3);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width + 2 * gap, ViewGroup.LayoutParams.MATCH_PARENT);
        column.setLayoutParams(lp);
        // The horizontal style gives a determinate bar that draws its progress drawable; the
        // bottom-gravity clip layers turn that into a vertical fill.
        ProgressBar bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setId(R.id.progress_bar_inner);
        bar.setIndeterminate(false);
        bar.setProgressDrawable(barDrawable());
        // The max is set once per holder here, so the mode cannot change for views that already
        // exist.
        bar.setMax(resistanceMode ? RESISTANCE_MAX : SPEED_MAX);
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        column.addView(bar, barLp);
        return new Holder(column, bar);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CourseStat item) {
        // ProgressBar clamps values to the range 0..max, so a planned speed above 20 km/h draws as
        // a full bar.
        holder.bar.setSecondaryProgress(scaled(item.getValue()));
        holder.bar.setProgress(scaled(item.getSeconds()));
    }

    /**
     * Rounds to the nearest step: in speed mode 7.46 becomes 74.6 and rounds to 75, while in
     * resistance mode 7.46 rounds to 7.
     */
    int scaled(float v) {
        return Math.round(resistanceMode ? v : v * 10);
    }

    /**
     * The layers are drawn in order: faint background, translucent secondary fill, then the solid
     * progress fill on top. Where the done part and the planned part overlap, the done part covers
     * the planned part.
     */
    private static Drawable barDrawable() {
        Drawable[] layers = new Drawable[]{
                new ColorDrawable(Color.parseColor("#14FFFFFF")),
                new ClipDrawable(new ColorDrawable(Color.parseColor("#4DFF5A3C")), Gravity.BOTTOM, ClipDrawable.VERTICAL),
                new ClipDrawable(new ColorDrawable(Color.parseColor("#FF5A3C")), Gravity.BOTTOM, ClipDrawable.VERTICAL)};
        LayerDrawable drawable = new LayerDrawable(layers);
        // ProgressBar finds its layers by these ids; without them the progress levels would not
        // drive the clip layers.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    /**
     * Converts dp to pixels for the screen density and truncates the result, e.g. 14 dp at density
     * 3.0 gives 42 px.
     */
    private static int dp(ViewGroup parent, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, parent.getResources().getDisplayMetrics());
    }

    /**
     * Keeps a direct reference to the bar, so binding needs no view lookup.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ProgressBar bar;

        Holder(FrameLayout itemView, ProgressBar bar) {
            super(itemView);
            this.bar = bar;
        }
    }
}
