/*
 * Binds a statistics item to a holder with three vertical progress bars and animates them from
 * zero to their targets over one second. The binder reads the item's three counts and starts three
 * independent animators. Each animator writes its value to one bar on every frame.
 */
package app.profile.stats;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.motion_record.VerticalProgressBar;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class StatItemBinder extends ItemViewBinder<StatItem, StatItemBinder.ProgressHolder> {

    /**
     * The animated value is boxed, so the cast relies on the animator being built with ofInt.
     */
    private static void updateTotalBar(ProgressHolder holder, ValueAnimator animation) {
        holder.totalBar.setProgress((Integer) animation.getAnimatedValue());
    }

    private static void updatePartialBar(ProgressHolder holder, ValueAnimator animation) {
        holder.partialBar.setProgress((Integer) animation.getAnimatedValue());
    }

    private static void updateSecondBar(ProgressHolder holder, ValueAnimator animation) {
        holder.secondBar.setProgress((Integer) animation.getAnimatedValue());
    }

    // Stacked bars: each bar animates up to the cumulative value it covers.
    @Override
    public void onBindViewHolder(
            @NonNull final ProgressHolder progressHolder,
            @NonNull final StatItem statItem
    ) {
        // The outer bar covers all three counts. For first 3, second 2 and third 5 it animates to
        // 10.
        final ValueAnimator total_animator = ValueAnimator.ofInt(0, statItem.getFirst() + statItem.getThird() + statItem.getSecond());
        total_animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> updateTotalBar(progressHolder, animation));
        // With a repeat count of zero, each animator plays once, so the reverse repeat mode never
        // takes effect. All three use the same duration so the stacked bars grow together.
        total_animator.setDuration(1000);
        total_animator.setRepeatMode(ValueAnimator.REVERSE);
        total_animator.setRepeatCount(0);
        total_animator.start();

        // This bar stacks first and third; with the numbers above it stops at 8. Drawn over the
        // outer bar, it leaves the top 2 showing the second count.
        final ValueAnimator partial_animator = ValueAnimator.ofInt(0, statItem.getFirst() + statItem.getThird());
        partial_animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> updatePartialBar(progressHolder, animation));
        partial_animator.setDuration(1000);
        partial_animator.setRepeatMode(ValueAnimator.REVERSE);
        partial_animator.setRepeatCount(0);
        partial_animator.start();

        // The second count on its own, 2 in the example. A new set of animators starts on every
        // bind, so a reused holder can briefly have animators from an earlier bind updating the
        // same bars.
        final ValueAnimator second_animator = ValueAnimator.ofInt(0, statItem.getSecond());
        second_animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> updateSecondBar(progressHolder, animation));
        second_animator.setDuration(1000);
        second_animator.setRepeatMode(ValueAnimator.REVERSE);
        second_animator.setRepeatCount(0);
        second_animator.start();
    }

    @NonNull
    @Override
    protected ProgressHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed with attachToRoot false so the list attaches the view itself, while
        // layout params still come from the parent.
        View view = inflater.inflate(R.layout.pb_screen_profile_stats, parent, false);
        return new ProgressHolder(view);
    }

    /**
     * Looks up the three bars once per inflated view so binding does not repeat the lookups. The
     * view ids must exist in the inflated layout, or the fields stay null and binding fails.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {

        private VerticalProgressBar secondBar;
        private VerticalProgressBar totalBar;
        private VerticalProgressBar partialBar;

        ProgressHolder(View rootView) {
            super(rootView);
            secondBar = rootView.findViewById(R.id.second_bar);
            totalBar = rootView.findViewById(R.id.total_bar);
            partialBar = rootView.findViewById(R.id.partial_bar);
        }
    }
}
