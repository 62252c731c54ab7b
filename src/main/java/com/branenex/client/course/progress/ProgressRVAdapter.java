/*
 * Grid adapter with one item per course section. Each item's span is the section's length in
 * seconds. The adapter shares its section list with the fragment, and updateSection turns a
 * playback time into per-section progress and tip flags. The fragment sets the layout manager
 * before this adapter, which the cast in onAttachedToRecyclerView requires.
 */
package com.branenex.client.course.progress;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordDetail;

import java.util.List;

public class ProgressRVAdapter extends RecyclerView.Adapter<ProgressViewHolder> {
    /**
     * The fragment's own list. Changes either side makes to it or to its section objects are seen
     * by both.
     */
    private List<RecordDetail.RecordItem.Rsections> mSections;

    private int mStartTime;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item widths are proportional to section lengths because the total span count
                // equals their sum.
                return mSections.get(position).getEnd_time() - mSections.get(position).getStart_time();
            }
        });
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Progress ticks call notifyItemChanged often, and turning off change animations stops
        // each tick from cross-fading the item.
        animator.setSupportsChangeAnimations(false);
    }

    public ProgressRVAdapter(int startTime) {
        mStartTime = startTime;
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_progress, viewGroup, false), mStartTime);
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        holder.bindingData(mSections.get(position));
    }

    @Override
    public int getItemCount() {
        return mSections == null ? 0 : mSections.size();
    }

    /**
     * Sum of section lengths in seconds, and 0 for a null or empty list.
     */
    public int getTotalCount() {
        if (mSections == null || mSections.size() == 0) {
            return 0;
        }
        int sumTime = 0;
        for (int i = 0; i < mSections.size(); i++) {
            sumTime += mSections.get(i).getEnd_time() - mSections.get(i).getStart_time();
        }
        return sumTime;
    }

    public List<RecordDetail.RecordItem.Rsections> getSections() {
        return mSections;
    }

    public void setSections(List<RecordDetail.RecordItem.Rsections> sections) {
        mSections = sections;
        notifyDataSetChanged();
    }

    /**
     * A section owns times in the range (start, end]. With sections 0–600 and 600–1800, time 700
     * fills section 0 to 600 in the else branch and sets section 1 to 100 with both tips on. The
     * previous section then gets its tips turned off. Time 600 belongs to section 0, and time 0
     * matches no section.
     */
    public void updateSection(int time) {
        if (mSections.size() < 1) {
            return;
        }
        for (int i = 0; i < mSections.size(); i++) {
            if (time > mSections.get(i).getStart_time() && time <= mSections.get(i).getEnd_time()) {
                mSections.get(i).setCurrent_progress(time - mSections.get(i).getStart_time());
                mSections.get(i).setProgressTips(true);
                mSections.get(i).setSpeedSlopeTips(true);
                notifyItemChanged(i);
                // The next section shows its progress tip without the speed-slope tip.
                if (i < mSections.size() - 1) {
                    mSections.get(i + 1).setProgressTips(true);
                    mSections.get(i + 1).setSpeedSlopeTips(false);
                    notifyItemChanged(i + 1);
                }
                if (i > 0) {
                    mSections.get(i - 1).setProgressTips(false);
                    mSections.get(i - 1).setSpeedSlopeTips(false);
                    notifyItemChanged(i - 1);
                }
                break;
            } else if (time > mSections.get(i).getStart_time()) {
                // Passed sections are filled in but not notified here, so they redraw only on
                // their next bind.
                mSections.get(i).setCurrent_progress(mSections.get(i).getEnd_time() - mSections.get(i).getStart_time());
            }
        }
    }
}
