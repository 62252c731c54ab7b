/*
 * Binds coach pictures to single image cells, appending this adapter's suffix to each URL. A tap
 * goes to onPhotoClick, which opens the photo viewer through PhotoViewActivity.launch with the
 * whole list as JSON, the tapped index and the coach name. Unlike AlbumAdapter, it uses that
 * static helper instead of building the Intent itself.
 */
package com.branenex.client.views.coach;

import android.content.Context;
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

import java.util.List;

import app.util.AppUtil;

import com.branenex.frame.util.parser.JsonUtil;

/**
 * Horizontal-strip style picture adapter; the album list, context and coach name come through the
 * constructor, as in the album grid.
 */
public class CoachPicAdapter extends RecyclerView.Adapter<CoachPicAdapter.ViewHolder> {
    private List<CoachDetailData.AlbumsBean> albums;
    private Context context;
    private String coachName;
    private String imageSuffix = "";

    public CoachPicAdapter(List<CoachDetailData.AlbumsBean> albums, Context context, String coachName) {
        this.albums = albums;
        this.context = context;
        this.coachName = coachName;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageLoaderView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.coach_picture_item);
        }
    }

    @SensorsDataInstrumented
    private void onPhotoClick(int position, View view) {
        // The list is re-encoded on every tap, so the viewer receives the current contents of
        // albums. The remaining arguments are passed straight through.
        PhotoViewActivity.launch(context, 0, JsonUtil.getInstance().toJson(albums), position, coachName);
        // Tracking is reported after the viewer has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AppUtil.loadImage(context, holder.imageView,   albums.get(position).getPicture_url() + imageSuffix,  R.drawable.default_poster_bg);
        // The lambda captures the bind-time position; if the list changes without a rebind, the
        // old index is used.
        holder.itemView.setOnClickListener(view -> onPhotoClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coach_picture_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Unlike AlbumAdapter, there is no null guard; the list must be non-null.
        return albums.size();
    }
}
