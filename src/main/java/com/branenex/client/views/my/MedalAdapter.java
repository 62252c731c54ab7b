/*
 * Displays a list of Medal items in a RecyclerView using item_medal rows. setMedals replaces the
 * list and redraws everything. Each bind sets a click listener that hands that row's medal to the
 * listener, then fills the row views. Owned medals show the highlight icon, a count badge and a
 * record value. Unowned medals show the normal icon with the badge and value hidden.
 */
package com.branenex.client.views.my;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {

    public interface OnMedalClickListener {
        void onMedalClick(Medal medal);
    }

    class MedalViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView iconView;
        private TextView titleView;
        private TextView countView;
        private TextView valueView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.medal_icon_iv);
            countView = itemView.findViewById(R.id.medal_count_tv);
            titleView = itemView.findViewById(R.id.title_view);
            valueView = itemView.findViewById(R.id.value_view);
        }

        /**
         * extra holds whole seconds: 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05". Hours are
         * not wrapped, so 100 hours or more prints three digits, and non-numeric text throws
         * NumberFormatException.
         */
        private String formatDuration(String extra) {
            int duration = Integer.parseInt(extra);
            int second = duration % 60;
            int minutes = duration / 60;
            int minute = minutes % 60;
            int hour = minutes / 60;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }

        private void bindCount(Medal medal) {
            // The badge appears only for counts of 2 or more, as "X2", "X3" and so on. Course
            // medals get white text on red and all other types black text on yellow.
            if (medal.getCount() > 1) {
                if (medal.getType().equals("course_category")||medal.getType().equals("course_count")) {
                    countView.setTextColor(Color.WHITE);
                    countView.setBackgroundResource(R.mipmap.medal_count_bg_red);
                } else {
                    countView.setTextColor(Color.BLACK);
                    countView.setBackgroundResource(R.mipmap.medal_count_bg_yellow);
                }
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.format("X%d", medal.getCount()));
            } else {
                countView.setVisibility(View.GONE);
            }
        }

        private void bindRecordValue(Medal medal) {
            String type = medal.getType();
            if (type.equals("record_speed") || type.equals("record_speed_half_marathon") || type.equals("record_speed_marathon")) {
                String duration = formatDuration(medal.getExtra());
                valueView.setText(duration);
                // The plain speed record uses dark text, and both marathon variants use light grey
                // text.
                valueView.setTextColor(type.equals("record_speed") ? 0xFF36393D : 0xFFD1D7DC);
                valueView.setVisibility(View.VISIBLE);
            } else if (type.equals("record_distance")) {
                // extra is in metres; for example 12345 becomes 12.345 km and is shown as "12.3".
                // The default locale's decimal separator is used.
                float distance = Float.parseFloat(medal.getExtra());
                float distanceKM = distance /1000.0f;
                valueView.setText(String.format("%.1f", distanceKM));
                valueView.setTextColor(0xFF36393D);
                valueView.setVisibility(View.VISIBLE);
            } else {
                valueView.setVisibility(View.GONE);
            }
        }

        public void bind(Medal medal) {
            titleView.setText(medal.getTitle());
            if (medal.getIsOwned()) {
                // A null highlight URL is replaced with an empty string, so the placeholder colour
                // is shown instead.
                String urlHighlight = medal.getIconHighlight() == null ? "" : medal.getIconHighlight();
                AppUtil.loadImage(context, iconView, urlHighlight, R.color.holder_bg);
                bindCount(medal);
                bindRecordValue(medal);
            } else {
                AppUtil.loadImage(context, iconView, medal.getIconNormal(), R.color.holder_bg);
                // Rows are recycled, so both views must be hidden explicitly, or a badge left over
                // from an owned medal would stay visible.
                countView.setVisibility(View.GONE);
                valueView.setVisibility(View.GONE);
            }
        }
    }

    private Context context;
    private List<Medal> medals;
    private int itemLayoutId = R.layout.item_medal;
    private OnMedalClickListener medalClickListener;

    public Medal getMedal(int position) {
        // The null check covers only an unset list; a position outside the list still throws from
        // List.get.
        if (medals == null) return null;
        return medals.get(position);
    }

    @NonNull
    @Override
    public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MedalViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        final Medal medal = getMedal(position);
        // The listener is recreated on each bind and captures that bind's medal, so a recycled row
        // reports the medal it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (medalClickListener != null) {
                    medalClickListener.onMedalClick(medal);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        holder.bind(medal);
    }

    public void setMedals(List<Medal> medals) {
        // The caller's list is stored as the same object. Later changes to it appear only after
        // the next notify call.
        this.medals = medals;
        notifyDataSetChanged();
    }

    public void setMedalClickListener(OnMedalClickListener medalClickListener) {
        this.medalClickListener = medalClickListener;
    }

    /**
     * The context is used for both row inflation and image loading.
     */
    public MedalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty.
        return medals == null ? 0 : medals.size();
    }
}
