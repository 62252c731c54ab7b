/*
 * RecyclerView adapter that shows one row per music entry, with its title, author and cover icon.
 * The list is kept by reference and its size is the item count, so it must not be null.
 */
package com.branenex.client.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.ui.training.model.response.AbsentData;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class CourseMusicAdapter extends RecyclerView.Adapter<CourseMusicAdapter.ViewHolder> {
    private Context mContext;
    private List<AbsentData.MusicList> list;

    public CourseMusicAdapter(List<AbsentData.MusicList> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_music_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_music_name.setText(list.get(position).getTitle());
        holder.tv_music_album.setText(list.get(position).getAuthor());
        // Loads the icon URL into the image view, passing the music_icon mipmap as the default
        // image.
        Helper.urlToImageView2(mContext,holder.siv_music,list.get(position).getIcon(),R.mipmap.music_icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding can reuse them without
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_music_name,tv_music_album;
        private ImageLoaderView siv_music;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_music_name = itemView.findViewById(R.id.tv_music_name);
            tv_music_album = itemView.findViewById(R.id.tv_music_album);
            siv_music = itemView.findViewById(R.id.siv_music);
        }
    }
}
