/*
 * Lists coaches as avatar-and-name items for a course filter. Selection lives in the selected flag
 * of each CoachesBean in the list passed in, which the caller shares. A tap toggles the tapped
 * coach, clears every other coach, reports the change to the listener under the key "coach_id",
 * and rebinds all rows so the colors follow the flags. After any tap at most one coach is
 * selected. With no listener set, a tap changes nothing.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;

/**
 * <pre>
 *     desc   : 条件课教练筛选Adapter
 * </pre>
 */
public class ConditionCoachAdapter extends RecyclerView.Adapter<ConditionCoachAdapter.ViewHolder> {

    private Context context;
    private List<CourseConditionBean.CoachesBean> coaches;
    private OnCoachSelectListener listener;

    public ConditionCoachAdapter(Context context, List<CourseConditionBean.CoachesBean> coaches) {
        this.context = context;
        this.coaches = coaches;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Selected coaches get a blueColor border and name; the others get a white_alpha_70 border
        // and a grayText name. Both branches set both colors because holders are recycled.
        if (coaches.get(position).isSelected()) {
            holder.avatarView.setRoundingBorderColor(context.getResources().getColor(R.color.blueColor));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blueColor));
        } else {
            holder.avatarView.setRoundingBorderColor(context.getResources().getColor(R.color.white_alpha_70));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.grayText));
        }
        // The default_avatar resource is passed to AppUtil.loadImage together with the coach's
        // avatar value.
        AppUtil.loadImage(context, holder.avatarView, coaches.get(position).getAvatar(), R.mipmap.default_avatar);
        holder.nameText.setText(coaches.get(position).getNick_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The selection change and the repaint are both inside this check, so while no
                // listener is set a tap neither toggles nor repaints.
                if (listener != null) {
                    // The key is the coach id as a string and the value is the nick name; for
                    // example, id 12 with nick name "A" gives key "12" and value "A".
                    ConditionSenceBean bean = new ConditionSenceBean();
                    bean.setmKey(String.valueOf(coaches.get(position).getId()));
                    bean.setmValue(coaches.get(position).getNick_name());

                    // Tapping a selected coach reports false and deselects it, which leaves no
                    // coach selected. The listener runs before the flag is written, so during the
                    // call it still sees the old flag in the list.
                    if (coaches.get(position).isSelected()) {
                        listener.onCoachSelected("coach_id", bean, false);
                        coaches.get(position).setSelected(false);
                    } else {
                        listener.onCoachSelected("coach_id", bean, true);
                        coaches.get(position).setSelected(true);
                    }

                    // Clearing every other coach keeps the selection single whatever the state was
                    // before, including lists that started with several flags set.
                    for (int i = 0; i < coaches.size(); i++) {
                        if (i != position) {
                            coaches.get(i).setSelected(false);
                        }
                    }
                    // Every row is rebound because the position of the previously selected row is
                    // not tracked.
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return coaches.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_coach_layout, parent, false);
        return new ViewHolder(view);
    }

    public void setOnCoachSelectListener(OnCoachSelectListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageLoaderView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The name view uses the same id as the text view in the elective-assistant item
            // layouts, and the coach layout must contain it.
            nameText = itemView.findViewById(R.id.itemRecycleviewElectiveAssistant_text);
            avatarView = itemView.findViewById(R.id.itemRecycleviewConditionCoach_img);
        }
    }


    public interface OnCoachSelectListener {
        void onCoachSelected(String key, ConditionSenceBean bean, boolean isSelected);
    }
}
