/*
 * Dialog filled once in onCreate from the plan bean it was given. With a null plan the layout
 * keeps its defaults, but both click handlers still work. The buttons area closes the dialog and
 * then forwards the click; the background only closes it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.branenex.client.databinding.DialogRecommendPlanBinding;
import com.branenex.client.views.living.bean.RecommendPlanBean;

import app.util.AppUtil;

/**
 * Shows the training plan recommended after a questionnaire or a guide video. The buttons area
 * calls the given listener (the callers open the plan's detail page); tapping outside the card
 * closes the dialog.
 */
public class RecommendPlanDialog extends Dialog {
    private final RecommendPlanBean plan;
    private final View.OnClickListener onPlanClick;

    public RecommendPlanDialog(Context context, RecommendPlanBean plan, View.OnClickListener onPlanClick) {
        super(context);
        this.plan = plan;
        this.onPlanClick = onPlanClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogRecommendPlanBinding binding = DialogRecommendPlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (plan != null) {
            binding.nameText.setText(plan.getTitle());
            binding.subtitleText.setText(plan.getSubtitle());
            binding.descriptionText.setText(plan.getDescription());
            binding.timeText.setText(plan.getTime());
            // Free plans (chargeType 0) show no price.
            String price = !TextUtils.isEmpty(plan.getPriceDiscount()) ? plan.getPriceDiscount() : plan.getPriceOriginal();
            // The discounted price wins over the original, so a discount of "" and an original of
            // "99" shows "99". The text is also hidden when both prices are empty, even for a paid
            // plan.
            binding.priceText.setVisibility(plan.getChargeType() == 0 || TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
            binding.priceText.setText(price);
            // Null tags leave the labels view as inflated.
            if (plan.getTags() != null) {
                binding.labels.setLabels(plan.getTags());
            }
            AppUtil.loadImage(getContext(), binding.image, plan.getImage(), 0);
        }
        binding.backgroundView.setOnClickListener(v -> dismiss());
        binding.buttonsLayout.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so it is gone even if the listener
            // opens another screen.
            dismiss();
            if (onPlanClick != null) {
                onPlanClick.onClick(v);
            }
        });
    }
}
