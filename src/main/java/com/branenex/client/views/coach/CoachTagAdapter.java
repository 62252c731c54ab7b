/*
 * Shows one text label per string in tags, inflating each row with the parent's context. The
 * ViewHolder binds its own row through bindTag, which reads the adapter's tags list directly;
 * onBindViewHolder only forwards the position to it.
 */
package com.branenex.client.views.coach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

/**
 * Shows a coach's text tags; the context comes from the parent view, and an unset tag list shows
 * no items, since there is no constructor here.
 */
public class CoachTagAdapter extends RecyclerView.Adapter<CoachTagAdapter.ViewHolder> {
    private List<String> tags;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.coach_detail_tag);
        }

        /**
         * Being an inner, non-static class lets the holder read the outer adapter's tags list.
         */
        public void bindTag(int position) {
            tagView.setText(tags.get(position));
            // The listener only reports the click to instrumentation and tracking; tapping a tag
            // triggers no other action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public interface TagListener {
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is delegated so the holder sets both the text and its click listener in one
        // place.
        holder.bindTag(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }
}
