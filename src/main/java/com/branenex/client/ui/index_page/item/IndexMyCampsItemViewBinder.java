package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.training.MakeUpActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.ui.view.SignInView;
import com.branenex.client.util.DataExchangeUtils;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

public class IndexMyCampsItemViewBinder extends ItemViewBinder<IndexSportBean, IndexMyCampsItemViewBinder.ItemBinder> {

    private Context mContext;

    public IndexMyCampsItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_index_sport_training_layout, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean model) {
        //我的训练营
        String myCampData = JsonUtil.getInstance().toJson(model.getData());
        // A JSON round trip turns the untyped data into a typed MyCampBean; everything below
        // assumes this bean and its achievement are not null.
        IndexSportBean.MyCampBean myCamp = JsonUtil.getInstance().fromJson(myCampData, IndexSportBean.MyCampBean.class);

        //添加数字
        if ("underway".equals(myCamp.getCalc_status())) {
            // DecimalFormat("00") pads to at least two digits: 7 becomes "07", while 123 stays
            // "123".
            holder.tvJoinTag.setText("进行天数");
            DecimalFormat decimalFormat = new DecimalFormat("00");
            holder.tvJoinNum.setText(decimalFormat.format(myCamp.getHas_been_day()));
        } else if ("summing".equals(myCamp.getCalc_status()) ||
                "out".equals(myCamp.getCalc_status())) {
            // Finished camps keep showing the elapsed day count, under a different label.
            holder.tvJoinTag.setText("训练结束");
            DecimalFormat decimalFormat = new DecimalFormat("00");
            holder.tvJoinNum.setText(decimalFormat.format(myCamp.getHas_been_day()));
        } else if ("enter".equals(myCamp.getCalc_status()) ||
                "out".equals(myCamp.getCalc_status())) {
            // For a camp not started yet, the number is days until start_time as computed by
            // DateUtils.getStartNum. For a status outside all three branches, neither text view is
            // set, so a recycled holder keeps its earlier values.
            holder.tvJoinTag.setText("距离开始");
            DecimalFormat decimalFormat = new DecimalFormat("00");
            holder.tvJoinNum.setText(decimalFormat.format(DateUtils.getStartNum(myCamp.getStart_time())));
        }

        holder.tvName.setText(myCamp.getTitle());
        holder.tvFunction.setText(myCamp.getDescription());
        // Appending "" makes the int a String; TextView.setText(int) would instead look it up as a
        // string resource id.
        holder.tvCourseNum.setText(myCamp.getAchievement().getInvolvement_count() + "");
        holder.tvCourseAbsence.setText(myCamp.getAchievement().getLesson_count() + "");
        holder.tvCourseStar.setText("x " + myCamp.getAchievement().getBean_count());
        // After the loop, i is the count of leading steps whose involvement_status is nonzero. For
        // statuses [1,1,0,1] the loop stops at i=2, so index 1 is passed.
        int i;
        for (i = 0; i < myCamp.getAchievement_steps().size(); i++) {
            if (myCamp.getAchievement_steps().get(i).getInvolvement_status() == 0)
                break;
        }
        // i - 1 is the index of the last step before the first status of 0. It is size-1 when no
        // step is 0, and -1 when the first step is 0 or the list is empty.
        holder.signInView.setSignInData(DataExchangeUtils.IndexSportDataToDetailsData(myCamp.getAchievement_steps()), i - 1);
        holder.signInView.setSourceTag(1);

        // The tip is only for running camps with at least one outstanding lesson; the count shown
        // is the same lesson_count written to tvCourseAbsence.
        if ("underway".equals(myCamp.getCalc_status()) &&
                myCamp.getAchievement().getLesson_count() > 0) {
            holder.rlBukeTips.setVisibility(View.VISIBLE);
            holder.tvBukeNum.setText("您有" + myCamp.getAchievement().getLesson_count() + "节训练计划未完成，赶快去补课吧！");
        } else
            holder.rlBukeTips.setVisibility(View.GONE);

        // The lambda captures this bind's myCamp, and setOnClickListener replaces the listener
        // from an earlier bind, so a recycled row opens the right camp.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TrainingPlanDetailsActivity.class);
            intent.putExtra("CampId", myCamp.getId());
            mContext.startActivity(intent);

            //埋点
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("camp_id", "" + myCamp.getId());
            // camp_status_check is sent as 训练中 whatever calc_status the camp has.
            properties.put("camp_status_check", "训练中");
            properties.put("camp_model", "我的训练营卡片");
            properties.put("camp_days", myCamp.getHas_been_day() + "");
            SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click", properties);
            // Reports the tap to the Sensors auto-track layer, because the view is handled by a
            // lambda.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.rlBukeTips.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MakeUpActivity.class);
            intent.putExtra("CampId", myCamp.getId());
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Looks up all child views once per inflated row, so onBindViewHolder only sets values.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private TextView tvJoinNum;
        private TextView tvJoinTag;
        private TextView tvName;
        private TextView tvFunction;
        private TextView tvCourseNum;
        private TextView tvCourseAbsence;
        private TextView tvCourseStar;
        private SignInView signInView;
        private ImageView iv_star;
        private TextView tvBukeNum;
        private RelativeLayout rlBukeTips;

        ItemBinder(View itemView) {
            super(itemView);
            tvJoinNum = itemView.findViewById(R.id.tv_join_num);
            tvJoinTag = itemView.findViewById(R.id.tv_join_tag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFunction = itemView.findViewById(R.id.tv_function);
            tvCourseNum = itemView.findViewById(R.id.tv_course_num);
            tvCourseAbsence = itemView.findViewById(R.id.tv_course_absence);
            tvCourseStar = itemView.findViewById(R.id.tv_course_star);
            signInView = itemView.findViewById(R.id.signview);
            iv_star = itemView.findViewById(R.id.iv_star);
            tvBukeNum = itemView.findViewById(R.id.tv_buke_num);
            rlBukeTips = itemView.findViewById(R.id.rl_buke_tips);
        }
    }
}
