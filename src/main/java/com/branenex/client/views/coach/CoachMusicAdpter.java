/*
 * Shows a coach's song sheets, each row with a cover, a title, a song count and a divider. A tap
 * serializes only that sheet's songs to JSON and starts MusicSheetActivity with them under
 * "music_data" and the sheet title under "music_title". The list from the constructor is used
 * directly.
 */
package com.branenex.client.views.coach;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;

import com.branenex.frame.util.parser.JsonUtil;

public class CoachMusicAdpter extends RecyclerView.Adapter<CoachMusicAdpter.ViewHolder> {
    private List<CoachDetailData.SongListBean> sheets;
    private Context context;

    public CoachMusicAdpter(List<CoachDetailData.SongListBean> sheets, Context context) {
        this.sheets = sheets;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private ImageLoaderView coverView;
        private TextView dividerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.music_title);
            countView = itemView.findViewById(R.id.music_count);
            coverView = itemView.findViewById(R.id.music_cover);
            dividerView = itemView.findViewById(R.id.music_divider);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The divider is hidden only on the last row. With three sheets, rows 0 and 1 show it and
        // row 2 hides it.
        if (position == sheets.size() - 1) {
            // Both branches set visibility because holders are recycled; a holder that was last
            // bound to the final row would otherwise keep its divider hidden.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        AppUtil.loadImage(context, holder.coverView, sheets.get(position).getIcon_url(),R.drawable.default_poster_bg);
        holder.titleView.setText(sheets.get(position).getTitle());
        // The count is shown with a fixed suffix, so 12 shows as "12首".
        holder.countView.setText(sheets.get(position).getSongs_number() + "首" );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, MusicSheetActivity.class);
                // Only the tapped sheet's songs are sent, not the whole list of sheets.
                intent.putExtra("music_data", JsonUtil.getInstance().toJson(sheets.get(position).getSongs()));
                intent.putExtra("music_title", sheets.get(position).getTitle());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_sheet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must be non-null.
        return sheets.size();
    }
}
