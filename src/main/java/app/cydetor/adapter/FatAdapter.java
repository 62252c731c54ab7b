/*
 * Binds a before-and-after BMI item. Both values are shown as text and passed to
 * CydeTorColorfulView, which animates its bar. Values above 28 are capped at 28 for the animation
 * only.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.CydeTorColorfulView;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewFatBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class FatAdapter extends ItemViewBinder<CydeTorPreviewFatBean, FatAdapter.FatHolder> {
    @Override
    @NonNull
    protected FatHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_fat, parent, false);
        return new FatHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull FatHolder holder, @NonNull CydeTorPreviewFatBean item) {
        // Labels show the raw values, so they can differ from what the bar shows after capping.
        holder.lastBmi.setText(String.valueOf(item.getBmiLast()));
        holder.nowBmi.setText(String.valueOf(item.getBmiNow()));

        // Each value is capped at 28 before animating, so a BMI of 32 still reads 32 in its label
        // while the bar receives 28. Values at or below 28 pass through unchanged.
        holder.colorfulView.animateBar(item.getBmiLast() > 28 ? 28 : item.getBmiLast(), item.getBmiNow() > 28 ? 28 : item.getBmiNow());
    }

    class FatHolder extends RecyclerView.ViewHolder {

        private TextView lastBmi;
        private TextView nowBmi;

        private CydeTorColorfulView colorfulView;

        FatHolder(View itemView) {
            super(itemView);

            lastBmi = itemView.findViewById(R.id.lastLabelText);
            nowBmi = itemView.findViewById(R.id.nowLabelText);

            colorfulView = itemView.findViewById(R.id.colorfulLayout);
        }
    }
}
