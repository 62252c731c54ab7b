/*
 * Fills a horizontal list of recommended tags, one inflated item per tag. onCreateViewHolder
 * inflates the item layout, ViewHolder caches the title, content and container views, and
 * onBindViewHolder fills them, colors them by position and sets a click listener. A click reports
 * the tag title to SensorsTracker and then routes to the tag's action string through
 * SchemeRouter2. The QAPM and Sensors calls wrap that work. The list given to the constructor is
 * kept by reference, so the row count follows whatever the caller puts in it.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class IndexFilterTagAdapter extends RecyclerView.Adapter<IndexFilterTagAdapter.ViewHolder> {

    private Context context;
    /**
     * Assigned straight from the constructor argument; getItemCount reads its size on every call.
     */
    private List<IndexSportBean.ReCommandTagBean> recommendTags;

    public IndexFilterTagAdapter(Context context, List<IndexSportBean.ReCommandTagBean> recommendTags) {
        this.context = context;
        this.recommendTags = recommendTags;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context)
                .inflate(R.layout.item_index_tag, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final IndexSportBean.ReCommandTagBean tag = recommendTags.get(position);
        // A null entry returns early, so the recycled holder keeps the text, colors and click
        // listener from its previous bind.
        if (tag == null) return;

        // Colors alternate by index: positions 0, 2 and 4 take the first text and background pair,
        // and 1, 3 and 5 take the second, so neighbouring tags never share colors.
        if (position % 2 == 0) {
            holder.titleView.setTextColor(Color.parseColor("#FF3F5C"));
            holder.container.setBackgroundColor(Color.parseColor("#fffff0f1"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#333333"));
            holder.container.setBackgroundColor(Color.parseColor("#fff3f5f8"));
        }

        // An empty or null title leaves the text as it was; on a recycled holder that is the
        // previous tag's title. The content check below behaves the same way.
        if (!TextUtils.isEmpty(tag.getTitle())) {
            holder.titleView.setText(tag.getTitle());
        }
        if (!TextUtils.isEmpty(tag.getContent())) {
            holder.contentView.setText(tag.getContent());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The enter call here and the exit call at the end bracket the tracking and
                // routing work of this click.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                String action = tag.getAction();
                String title = tag.getTitle();

                // Tracking and routing are checked separately: a tag with a title but no action is
                // still tracked, but nothing opens.
                if (!TextUtils.isEmpty(title)) {
                    SensorsTracker.getInstance().trackTagClick(title);
                }

                if (!TextUtils.isEmpty(action)) {
                    // The third argument is empty here, while IndexHotAdapter passes its channel
                    // label in the same slot.
                    SchemeRouter2.skipTo(context, action, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        return recommendTags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private View container;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_tag_content);
            container = view.findViewById(R.id.tag_container);
        }
    }
}
