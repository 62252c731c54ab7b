/*
 * Binds a weight-plan item, putting the current weight and the target weight into two labels of
 * the cydetor_item_course_plan_item_title_fat layout. No state is kept between binds.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewFatPlanBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class FatPlanAdapter extends ItemViewBinder<CydeTorPreviewFatPlanBean, FatPlanAdapter.FatPlanHolder> {

    @Override
    @NonNull
    protected FatPlanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_course_plan_item_title_fat, parent, false);
        return new FatPlanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull FatPlanHolder holder, @NonNull CydeTorPreviewFatPlanBean item) {
        // Values go to setText as the getters return them; no unit or formatting is added here, so
        // the item must already hold display text.
        holder.nowWeightText.setText(item.getNowWeight());
        holder.focusWeightText.setText(item.getFocusWeight());
    }

    class FatPlanHolder extends RecyclerView.ViewHolder {

        private TextView nowWeightText;
        private TextView focusWeightText;

        FatPlanHolder(View itemView) {
            super(itemView);

            nowWeightText = itemView.findViewById(R.id.nowWeightLabelText);
            focusWeightText = itemView.findViewById(R.id.focusLabelText);
        }
    }
}
