/*
 * Fills the day cells of the sport calendar grid. Each Integer item is used as an index into a
 * shared list of photo URLs. When the index falls inside the list and is above 0, the photo at
 * that index is loaded; otherwise a bundled placeholder drawable is shown. The URL list is
 * supplied by the month binder through setPhotoUrls before it refreshes the grid.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

import imageloader.ImageLoader;

public class SportPhotoAdapter extends ItemViewBinder<Integer, SportPhotoAdapter.SportPhotoHolder> {
    private Context context;
    /**
     * May be null; a null list makes every cell show the placeholder.
     */
    private ArrayList<String> photoUrls;

    public SportPhotoAdapter(Context context) {
        this.context = context;
    }

    class SportPhotoHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView photo;

        SportPhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
        }
    }

    @Override
    protected @NonNull SportPhotoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_sport_photo, parent, false);
        return new SportPhotoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SportPhotoHolder holder, @NonNull Integer item) {
        // The item is an index into the photo list; fall back to the placeholder otherwise
        if (photoUrls != null && photoUrls.size() > item && item > 0) {
            ImageLoader.with(context)
                    .loadUrl(photoUrls.get(item))
                    .priority(Priority.NORMAL)
                    .into(holder.photo);
        } else {
            // The placeholder is loaded explicitly, so a recycled cell never keeps the previous
            // day's photo.
            ImageLoader.with(context)
                    .loadResource(R.drawable.user_page_place)
                    .priority(Priority.NORMAL)
                    .into(holder.photo);
        }

    }

    public void setPhotoUrls(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

}
