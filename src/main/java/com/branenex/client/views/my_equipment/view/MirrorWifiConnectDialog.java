/*
 * Dialog that inflates its binding in onCreate, caps the progress ring at four and renders the
 * stored step. updateProgress may be called before the dialog is shown: it only stores the clamped
 * step, and onCreate renders that step later.
 */
package com.branenex.client.views.my_equipment.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.branenex.client.databinding.DialogMirrorWifiConnectBinding;

/**
 * Shows how far the mirror got in joining Wi-Fi: step 1 Bluetooth connected, 2 Wi-Fi sent,
 * 3 Wi-Fi connected, 4 done. Steps up to the current one are shown, the ring follows them.
 */
public class MirrorWifiConnectDialog extends Dialog {
    private static final int STEPS = 4;
    private DialogMirrorWifiConnectBinding binding;
    /**
     * Starts at 1, so the first step group shows even if no update arrives.
     */
    private int step = 1;

    public MirrorWifiConnectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogMirrorWifiConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Not cancelable, so neither the back key nor a tap outside closes the dialog; only the
        // close icon does.
        setCancelable(false);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.progress.setMax(STEPS);
        render();
    }

    public void updateProgress(int step) {
        // Clamps to 1..4: 0 becomes 1, and 7 becomes 4.
        this.step = Math.max(1, Math.min(step, STEPS));
        // binding is null before onCreate, so the step is kept and rendered there instead of now.
        if (binding != null) {
            render();
        }
    }

    private void render() {
        binding.progress.setProgress(step);
        // The groups add up: at step 3, groups 1 to 3 are visible and group 4 is gone.
        binding.step1Group.setVisibility(step >= 1 ? View.VISIBLE : View.GONE);
        binding.step2Group.setVisibility(step >= 2 ? View.VISIBLE : View.GONE);
        binding.step3Group.setVisibility(step >= 3 ? View.VISIBLE : View.GONE);
        binding.step4Group.setVisibility(step >= 4 ? View.VISIBLE : View.GONE);
    }
}
