/*
 * Shows the songs of one sheet as plain rows with cover, title and author; rows get no click
 * listener, so they are display-only. The constructor replaces a null list with an empty one,
 * which makes getItemCount and onBindViewHolder work on an always non-null list.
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
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

public class MusicAdpter extends RecyclerView.Adapter<MusicAdpter.ViewHolder> {
    private List<CoachDetailData.SongListBean.SongsBean> songs;
    private Context context;


    public MusicAdpter(List<CoachDetailData.SongListBean.SongsBean> songs, Context context) {
        // Replacing null with an empty ArrayList means a sheet without songs simply shows no rows.
        this.songs = songs == null ? new ArrayList<>() : songs;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView authorView;
        private ImageLoaderView coverView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.music_title);
            // The author text goes into the view with id music_count in music_list_item.
            authorView = itemView.findViewById(R.id.music_count);
            coverView = itemView.findViewById(R.id.music_cover);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // default_poster_bg is the fallback image when a song's icon cannot be loaded.
        AppUtil.loadImage(context, holder.coverView, songs.get(position).getIcon(), R.drawable.default_poster_bg);
        holder.titleView.setText(songs.get(position).getTitle());
        holder.authorView.setText(songs.get(position).getAuthor());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
