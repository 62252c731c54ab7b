/*
 * Binds a list of music entries to rows that show each entry's title, author and icon. The icon
 * uses a default music image while it loads or when it is missing.
 */
package com.branenex.client.views.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;

import com.branenex.client.R;
import com.branenex.client.models.pojo.AbsentData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class CourseMusicAdapter extends RecyclerView.Adapter<CourseMusicAdapter.ViewHolder> {

    /**
     * The list given to the constructor is kept by reference, and getItemCount reads its current
     * size.
     */
    private List<AbsentData.MusicList> musicList;

    private Context context;



    public CourseMusicAdapter(List<AbsentData.MusicList> musicLists, Context context) {
        musicList = musicLists;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleText.setText(musicList.get(position).getTitle());
        holder.authorText.setText(musicList.get(position).getAuthor());
        // The default icon drawable is the placeholder passed for this item's icon.
        AppUtil.loadImage(context, holder.iconImage, musicList.get(position).getIcon(), R.mipmap.running_end_music_default_icon);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }



    /**
     * Looks up the title, subtitle and icon views once per row when it is created, so binding does
     * not need to search the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView authorText;
        private ImageLoaderView iconImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.music_title_text);
            authorText = itemView.findViewById(R.id.subtitle_text);
            iconImage = itemView.findViewById(R.id.icon_image);
        }
    }
}
