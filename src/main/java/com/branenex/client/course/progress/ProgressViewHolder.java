/*
 * Binds one course section to a progress bar whose maximum is the section's length in seconds. A
 * section that ends at or before the live start offset is drawn full. Any other section shows its
 * stored current progress.
 */
package com.branenex.client.course.progress;

import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.base.BaseViewHolder;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.frame.util.log.Logger;
import com.zennovan.frame.baseui.view.ProgressView;

public class ProgressViewHolder extends BaseViewHolder<RecordDetail.RecordItem.Rsections> {

    private ProgressView mProgressBar;
    private TextView mSelectionTitle;
    /**
     * Same live offset as the adapter's, fixed when the holder is created.
     */
    private int mStartTime;

    public ProgressViewHolder(View itemView, int startTime) {
        super(itemView);
        mStartTime = startTime;
        mProgressBar = itemView.findViewById(R.id.pb_live);
        mSelectionTitle = itemView.findViewById(R.id.tv_live_progress_tips);
    }

    @Override
    public void bindingData(RecordDetail.RecordItem.Rsections bindingItem) {
        mProgressBar.setMax(bindingItem.getEnd_time()-bindingItem.getStart_time());
        // With a start offset of 700, a 0–600 section is drawn full even before updateSection has
        // filled its progress.
        if (bindingItem.getEnd_time() <= mStartTime){
            mProgressBar.setProgress(bindingItem.getEnd_time()-bindingItem.getStart_time());
            Logger.d("mqtt", "bindingItem.getEnd_time():" + bindingItem.getEnd_time()+"bindingItem.getStart_time():"+ bindingItem.getStart_time());
        }else{
            mProgressBar.setProgress(bindingItem.getCurrent_progress());
            Logger.d("mqtt", "bindingItem.getCurrent_progress():" + bindingItem.getCurrent_progress());
        }
    }
}
