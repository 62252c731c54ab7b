/*
 * Shows one icon per exercise part, loading it from the part's icon source with a default drawable
 * as the placeholder.
 */
package com.branenex.client.views.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class ExercisePositionAdapter extends RecyclerView.Adapter<ExercisePositionAdapter.ViewHolder>{


    private Context context;
    private List<Course.ExercisePart> parts;


    public ExercisePositionAdapter(List<Course.ExercisePart> exerciseParts, Context context) {
        parts = exerciseParts;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the icon is bound; each row has no text.
        AppUtil.loadImage(context, holder.iconImage, parts.get(position).getIcon(), R.drawable.live_non_target);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_exercise_layout, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, which is kept by
        // reference.
        return parts.size();
    }

    /**
     * Looks up the row's single image view once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView iconImage;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.target_image);
        }
    }
}
