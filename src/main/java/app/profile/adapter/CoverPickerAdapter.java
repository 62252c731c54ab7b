/*
 * Supplies the row type for a cover picker list: each String item is an image URL shown as a wide
 * cover with a label under it. The label shows one of two styles, chosen by comparing the row's
 * adapter position with selectedPosition, which callers set through setSelectedPosition. A tap on
 * a cover goes through an 800 ms debounce and is then passed to the OnItemMultiClickListener as a
 * wallpaper-select action, but only for a row that is not already selected.
 */
package app.profile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.DisplayUtil;
import imageloader.ImageLoader;

public class CoverPickerAdapter extends ItemViewBinder<String, CoverPickerAdapter.CoverPickerHolder> {
    private Context context;
    /**
     * Holds the screen width in pixels, not a height; onBindViewHolder scales it down to the
     * cover's height.
     */
    private int coverHeight;
    private OnItemMultiClickListener listener;
    /**
     * Adapter position of the row drawn in the selected style; -1 matches no row. Only
     * setSelectedPosition changes it, and nothing here calls a notify method, so the caller must
     * refresh the rows.
     */
    private int selectedPosition = -1;
    /**
     * One timestamp for the whole adapter, so an accepted tap on one cover also blocks taps on any
     * other cover for 800 ms.
     */
    private long lastClickTime = 0;

    public CoverPickerAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.coverHeight = DisplayUtil.getScreenWidthWithContext(context);
    }

    // Ignores clicks that come within 800 ms of the previous one
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class CoverPickerHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView cover;
        private TextView setCoverLabel;

        CoverPickerHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            setCoverLabel = itemView.findViewById(R.id.set_cover_btn);
        }
    }

    @Override
    protected @NonNull CoverPickerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_cover_picker, parent, false);
        return new CoverPickerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverPickerHolder holder, @NonNull String item) {
        // Keeps the cover at a 375:210 aspect ratio of the screen width
        ViewGroup.LayoutParams lp = holder.cover.getLayoutParams();
        // With a 1080 px wide screen this gives 1080 / 375 * 210 = 604.8, cut to 604 px; dividing
        // as a double keeps 1080 / 375 from being truncated to 2.
        lp.height = (int) ((double) coverHeight / 375 * 210);
        holder.cover.setLayoutParams(lp);

        ImageLoader.with(context).loadUrl(item)
                .priority(Priority.NORMAL).into(holder.cover);

        // Both branches set the background, the text colour and the text, so a recycled holder
        // never keeps the style of the row it showed before.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setCoverLabel.setBackgroundResource(R.drawable.setting_cover_present);
            holder.setCoverLabel.setTextColor(Color.parseColor("#ff3f5c"));
            holder.setCoverLabel.setText("使用中");
        } else {
            holder.setCoverLabel.setBackgroundResource(R.drawable.setting_cover_btn);
            holder.setCoverLabel.setTextColor(Color.WHITE);
            holder.setCoverLabel.setText("设为封面");
        }

        holder.cover.setOnClickListener(v -> onCoverClick(holder, v));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @SensorsDataInstrumented
    private void onCoverClick(CoverPickerHolder holder, View v) {
        // A holder that is no longer bound reports position -1 and is dropped. The debounce is
        // tested second, so such taps leave lastClickTime unchanged.
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            // Tapping the cover that is already selected sends nothing, but it still counts as an
            // accepted tap for the debounce.
            if (listener != null && holder.getAdapterPosition() != selectedPosition) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.USER_WALLPAPER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        // Runs for every tap, whether or not it got past the checks above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
