/*
 * Binds each exercise part of a Course to a row holding one image view. The part's icon is loaded
 * through ImageLoader at normal priority. When the binder is built for white icons, a "_W" suffix
 * is added to the icon value before loading.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import imageloader.ImageLoader;

public class ExercisePartViewBinder extends ItemViewBinder<Course.ExercisePart,
        ExercisePartViewBinder.ExercisePartHolder> {
    private Context context;
    /**
     * Set once at construction, so a binder instance loads the same icon variant for every row.
     */
    private boolean useWhiteIcon;

    public ExercisePartViewBinder(Context context, boolean useWhiteIcon) {
        this.context = context;
        this.useWhiteIcon = useWhiteIcon;
    }

    @Override
    public void bind(@NonNull ExercisePartHolder holder, @NonNull Course.ExercisePart part) {
        // The suffix is appended to the raw icon value with no other change; for example, "run"
        // becomes "run_W".
        ImageLoader.with(context)
                .load(useWhiteIcon ? part.getIcon() + "_W" : part.getIcon())
                .priority(Priority.NORMAL)
                .into(holder.iconView);
    }

    @Override
    @NonNull
    protected ExercisePartHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_exercise_part, parent, false);
        return new ExercisePartHolder(root);
    }

    class ExercisePartHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView iconView;
        ExercisePartHolder(View root) {
            super(root);
            iconView = (ImageLoaderView) root.findViewById(R.id.iconView);
        }
    }
}
