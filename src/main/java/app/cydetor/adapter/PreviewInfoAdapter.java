/*
 * Binds the plan summary item. Difficulty and plan name go straight to their labels. Week count,
 * session count and minutes are first turned into strings. No state is kept.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewInfoBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class PreviewInfoAdapter extends ItemViewBinder<CydeTorPreviewInfoBean, PreviewInfoAdapter.PreviewInfoHolder> {

    @Override
    @NonNull
    protected PreviewInfoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_info, parent, false);
        return new PreviewInfoHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewInfoHolder holder, @NonNull CydeTorPreviewInfoBean item) {
        holder.difficultText.setText(item.getDifficult());
        holder.planText.setText(item.getPlan());
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id instead of showing it.
        holder.weekText.setText(String.valueOf(item.getWeek()));
        holder.numText.setText(String.valueOf(item.getNum()));
        holder.minuteText.setText(String.valueOf(item.getMinute()));
    }

    class PreviewInfoHolder extends RecyclerView.ViewHolder {

        private TextView difficultText;
        private TextView planText;
        private TextView weekText;
        private TextView numText;
        private TextView minuteText;

        PreviewInfoHolder(View itemView) {
            super(itemView);

            difficultText = itemView.findViewById(R.id.difficultText);
            planText = itemView.findViewById(R.id.planText);
            weekText = itemView.findViewById(R.id.weekText);
            numText = itemView.findViewById(R.id.numText);
            minuteText = itemView.findViewById(R.id.infoMinuteText);
        }
    }
}
