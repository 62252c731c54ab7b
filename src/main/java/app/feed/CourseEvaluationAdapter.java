/*
 * Renders selectable evaluation options in one of two styles picked by the constructor's type.
 * Type 1 highlights a selected row in red, and type 2 highlights in orange and also drives a
 * Lottie animation. bindViewHolder paints the look from the item's select flag. A tap on an
 * unselected row paints the selected look right away, then reports the position to the listener
 * with the course-evaluation action. The item's flag is not changed here, so a rebind shows
 * whatever the item then holds. Taps go through one short throttle shared by all rows.
 */
package app.feed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.FormatUtils;

public class CourseEvaluationAdapter extends ItemViewBinder<CourseEvaluationSelectItemBean, CourseEvaluationAdapter.CourseEvaluationHolder> {
    private OnItemMultiClickListener listener;
    /**
     * Epoch milliseconds of the last accepted tap, shared by every row of this binder.
     */
    private long lastClickTime = 0;
    /**
     * The holder constructor reads this as well, so it has to be set before any holder is created,
     * which the constructor ensures.
     */
    private int type;

    class CourseEvaluationHolder extends RecyclerView.ViewHolder {
        private LottieAnimationView animView;
        private TextView title;

        CourseEvaluationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.evaluation_title);
            // Only type 2 looks up the animation view, so for type 1 animView stays null; every
            // use of it is inside a type 2 branch.
            if(type == 2){
                animView = view.findViewById(R.id.evaluation_anim);
            }
        }
    }

    public CourseEvaluationAdapter(int type, OnItemMultiClickListener listener){
        this.listener = listener;
        this.type = type;
    }

    /**
     * Accepts a tap only when at least 50 ms have passed since the last accepted one. For example,
     * if a tap is accepted at 1000, a tap at 1030 is dropped and does not move the timestamp, and
     * a tap at 1050 is accepted.
     */
    private boolean allowClick(){
        if(System.currentTimeMillis() - this.lastClickTime < 50){
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected CourseEvaluationHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Any type other than 1 gets the type-2 layout, but bindViewHolder and onItemClick style
        // only types 1 and 2.
        View root = inflater.inflate(type == 1?R.layout.item_course_evaluation:R.layout.item_course_evaluation_type2, parent, false);
        return new CourseEvaluationHolder(root);
    }

    @Override
    public void bindViewHolder(@NonNull CourseEvaluationHolder holder, @NonNull CourseEvaluationSelectItemBean item) {
        holder.title.setText(item.getTitle());
        if(type == 1) {
            if (item.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_corners_1ddp_ffeeee_solid);
                holder.title.setTextColor(Color.parseColor("#FF3F5C"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.corners_2_eeeeee_solid);
                holder.title.setTextColor(Color.parseColor("#666666"));
            }
        }else if(type == 2){
            // The asset name is the item's animation name plus ".json". A blank name skips the
            // call, so a recycled view keeps the animation it had before.
            if(!FormatUtils.isBlank(item.getAnimName())){
                holder.animView.setAnimation(item.getAnimName()+".json");
            }
            if (item.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_shape_fff5ee_1ddp);
                holder.title.setTextColor(Color.parseColor("#ff8237"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.corners_2_eeeeee_solid);
                holder.title.setTextColor(Color.parseColor("#666666"));
            }
        }
        // The lambda captures this item, so the handler checks the select flag of the item bound
        // last to this holder.
        holder.itemView.setOnClickListener(v-> onItemClick(holder,item,v));
    }

    @SensorsDataInstrumented
    private void onItemClick(CourseEvaluationHolder holder, CourseEvaluationSelectItemBean item, View view){
        // Taps on an already selected row do nothing. With no listener the row is not repainted
        // either, so the look never changes without an event being sent.
        if(holder.getAdapterPosition() >= 0 && allowClick() && listener != null && !item.isSelect()){
            if(this.type == 1){
                holder.itemView.setBackgroundResource(R.drawable.bg_corners_1ddp_ffeeee_solid);
                holder.title.setTextColor(Color.parseColor("#FF3F5C"));
            }else if(this.type == 2){
                // Rewinds to the first frame so the animation replays from the start on each
                // selection.
                holder.animView.setProgress(0);
                holder.animView.playAnimation();
                holder.itemView.setBackgroundResource(R.drawable.bg_shape_fff5ee_1ddp);
                holder.title.setTextColor(Color.parseColor("#ff8237"));
            }
            // The position is read again at dispatch time, and the third argument is always 0.
            listener.onBaseItemMultiClick(MultiTypeClickAction.COURSE_EVALUATION_ITEM_SELECT,holder.getAdapterPosition(),0);
        }
        // Tracking runs for every tap, including ones dropped by the guard above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
