/*
 * Binds a course-plan title item to a row with a single text view, setting it to the item's title
 * on every bind. It holds no state, so one instance can serve any number of rows.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanTitleBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class CoursePlanTitleAdapter extends ItemViewBinder<CydeTorPreviewCoursePlanTitleBean, CoursePlanTitleAdapter.CoursePlanTitleHolder> {

    @Override
    @NonNull
    protected CoursePlanTitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_course_plan_item_title, parent, false);
        return new CoursePlanTitleHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursePlanTitleHolder holder, @NonNull CydeTorPreviewCoursePlanTitleBean item) {
        // A null title clears the text, since TextView shows null as empty; styling comes entirely
        // from the inflated layout.
        holder.titleText.setText(item.getTitle());
    }

    class CoursePlanTitleHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        CoursePlanTitleHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.titleText);
        }
    }
}
