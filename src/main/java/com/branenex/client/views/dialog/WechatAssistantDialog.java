/*
 * Lists text items and a WeChat id in a dialog that can't be canceled. Tapping the id sends a
 * popup click event, hands qrUrl to SchemeRouter2 and dismisses the dialog. The list uses a single
 * adapter created with the dialog instance and filled from the constructor's items in initView,
 * which runs from onCreate.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.databinding.DialogWxAssistantBinding;
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util.AppHelper;
import app.util.ImageUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class WechatAssistantDialog extends Dialog {

    /**
     * Binds each string to one text view in a row layout; it gets its data only when initView
     * calls setNewData.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(2131493702) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
        }
    };

    /**
     * Handed to the adapter as given; the dialog keeps the reference rather than a copy.
     */
    private List<String> items;
    private String wechatId;
    private String qrUrl;

    public WechatAssistantDialog(@NonNull Context context, List<String> items, String wechatId, String qrUrl) {
        super(context);
        this.items = items;
        this.wechatId = wechatId;
        this.qrUrl = qrUrl;
    }

    private void initView() {
        DialogWxAssistantBinding binding =  DialogWxAssistantBinding.inflate(getLayoutInflater());
        binding.subtitleText.setText(wechatId);
        binding.subtitleText.setOnClickListener(this::onAddClick);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds spacing of 15 dp, converted to pixels first, through SpacesItemDecoration.
        binding.list.addItemDecoration(new SpacesItemDecoration(0, AppHelper.dpToPx(15.0F)));
        binding.list.setAdapter(adapter);
        adapter.setNewData(items);
        setContentView(binding.getRoot());
        // With setCancelable(false), neither the back key nor an outside tap closes the dialog, so
        // tapping the id is the only way out wired here.
        setCancelable(false);
        // Width is the screen width minus 55 dp; if dpToPx converts at a density of 3, a
        // 1080-pixel screen gives 1080 - 165 = 915 pixels. The attributes object is changed in
        // place after setContentView.
        getWindow().getAttributes().width = ImageUtils.getScreenWidthWithContext(getContext()) - AppHelper.dpToPx(55.0F);
        getWindow().setBackgroundDrawableResource(2131034748);
    }

    @SensorsDataInstrumented
    private void onAddClick(View view) {
        SensorsTracker.getInstance().trackPopupClick("添加小助手微信弹窗");

        // qrUrl is passed to the router as a navigation target with an empty second argument; the
        // dialog is dismissed right after.
        SchemeRouter2.skipTo(getContext(), qrUrl, "");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
