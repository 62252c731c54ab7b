/*
 * Shows training camps as cards whose size and padding depend on how many camps there are and on
 * which position the card holds. The constructor precomputes two size presets from dimension
 * resources. Each ViewHolder records the card layout's params and padding as inflated.
 * onBindViewHolder picks either a preset or those recorded defaults, then fills the image, status
 * label, title and time range. Tapping a card opens the training plan detail screen for that
 * camp's id.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.DateUtils;

import com.branenex.client.R;
import com.branenex.client.views.evtetra.bean.PlanBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class PlanCampAdapter extends RecyclerView.Adapter<PlanCampAdapter.ViewHolder> {
    private Context context;
    private List<PlanBean.TrainingCampsBean> camps;
    /**
     * Width sw_375 and height sw_222, used for the first card when there are several camps.
     */
    private ViewGroup.LayoutParams firstParams;
    /**
     * Width sw_round with the same sw_222 height, used when the list holds exactly one camp.
     */
    private ViewGroup.LayoutParams singleParams;

    public PlanCampAdapter(Context context, List<PlanBean.TrainingCampsBean> camps) {
        this.context = context;
        this.camps = camps;
        firstParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.sw_375), (int) context.getResources().getDimension(R.dimen.sw_222));
        singleParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.sw_round), (int) context.getResources().getDimension(R.dimen.sw_222));
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493577, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A single camp fills the row; with several, only the first gets the leading padding
        if (camps.size() == 1) {
            holder.itemLayout.setLayoutParams(singleParams);
            holder.itemLayout.setPadding((int) context.getResources().getDimension(2131099859), 0, (int) context.getResources().getDimension(2131100155), 0);
        }
        if (position == 0 && camps.size() > 1) {
            holder.itemLayout.setLayoutParams(firstParams);
            holder.itemLayout.setPadding((int) context.getResources().getDimension(2131099859), 0, 0, 0);
        }
        // The three branches never overlap and together cover every position: one camp means only
        // position 0, which takes the first branch; with several camps, position 0 takes the
        // second and the rest take this one. Restoring the recorded values keeps a recycled holder
        // that once showed position 0 from keeping the first-card size or padding.
        if (position > 0) {
            holder.itemLayout.setLayoutParams(holder.defaultParams);
            holder.itemLayout.setPadding(holder.defaultPadding[0], holder.defaultPadding[1], holder.defaultPadding[2], holder.defaultPadding[3]);
        }
        AppUtil.loadImage(context, holder.thumbnail, camps.get(position).getThumbnails(), 2131166436);
        // Status codes map to labels: 1 enrolling, 2 in progress, 3 ended, 4 enrolled, 5
        // completed, 6 not started. Any other code sets no text, so the view keeps what it last
        // showed.
        switch (camps.get(position).getStatus()) {
            case 1:
                holder.statusText.setText("报名中");
                break;
            case 2:
                holder.statusText.setText("进行中");
                break;
            case 3:
                holder.statusText.setText("已结束");
                break;
            case 4:
                holder.statusText.setText("已报名");
                break;
            case 5:
                holder.statusText.setText("已完成");
                break;
            case 6:
                holder.statusText.setText("未开始");
                break;
        }
        holder.titleText.setText(camps.get(position).getTitle());
        // The label "训练时间:" (training time) is followed by two spaces and the formatted
        // start-to-end range.
        holder.timeText.setText("训练时间:  " + DateUtils.formatTimeRange(camps.get(position).getStart_time(), camps.get(position).getEnd_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingPlanDetailActivity.Companion companion = TrainingPlanDetailActivity.Companion;
                Context context = PlanCampAdapter.this.context;
                companion.start(context, camps.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return camps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView thumbnail;

        private TextView titleText;

        private TextView statusText;

        private TextView timeText;

        private RelativeLayout itemLayout;

        /**
         * Captured from the freshly inflated layout, so it holds the layout's own values; binds
         * for positions above 0 restore from it.
         */
        private ViewGroup.LayoutParams defaultParams;

        /**
         * Stored in left, top, right, bottom order, matching the argument order of setPadding in
         * onBindViewHolder.
         */
        private int[] defaultPadding;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.coach_avatar);
            titleText = itemView.findViewById(R.id.tv_title);
            statusText = itemView.findViewById(R.id.status);
            timeText = itemView.findViewById(R.id.duration);
            itemLayout = itemView.findViewById(2131299480);
            // Must be read here, before any bind replaces this holder's params with a preset.
            defaultParams = itemLayout.getLayoutParams();
            defaultPadding = new int[]{itemLayout.getPaddingLeft(), itemLayout.getPaddingTop(), itemLayout.getPaddingRight(), itemLayout.getPaddingBottom()};
        }
    }
}
