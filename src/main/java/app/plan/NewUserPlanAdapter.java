/*
 * Binds a new-user plan training item to a row that shows only an image. bind loads the item's
 * image at normal priority into the holder's ImageLoaderView, then wires a click that routes to
 * the item's action and reports the click to the analytics helper. createViewHolder inflates the
 * row, and the holder looks up the image view once.
 */
package app.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

import app.util.SchemeRouter2;

public class NewUserPlanAdapter extends ItemViewBinder<IndexSportBean.NewUserPlanTrainingBean, NewUserPlanAdapter.ImageViewHolder> {


    @Override
    public void bind(@NonNull ImageViewHolder holder, @NonNull IndexSportBean.NewUserPlanTrainingBean item) {
        ImageLoader2.with(MyApplication.getContext()).load(item.getImage()).priority(Priority.NORMAL).into(holder.image);

        // The listener is replaced on every bind, so a recycled holder routes to the item it
        // currently shows.
        holder.image.setOnClickListener(v -> onItemClick(item, v));
    }

    @SensorsDataInstrumented
    private static void onItemClick(IndexSportBean.NewUserPlanTrainingBean item, View v) {
        SchemeRouter2.skipTo(v.getContext(), item.getAction(), "首页计划tab");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    protected ImageViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while root still
        // supplies the layout params.
        View view = inflater.inflate(2131493951, root, false);
        return new ImageViewHolder(view);
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView image;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
