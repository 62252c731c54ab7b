/*
 * Binds a sport-detail item into a row with an image and a title. The image is loaded at normal
 * priority from whatever the item's getColor accessor returns, treated as a URL, and the title
 * text comes from getTitle.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.profile.bean.UserProfileSportDetailInfoBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import imageloader.ImageLoader;

public class SportDetailAdapter extends ItemViewBinder<UserProfileSportDetailInfoBean, SportDetailAdapter.SportDetailHolder> {
    /**
     * Used only to start image loads in onBindViewHolder.
     */
    private Context context;

    public SportDetailAdapter(Context context) {
        this.context = context;
    }

    class SportDetailHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView cover;
        private TextView title;

        SportDetailHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }

    @Override
    protected @NonNull SportDetailHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_sport_detail, parent, false);
        return new SportDetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SportDetailHolder holder, @NonNull UserProfileSportDetailInfoBean item) {
        // Each bind starts a new load into the same view, so a recycled row's old image is
        // replaced.
        ImageLoader.with(context)
                .loadUrl(item.getColor())
                .priority(Priority.NORMAL)
                .into(holder.cover);
        holder.title.setText(item.getTitle());
    }
}
