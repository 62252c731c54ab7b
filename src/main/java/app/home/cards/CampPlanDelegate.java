/*
 * Binds one home-screen camp-plan card from an IndexCampPlanDataBean. createViewHolder inflates
 * the card and caches its child views, and bindData fills the image, title and subtitle for each
 * item. Tapping the image routes through SchemeRouter2 using the item's action. Tapping the "more"
 * label opens CampsListActivity. Both click handlers then report the tapped view to Sensors Data.
 */
package app.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexDataBean;
import com.branenex.client.views.train_plan.view.CampsListActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppUtil;
import app.util.SchemeRouter2;

public class CampPlanDelegate extends ItemViewBinder<IndexDataBean.IndexCampPlanDataBean, CampPlanDelegate.CampViewHolder> {

    /**
     * Used for image loading, routing and starting CampsListActivity, so it must stay able to
     * start activities for as long as cards are bound.
     */
    private Context context;

    public CampPlanDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected CampViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_camp_plan, parent, false);
        return new CampViewHolder(view);
    }

    @Override
    public void bindData(@NonNull CampViewHolder holder, @NonNull IndexDataBean.IndexCampPlanDataBean item) {
        AppUtil.loadImage(context, holder.image, item.getImage(), 0);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        // Listeners are reassigned on every bind so that a recycled holder routes to the item it
        // now shows, not to an earlier one.
        holder.image.setOnClickListener(view -> onCampItemClick(item, view));
        holder.moreLabel.setOnClickListener(view -> onCampMoreClick(view));
    }

    /**
     * Navigation happens before the click is reported, so an exception in routing skips the
     * tracking call.
     */
    @SensorsDataInstrumented
    private void onCampItemClick(IndexDataBean.IndexCampPlanDataBean item, View view) {
        SchemeRouter2.skipTo(context, item.getAction(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCampMoreClick(View view) {
        CampsListActivity.start(context, "训练营");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * As an inner class it holds a reference to the delegate. The findViewById lookups run once
     * per holder rather than on every bind.
     */
    class CampViewHolder extends RecyclerView.ViewHolder{
        private TextView moreLabel;
        private ImageLoaderView image;
        private TextView titleView;
        private TextView subtitleView;

        CampViewHolder(View itemView) {
            super(itemView);
            moreLabel = itemView.findViewById(R.id.tv_more_camp_item);
            image = itemView.findViewById(R.id.iv_camp_item);
            titleView = itemView.findViewById(R.id.tv_item_home_post_title);
            subtitleView = itemView.findViewById(R.id.tv_camp_subtitle_item);
        }
    }
}
