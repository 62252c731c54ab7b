/*
 * Feeds the album grid: each cell loads one album picture, with a fixed query suffix appended to
 * its URL. A tap opens PhotoViewActivity with the whole list re-encoded as JSON under
 * "album_data", the tapped index under "album_order" and the coach name. These are the same keys
 * AlbumActivity reads, plus the index.
 */
package com.branenex.client.views.coach;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private List<CoachDetailData.AlbumsBean> albums;
    private Context context;
    /**
     * Appended unchanged to every picture URL in onBindViewHolder, so the grid requests that
     * variant of each image rather than the bare URL.
     */
    private String imageSuffix = "?imageView2/2/h/425/q/75|imageslim";
    private String coachName;

    public AlbumAdapter(List<CoachDetailData.AlbumsBean> albums, Context context, String coachName) {
        this.albums = albums;
        this.context = context;
        this.coachName = coachName;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageLoaderView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.coach_picture_list_item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // default_poster_bg is passed as the fallback drawable for the cell.
        AppUtil.loadImage(context, holder.imageView,   albums.get(position).getPicture_url() + imageSuffix,  R.drawable.default_poster_bg);
        // The listener captures the position at bind time. If the list changes without a rebind, a
        // tap sends the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // The whole list is sent, not just the tapped entry, together with its index in
                // that list.
                intent.putExtra("album_data", JsonUtil.getInstance().toJson(albums));
                intent.putExtra("album_order", position);
                intent.putExtra("coach_name", coachName);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coach_picture_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, for example from a failed parse upstream, gives an empty grid instead of a
        // crash.
        return albums != null ? albums.size() : 0;
    }
}
