/*
 * Binds a CustomPay into a dialog with three header texts, a product list drawn by ProductAdapter,
 * and a buy button whose label follows the chosen product. Selection lives in each Product's
 * select flag, not in the adapter. An item tap rewrites every flag and redraws, and the buy tap
 * scans the flags again to find what to hand over. Which product starts chosen depends only on the
 * flags the products already carry when onCreate runs.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.branenex.client.R;
import com.branenex.client.databinding.DialogCustomPayBinding;
import com.branenex.client.models.pojo.CustomPay;
import com.branenex.client.views.lottery.model.Product;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The lottery's pay dialog: shows the products of a CustomPay, lets the user pick one (the first
 * starts selected) and hands the picked product to the callback when the buy button is tapped.
 */
public class CustomPayDialog extends Dialog {

    public interface PayCallback {
        void onProductSelected(Product product);
    }

    private final CustomPay customPay;
    private final PayCallback callback;
    /**
     * Assigned in onCreate; showBuyText dereferences it, so it is only called from onCreate and
     * from listeners set there.
     */
    private DialogCustomPayBinding binding;

    public CustomPayDialog(@NonNull Context context, int themeResId, CustomPay customPay, PayCallback callback) {
        super(context, themeResId);
        this.customPay = customPay;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCustomPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(customPay.getPay_title());
        binding.tvExplain1.setText(customPay.getPay_hint());
        binding.tvLabel.setText(customPay.getPay_count_down_text());

        final ProductAdapter adapter = new ProductAdapter();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerview.setAdapter(adapter);
        // Products are shown as delivered; nothing here forces a default pick, so the incoming
        // flags decide the first highlight and button text.
        adapter.setNewData(customPay.getProducts());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                List<Product> products = adapter.getData();
                // Every flag is written, so after a tap exactly one product is selected even if
                // the data arrived with several flags set.
                for (int i = 0; i < products.size(); i++) {
                    products.get(i).setSelect(i == position);
                }
                // A full redraw is used because both the old and the new pick change background.
                adapter.notifyDataSetChanged();
                showBuyText(products.get(position));
            }
        });
        // With no product flagged, the button keeps its layout text until the user taps an item.
        Product selected = selectedProduct();
        if (selected != null) {
            showBuyText(selected);
        }

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying with nothing selected does nothing, and the dialog stays open.
                Product product = selectedProduct();
                if (product == null) {
                    return;
                }
                // The dialog closes before the callback runs, and it still closes when callback is
                // null.
                dismiss();
                if (callback != null) {
                    callback.onProductSelected(product);
                }
            }
        });
    }

    /**
     * Prefers the product's button text and falls back to the plain price when that text is null
     * or empty, e.g. button "" and price "30" shows "30".
     */
    private void showBuyText(Product product) {
        binding.btnBuy.setText(TextUtils.isEmpty(product.getPay_price_button())
                ? product.getPay_price() : product.getPay_price_button());
    }

    /**
     * Returns the first flagged product in customPay's list, or null when the list is null or no
     * product is flagged.
     */
    private Product selectedProduct() {
        List<Product> products = customPay.getProducts();
        if (products == null) {
            return null;
        }
        for (Product product : products) {
            if (product.getSelect()) {
                return product;
            }
        }
        return null;
    }

    private static class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
        ProductAdapter() {
            super(R.layout.item_custom_pay_product);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product item) {
            helper.setText(R.id.custom_pay_product_title, item.getTitle());
            helper.setText(R.id.custom_pay_product_price, item.getPay_price());
            helper.setText(R.id.custom_pay_product_describe, item.getDescribe());
            helper.setText(R.id.custom_pay_product_badge, item.getBadge());
            // The badge view is visible only when the badge text is non-empty.
            helper.setGone(R.id.custom_pay_product_badge, !TextUtils.isEmpty(item.getBadge()));
            // The highlight is read from the flag on each bind, so notifyDataSetChanged after a
            // tap is what moves it.
            helper.setBackgroundColor(R.id.custom_pay_product, item.getSelect() ? Color.parseColor("#FFF3E0") : Color.WHITE);
        }
    }
}
