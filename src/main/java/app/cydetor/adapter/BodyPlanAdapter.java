/*
 * Binds a body-plan preview item into a row with up to two icon-and-title slots.
 * onCreateViewHolder inflates the row, and the holder looks up both slots once. onBindViewHolder
 * then fills the first slot from the first part and the second slot from the second part. Icons
 * load through ImageLoader2 using the context given to the constructor. The wrapper around the
 * second slot is shown only when the parts list has at least two entries.
 */
package app.cydetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBodyPlanBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.imageloader.ImageLoader2;

public class BodyPlanAdapter extends ItemViewBinder<CydeTorPreviewBodyPlanBean,
        BodyPlanAdapter.BodyPlanHolder> {

    /**
     * Used only to start image loads, and kept for the adapter's whole life.
     */
    private Context context;

    public BodyPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected BodyPlanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_body_plan, parent, false);
        return new BodyPlanHolder(root);
    }


    @Override
    public void onBindViewHolder(@NonNull BodyPlanHolder holder, @NonNull CydeTorPreviewBodyPlanBean item) {
        // A null parts list skips all binding, so a recycled row keeps whatever the last bind left
        // in it.
        if (item.getParts() != null) {
            if (item.getParts().size() > 0) {
                // A null first entry leaves the first slot untouched, but the second container is
                // still hidden below.
                if (item.getParts().get(0) != null) {
                    ImageLoader2.with(context)
                            .load(item.getParts().get(0).getIconUrl())
                            .priority(Priority.NORMAL)
                            .into(holder.icon1);
                    holder.title1.setText(item.getParts().get(0).getTitle());
                }
                // With one part the second container ends hidden. The next block shows it again
                // when a second part exists, so with two parts it ends visible.
                holder.container.setVisibility(View.GONE);
            }
            if (item.getParts().size() > 1) {
                // A null second entry leaves that slot's icon and title untouched, yet the
                // container below is still made visible.
                if (item.getParts().get(1) != null) {
                    ImageLoader2.with(context)
                            .load(item.getParts().get(1).getIconUrl())
                            .priority(Priority.NORMAL)
                            .into(holder.icon2);
                    holder.title2.setText(item.getParts().get(1).getTitle());
                }
                holder.container.setVisibility(View.VISIBLE);
            }
        }
    }

    class BodyPlanHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView icon1;
        private ImageLoaderView icon2;
        private TextView title1;
        private TextView title2;
        private LinearLayout container;

        BodyPlanHolder(View itemView) {
            super(itemView);

            icon1 = itemView.findViewById(R.id.planIconImage1);
            icon2 = itemView.findViewById(R.id.planIconImage2);

            title1 = itemView.findViewById(R.id.planTitleText1);
            title2 = itemView.findViewById(R.id.planTitleText2);

            // Wraps the second slot; onBindViewHolder only ever changes its visibility.
            container = itemView.findViewById(R.id.planContainer2);
        }
    }
}
