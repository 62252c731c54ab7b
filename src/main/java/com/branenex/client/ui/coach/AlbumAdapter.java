/*
 * Binds album pictures into grid cells and opens PhotoViewActivity on tap. Each cell loads the
 * item's picture_url with suffixStr appended, showing imageview_defult_bg until the image arrives.
 * A tap turns the whole list back into JSON and sends it with the tapped position and the coach
 * name, so the viewer can page through every photo starting from the chosen one. The list must not
 * be null, since getItemCount reads its size.
 */
package com.branenex.client.ui.coach;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private List<CoachDetailData.AlbumsBean> list;
    private Context mContext;
    /**
     * Appended unchanged to every thumbnail URL in the grid; the viewer receives the unmodified
     * URLs inside the JSON list instead.
     */
    private String suffixStr = "?imageView2/2/h/425/q/75|imageslim";
    private String name;

    public AlbumAdapter(List<CoachDetailData.AlbumsBean> list, Context mContext,String name) {
        this.list = list;
        this.mContext = mContext;
        this.name = name;
    }

    @NonNull
    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_layout, parent, false);
        AlbumAdapter.ViewHolder holder = new AlbumAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AlbumAdapter.ViewHolder holder, int position) {
        Helper.urlToImageView2(mContext, holder.iv_coach_album, list.get(position).getPicture_url() + suffixStr, R.drawable.imageview_defult_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,PhotoViewActivity.class);
                intent.putExtra("album_data", JsonUtil.getInstance().toJson(list));
                // The position at bind time becomes the viewer's starting index, e.g. tapping the
                // fourth cell sends 3.
                intent.putExtra("album_order", position);
                intent.putExtra("coach_name",name);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView iv_coach_album;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_coach_album = (ImageLoaderView) itemView.findViewById(R.id.iv_coach_album);
        }
    }
}
