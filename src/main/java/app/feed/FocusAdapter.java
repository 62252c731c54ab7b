/*
 * Lists mentioned users as rows of "@name". Tapping a row opens UserProfileActivity for that
 * user's id, with "1" as the last argument. There is no listener: navigation starts directly from
 * the stored context. One 800 ms throttle covers all rows.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FocusAdapter extends ItemViewBinder<FocusBean, FocusAdapter.FocusHolder> {
    /**
     * Used only as the launch context for the profile screen.
     */
    private Context context;
    private long lastClickTime = 0;

    public FocusAdapter(Context context) {
        this.context = context;
    }

    class FocusHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        FocusHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.item_focus_name);

        }
    }

    /**
     * For example, if a tap is accepted at 5000, a tap at 5400 is dropped and a tap at 5800 opens
     * the profile.
     */
    private boolean allowClick() {
        if (System.currentTimeMillis() - this.lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();

        return true;
    }

    @Override
    @NonNull
    protected FocusHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_emphasis_name, parent, false);
        return new FocusHolder(root);
    }

    @Override
    public void bindViewHolder(@NonNull FocusHolder holder, @NonNull FocusBean item) {
        // String concatenation turns a null name into "@null" rather than throwing.
        holder.nameText.setText("@" + item.getName());
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(FocusHolder holder, FocusBean item, View view) {
        // A null id skips navigation, while the tap is still tracked below.
        if (holder.getAdapterPosition() >= 0 && allowClick() && item.getId() != null) {
            UserProfileActivity.start(context, item.getId(), "1");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
