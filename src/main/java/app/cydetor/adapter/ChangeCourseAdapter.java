/*
 * Binds one selectable course to a row with a cover image, a title, a subtitle built from minutes,
 * class name and level, and a select icon. Each bind attaches a click handler. The handler drops
 * taps that come too close together, then forwards the row position to the listener given to the
 * constructor. The tap filter keeps one timestamp for the whole adapter, so a tap on one row can
 * block a tap on another.
 */
package app.cydetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.cydetor.custom.bean.CydeTorChangeCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class ChangeCourseAdapter extends ItemViewBinder<CydeTorChangeCourseBean.CydeTorChangeCourse,
        ChangeCourseAdapter.ChangeCourseHolder> {

    private Context context;

    /**
     * May be null; clicks are then still tracked but not forwarded.
     */
    private OnItemMultiClickListener listener;

    public ChangeCourseAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @NonNull
    protected ChangeCourseHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_change_course_item, parent, false);
        return new ChangeCourseHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeCourseHolder holder, @NonNull CydeTorChangeCourseBean.CydeTorChangeCourse item) {
        ImageLoader2.with(context)
                .load(item.getIconUrl())
                .priority(Priority.NORMAL)
                .into(holder.cover);

        holder.title.setText(item.getTitle());
        // The parts are joined by plain string concatenation, so a null class name or level shows
        // as the text null.
        holder.subtitle.setText(item.getMinute() + "分钟 · " + item.getClassName() + "· " + item.getLevel());

        // The icon is set in both branches, so a recycled row never keeps the previous item's
        // select state.
        if (item.isSelect()) {
            holder.selectIcon.setImageResource(R.mipmap.cydetor_icon_choose_course_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.cydetor_icon_choose_course_normal);
        }

        // The lambda captures the holder rather than a position, so the position is read at click
        // time and reflects any moves since binding.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }


    class ChangeCourseHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView cover;
        private ImageView selectIcon;
        private TextView title;
        private TextView subtitle;

        ChangeCourseHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iconImage);
            selectIcon = itemView.findViewById(R.id.selectIcon);
            title = itemView.findViewById(R.id.titleText);
            subtitle = itemView.findViewById(R.id.minuteText);
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(ChangeCourseHolder holder, View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row being removed or not
        // yet laid out, so such taps are dropped. The debounce check runs second, so these dropped
        // taps do not move the timer.
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick()) {
            if (listener != null) {
                // The first argument is the fixed value 1240 and the third is always 0; only the
                // position varies.
                listener.onBaseItemMultiClick(1240, holder.getAdapterPosition(), 0);
            }
        }
        // Runs for every tap, including those filtered out above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Time in milliseconds of the last accepted tap; the start value 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    /**
     * 短时间内过滤多次点击。
     */
    private boolean shouldHandleClick() {
        // For example, a tap accepted at t=10000 ms sets the mark. A tap at 10500 gives 500 < 800
        // and is dropped without moving the mark, so a tap at 10850 is accepted.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }
}
