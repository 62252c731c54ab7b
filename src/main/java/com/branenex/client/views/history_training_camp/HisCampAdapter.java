/*
 * Renders a list of past training camps from one HisCampData, one row per element of its items
 * list. onCreateViewHolder inflates a row and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views for the item at the given position: it picks a category
 * badge, a participation line and a status label from the item's string fields. It also sets a row
 * click that opens the plan detail screen with the item's id. The context passed to the
 * constructor is used for inflation, image loading, resources and starting the detail screen.
 */
package com.branenex.client.views.history_training_camp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.DateUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.HisCampData;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

/**
 * Binds one row per camp item from data; context and data are given to the constructor.
 */
public class HisCampAdapter extends RecyclerView.Adapter<HisCampAdapter.ViewHolder> {

    /**
     * Used for inflating rows, loading images, reading drawables and launching the detail screen.
     */
    private Context context;
    /**
     * The row count and every bound row come from data.getItems(), so data and its item list must
     * be non-null before the list is shown.
     */
    private HisCampData data;

    public HisCampAdapter(Context context, HisCampData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_history_camps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this row's item.
        final HisCampData.ItemsBean item = data.getItems().get(position);
        AppUtil.loadImage(context, holder.thumbView, item.getThumbnails(), R.drawable.placeholder_bg);
        // Each of the four category strings maps to its own badge drawable. The literal is the
        // receiver of equals, so a null category matches none of them and throws nothing.
        if ("燃脂营".equals(item.getCategories())) {
            holder.categoryIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lable_ranzhi));
        } else if ("新手营".equals(item.getCategories())) {
            holder.categoryIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lable_xinshou));
        } else if ("进阶营".equals(item.getCategories())) {
            holder.categoryIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lable_jinjie));
        } else if ("赛事营".equals(item.getCategories())) {
            holder.categoryIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lable_saishi));
        }
        // For issue 3 and title "A" this shows "第3期  A", with two spaces before the title.
        holder.titleView.setText("第" + item.getIssue_no() + "期  " + item.getTitle());

        // Camps in the "enter" state show only how many people joined. Every other state also
        // appends the finished count after a slash.
        if ("enter".equals(item.getCalc_status())) {
            //报名中
            holder.countView.setText(DateUtils.formatDateRange(item.getStart_time(), item.getEnd_time()) + "  " + item.getInvolvement_count() + "人已参加");
        } else {
            // 已开始或已结束
            holder.countView.setText(DateUtils.formatDateRange(item.getStart_time(), item.getEnd_time()) + "  " + item.getInvolvement_count() + "人已参加/" + item.getFinish_count() + "人完成");
        }
        // getCoach() is dereferenced directly, so each item needs a coach object.
        AppUtil.loadImage(context, holder.avatarView, item.getCoach().getAvatar(), R.drawable.default_avatar);
        holder.coachView.setText(item.getCoach().getNick_name() + "老师全程带队");
        // The status label depends on both the subscription flag and calc_status. Within each
        // branch, "summing" and "out" share one label.
        if (item.isIs_subscribe()) {
            if ("enter".equals(item.getCalc_status())) {
                //报名中 --》已报名
                holder.statusView.setText("已报名");
            } else if ("underway".equals(item.getCalc_status())) {
                //已开始 --》训练中
                holder.statusView.setText("训练中");
            } else if ("summing".equals(item.getCalc_status()) || "out".equals(item.getCalc_status())) {
                //已结束，计算中 --》已完成
                holder.statusView.setText("已完成");
            }
        } else {
            if ("enter".equals(item.getCalc_status())) {
                //报名中 --》报名中
                holder.statusView.setText("报名中");
            } else if ("underway".equals(item.getCalc_status())) {
                //已开始 --》已开始
                holder.statusView.setText("已开始");
            } else if ("summing".equals(item.getCalc_status()) || "out".equals(item.getCalc_status())) {
                //已结束，计算中 --》已结束
                holder.statusView.setText("已结束");
            }
        }
        // A new listener is set on every bind and replaces the one left on a recycled row, so a
        // click opens the item the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit calls bracket the click handling for monitoring. The view
                // click is reported for analytics after the detail screen is started.
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                TrainingPlanDetailActivity.Companion.start(context,item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Uses the same list that onBindViewHolder indexes, so every bound position is in range.
        return data.getItems().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView thumbView;
        private TextView titleView;
        private TextView countView;
        private ImageLoaderView avatarView;
        private TextView coachView;
        private TextView statusView;

        private ImageView categoryIcon;
        /**
         * Looks up each child once per inflated row, so binding does not repeat findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_course_name);
            countView = (TextView) view.findViewById(R.id.tv_course_time);
            coachView = (TextView) view.findViewById(R.id.tv_coach_name);
            statusView = (TextView) view.findViewById(R.id.tv_state);
            categoryIcon = (ImageView) view.findViewById(R.id.iv_alicon);
            avatarView = (ImageLoaderView) view.findViewById(R.id.iv_coach_avatar);
            thumbView = (ImageLoaderView) view.findViewById(R.id.iv_ts_thumb);
        }
    }
}
