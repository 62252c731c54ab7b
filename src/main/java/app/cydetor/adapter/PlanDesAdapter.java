/*
 * Binds a plan description item with up to two plan entries, an optional contact block, and a tap
 * target that opens the item's description in a dialog. onContactClick passes a fixed page path to
 * SchemeRouter2.openMiniProgram. onDescriptionClick builds a ConfirmTextDialog and stores it in
 * the dialog field, and onDialogButtonClick reads that field to close it. The field is shared by
 * the whole adapter and holds only the most recently opened dialog.
 */
package app.cydetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewPlanDesBean;
import com.branenex.client.views.dialog.ConfirmTextDialog;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.SchemeRouter2;

public class PlanDesAdapter extends ItemViewBinder<CydeTorPreviewPlanDesBean,
        PlanDesAdapter.PlanDesHolder> {

    private Context context;

    /**
     * Assigned in onDescriptionClick; onDialogButtonClick needs it to have been assigned there
     * first.
     */
    private ConfirmTextDialog dialog;

    public PlanDesAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected PlanDesHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_plan_des, parent, false);
        return new PlanDesHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanDesHolder holder, @NonNull CydeTorPreviewPlanDesBean item) {
        // With no plan entries only planLayout2 is hidden; planLayout1 keeps whatever visibility
        // it had.
        if (item.getPlan() != null && item.getPlan().size() > 0) {
            if (item.getPlan().size() > 0) {
                // A null first entry skips its texts, but the layout visibility below is still
                // applied.
                if (item.getPlan().get(0) != null) {
                    holder.planTitle1.setText(item.getPlan().get(0).getTitle());
                    holder.planText1.setText(item.getPlan().get(0).getText());
                }
                // With at least one entry, planLayout2 is shown and planLayout1 hidden.
                // planLayout1 is shown again below only when a second, non-null entry exists.
                holder.planLayout1.setVisibility(View.GONE);
                holder.planLayout2.setVisibility(View.VISIBLE);
            }
            // The second entry is bound only when it both exists and is non-null.
            if (item.getPlan().size() > 1 && item.getPlan().get(1) != null) {
                holder.planTitle2.setText(item.getPlan().get(1).getTitle());
                holder.planText2.setText(item.getPlan().get(1).getText());
                holder.planLayout1.setVisibility(View.VISIBLE);
            }
        } else {
            holder.planLayout2.setVisibility(View.GONE);
        }

        // The click listener is attached only when a contact exists. Otherwise the whole contact
        // block is hidden.
        if (item.getContact() != null) {
            holder.contactLayout.setVisibility(View.VISIBLE);
            holder.contactTitle.setText(item.getContact().getContactTitle());

            holder.contactButton.setOnClickListener(v -> onContactClick(item, v));
        } else {
            holder.contactLayout.setVisibility(View.GONE);
        }

        // The description tap target is wired only when a description exists.
        if (item.getDescription() != null) {
            holder.descriptionView.setOnClickListener(v -> onDescriptionClick(item, v));
        }
    }

    @SensorsDataInstrumented
    private void onContactClick(CydeTorPreviewPlanDesBean item, View v) {
        // The account must be non-null for the page to open, although the path passed on is fixed
        // and does not include it.
        if (item.getContact() != null && item.getContact().getAccount() != null) {
            SchemeRouter2.openMiniProgram(context, "/pages/training_plan/index");
        }
        // Tracking runs whether or not the page was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDialogButtonClick(View v) {
        // Only the confirm button is handled; taps with any other id do nothing.
        switch (v.getId()) {
            case R.id.confirmBtn:
                dialog.cancel();
                break;
        }
    }

    @SensorsDataInstrumented
    private void onDescriptionClick(CydeTorPreviewPlanDesBean item, View v) {
        // Every tap builds a new dialog and replaces the field, so the confirm handler always
        // closes the latest one.
        dialog = new ConfirmTextDialog(context, R.style.CustomDialog, item.getDescription());
        dialog.setConfirmListener(this::onDialogButtonClick);
        // Touching outside also dismisses the dialog, in addition to the confirm button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class PlanDesHolder extends RecyclerView.ViewHolder {

        private LinearLayout planLayout2;
        private LinearLayout planLayout1;
        private LinearLayout contactLayout;
        private TextView planTitle1;
        private TextView planTitle2;
        private TextView planText1;
        private TextView planText2;
        private TextView contactTitle;
        private TextView contactButton;
        private TextView descriptionView;

        PlanDesHolder(View itemView) {
            super(itemView);

            planLayout2 = itemView.findViewById(R.id.planLayout2);
            planLayout1 = itemView.findViewById(R.id.planLayout1);
            contactLayout = itemView.findViewById(R.id.contactLayout);
            planTitle1 = itemView.findViewById(R.id.planTitle1);
            planTitle2 = itemView.findViewById(R.id.planTitle2);
            planText1 = itemView.findViewById(R.id.planText1);
            planText2 = itemView.findViewById(R.id.planText2);
            contactTitle = itemView.findViewById(R.id.contactTitle);
            contactButton = itemView.findViewById(R.id.commitButton);
            descriptionView = itemView.findViewById(R.id.descriptionView);

        }
    }
}
