/*
 * Lists LocationBean rows as a country line, a city line and a check mark, and forwards taps to a
 * multi-click listener with the LOCATION_CHOICE_ITEM_SELECT action, the row's position and the
 * adapter's mode. In mode 1, the first occurrence of the current keyword in the country name is
 * coloured, which suits a filtered search list. The keyword is set through setKeyword and read
 * during each bind. Taps are throttled at 100 ms across all rows.
 */
package app.ui.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.publisher.bean.LocationBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationAdapter extends ItemViewBinder<LocationBean, LocationAdapter.LocationViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Time of the last forwarded tap. There is one value for the whole list.
     */
    private long lastClickTime = 0;
    /**
     * The mode is also passed as the third argument of every forwarded click.
     */
    private int mode; // 1: highlight the keyword in the country name
    /**
     * Empty by default, so mode 1 highlights nothing until setKeyword supplies a keyword.
     */
    private String keyword = "";

    public LocationAdapter(int mode, OnItemMultiClickListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected LocationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, @NonNull LocationBean item) {
        // Visibility is set in both branches because holders are reused, and a row hidden for a
        // blank country must become visible again for the next row that has one.
        if (!FormatUtils.isBlank(item.getCountry())) {
            holder.countryView.setVisibility(View.VISIBLE);
            // The highlight only applies in mode 1 with a non-blank keyword. Otherwise the plain
            // country text is shown.
            if (mode == 1 && !FormatUtils.isBlank(keyword)) {
                SpannableString spannable = new SpannableString(item.getCountry());
                // The match is case-sensitive and finds only the first occurrence. For example,
                // country "New Zealand" with keyword "Zea" gives index 4.
                int index = item.getCountry().indexOf(keyword);
                if (index >= 0) {
                    // The colour spans [index, index + keyword.length()), so the example covers
                    // characters 4 to 6. EXCLUSIVE_EXCLUSIVE means text inserted at either edge is
                    // not coloured.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3395FF")), index, index + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.countryView.setText(spannable);
                } else {
                    // If the keyword is not found, the plain text also replaces any spannable left
                    // by a previous row.
                    holder.countryView.setText(item.getCountry());
                }
            } else {
                holder.countryView.setText(item.getCountry());
            }
        } else {
            holder.countryView.setVisibility(View.GONE);
        }
        // A blank city hides its line, and a non-blank one shows it again on a reused holder.
        if (!FormatUtils.isBlank(item.getCity())) {
            holder.cityView.setText(item.getCity());
            holder.cityView.setVisibility(View.VISIBLE);
        } else {
            holder.cityView.setVisibility(View.GONE);
        }
        // The check mark follows isCheck() on each bind, so changing the selection needs a rebind
        // to show.
        holder.checkView.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(LocationViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(MultiTypeClickAction.LOCATION_CHOICE_ITEM_SELECT, holder.getAdapterPosition(), mode);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // The window is 100 ms, shorter than in the other adapters, so it only absorbs
        // double-taps.
        if (now - lastClickTime < 100) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * This only stores the value. Rows already on screen keep their old highlight until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {

        private TextView countryView;
        private TextView cityView;
        private ImageView checkView;

        LocationViewHolder(View itemView) {
            super(itemView);
            countryView = itemView.findViewById(R.id.country_view);
            cityView = itemView.findViewById(R.id.city_view);
            checkView = itemView.findViewById(R.id.check_view);
        }
    }

}
