/*
 * Binds a list of living-plan items into RecyclerView cards, one card per list element.
 * onCreateViewHolder inflates the card layout, and the ViewHolder looks up its child views once.
 * onBindViewHolder fills those views from the item at the given position and shows or hides the
 * optional pieces (play icon, coach image) depending on whether their data is present. It also
 * wires a tap to open the training plan detail screen with that item's id. The list passed to the
 * constructor is held by reference, so its current size is always the item count.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.RoundRectLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class LivingPlanAdapter extends RecyclerView.Adapter<LivingPlanAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: getItemCount and every bind read it directly, so changing it
     * without notifying the adapter leaves the displayed rows out of step with the data.
     */
    private List<LivingPlanBean.ItemsBean> items;

    public LivingPlanAdapter(Context context, List<LivingPlanBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493526, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The cast holds only while the container is the root of the inflated card, because a
        // view's layout params type comes from its parent, here the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        // The first card gets a different top margin from the rest. Both branches assign the
        // margin because a recycled holder carries the margin of whatever position it showed
        // before.
        if (position == 0) {
            layoutParams.topMargin = (int) context.getResources().getDimension(2131100167);
        } else {
            layoutParams.topMargin = (int) context.getResources().getDimension(2131099798);
        }
        holder.titleText.setText(items.get(position).getTitle());
        // Reads "lasts N days · training days M"; for example, a duration of 28 and 12 training
        // days give "历时 28 天 · 训练日 12 天".
        holder.durationText.setText("历时 " + items.get(position).getDuration_days() + " 天 · 训练日 " + items.get(position).getTraining_days() + " 天");
        // The prefix means "training time:", and the range text comes from
        // DateUtils.formatTimeRange applied to the start and end times.
        holder.trainingTimeText.setText("训练时间：" + DateUtils.formatTimeRange(items.get(position).getStart_time(), items.get(position).getEnd_time()));
        AppUtil.loadImage(context, holder.statusImage, items.get(position).getStatus_img(), 2131034748);
        AppUtil.loadImage(context, holder.videoCover, items.get(position).getSay_hi_video_cover(), 2131165956);
        // The cover image is loaded either way, but the play icon appears only when the say_hi
        // video value is a non-empty string.
        if (EmptyUtils.isEmptyString(items.get(position).getSay_hi_video())) {
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        // The emptiness check runs first, so get(0) is never reached on an empty list. Only the
        // first coach image is used, and an empty list or an empty first entry hides the view.
        if (EmptyUtils.isEmptyList(items.get(position).getCard_coach_imgs()) || EmptyUtils.isEmptyString(items.get(position).getCard_coach_imgs().get(0))) {
            holder.coachImage.setVisibility(View.GONE);
        } else {
            holder.coachImage.setVisibility(View.VISIBLE);
            AppUtil.loadImage(context, holder.coachImage, items.get(position).getCard_coach_imgs().get(0), 2131034748);
        }
        // The listener keeps the position from bind time and reads the item at click time to get
        // the id passed to TrainingPlanDetailActivity.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingPlanDetailActivity.Companion companion = TrainingPlanDetailActivity.Companion;
                Context context = LivingPlanAdapter.this.context;
                companion.start(context, items.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves the card's child views once per inflated view, so binds reuse them instead of
     * repeating findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView videoCover;

        private ImageView playIcon;

        private ImageLoaderView coachImage;

        private TextView titleText;

        private TextView trainingTimeText;

        private ImageLoaderView statusImage;

        private RelativeLayout clickArea;

        private LinearLayout container;

        private TextView durationText;

        private RoundRectLayout cardLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            videoCover = itemView.findViewById(R.id.simple_video_view);
            playIcon = itemView.findViewById(R.id.play_icon);
            coachImage = itemView.findViewById(R.id.coach_img);
            statusImage = itemView.findViewById(R.id.status_img);
            clickArea = itemView.findViewById(R.id.rl_item);
            titleText = itemView.findViewById(R.id.tv_name);
            durationText = itemView.findViewById(R.id.duration);
            trainingTimeText = itemView.findViewById(R.id.training_time);
            container = itemView.findViewById(R.id.container);
            cardLayout = itemView.findViewById(R.id.rl_card);
            cardLayout.setRoundMode(3);
        }
    }
}
