/*
 * Binds favourite-course items into list rows that show a thumbnail, a course-type icon and
 * description, the duration in minutes, a title, and a subtitle built from the coach, level and
 * class fields. A state marker is shown only when the item's attend flag is 0. A tap on the row
 * passes an 800 ms debounce and is then reported to the OnItemMultiClickListener with the fixed
 * action code 1230 and the row's adapter position.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.my.bean.FavoriteCoursesBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import imageloader.ImageLoader;

public class FavoriteCourseAdapter extends ItemViewBinder<FavoriteCoursesBean.FavoriteCourseItem, FavoriteCourseAdapter.FavoriteCourseHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Shared by all rows, so two quick taps on different courses count as one.
     */
    private long lastClickTime = 0;

    public FavoriteCourseAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Ignores clicks that come within 800 ms of the previous one
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class FavoriteCourseHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView cover;
        private TextView duration;
        private TextView attendState;
        private TextView title;
        private TextView subtitle;
        private ImageLoaderView typeIcon;
        private TextView typeDesc;

        FavoriteCourseHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.thumb_img);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);

            typeIcon = itemView.findViewById(R.id.type_icon);
            typeDesc = itemView.findViewById(R.id.type_desc);
            attendState = itemView.findViewById(R.id.attend_state);
        }

    }

    @Override
    protected @NonNull FavoriteCourseHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_favorite_courses, parent, false);
        return new FavoriteCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteCourseHolder holder, @NonNull FavoriteCoursesBean.FavoriteCourseItem item) {
        ImageLoader.with(context)
                .loadUrl(item.getIconUrl())
                .priority(Priority.NORMAL)
                .into(holder.cover);

        ImageLoader.with(context)
                .loadUrl(item.getCourseTypeIcon())
                .priority(Priority.NORMAL)
                .into(holder.typeIcon);

        // Visibility is set in both branches because the holder may be recycled from a row with
        // the other state.
        if (item.getIsAttend() == 0) {
            holder.attendState.setVisibility(View.VISIBLE);
        } else {
            holder.attendState.setVisibility(View.GONE);
        }

        // The minute value is followed by an apostrophe, so 30 shows as 30'.
        holder.duration.setText(item.getMinute() + "\'");

        holder.title.setText(item.getTitle());
        // Starts empty and grows in order: coach, then level, then classes, each later part
        // prefixed with " · ". Coach "A", no level and classes "B" give "A · B". With no coach,
        // the text begins with the separator.
        String subtitle = "";

        if (item.getCoachName() != null && item.getCoachName().length() > 0) {
            subtitle += item.getCoachName();
        }

        if (item.getLevel() != null && item.getLevel().length() > 0) {
            subtitle += " · " + item.getLevel();
        }

        if (item.getClasses() != null && item.getClasses().length() > 0) {
            subtitle += " · " + item.getClasses();
        }

        holder.subtitle.setText(subtitle);
        holder.typeDesc.setText(item.getCourseTypeDesc());


        // The listener is set again on every bind, so it always refers to the current holder.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(FavoriteCourseHolder holder, View v) {
        // Position -1 means the holder is detached, and such taps are dropped before the debounce
        // can record them.
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1230, holder.getAdapterPosition(), 0);
            }
        }
        // Runs on every tap, including ones dropped by the checks above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
