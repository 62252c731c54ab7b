/*
 * Fragment that inflates a view-binding layout, sets its texts and wires three taps. The check row
 * toggles the tick box, the confirm row may store the opt-out and then calls onYesClick, and the
 * root calls onCancelClick. The listener may be null, and then the taps only toggle the box or
 * store the preference.
 */
package com.branenex.client.views.model.running.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branenex.client.databinding.DialogModelRunWarnBinding;
import com.branenex.client.widget.ConfirmDialog2;

import app.util.PrefsUtils;

/**
 * Safety notice shown before a model run starts. The confirm row closes it through the
 * listener's onYesClick; with "don't show again" ticked, the notice is not shown again
 * (preference is_show_warning_tips). The back area calls onCancelClick.
 */
public class ModelWarningFragment extends Fragment {
    private ConfirmDialog2.ConfirmListener listener;

    public static ModelWarningFragment newInstance() {
        return new ModelWarningFragment();
    }

    public void setListener(ConfirmDialog2.ConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        DialogModelRunWarnBinding binding = DialogModelRunWarnBinding.inflate(inflater, container, false);
        binding.tvCheckText.setText("下次不再提示");
        binding.tvNotifyText.setText("我已知晓，开始运动");
        // The whole check row toggles the box, not only the box itself.
        binding.llCheck.setOnClickListener(v -> binding.tvNextTips.toggle());
        binding.tvNotifyTip.setOnClickListener(v -> {
            if (binding.tvNextTips.isChecked()) {
                // The preference is written only when the box is ticked, and nothing here sets it
                // back to true, so the opt-out stays once it is stored.
                PrefsUtils.put(requireContext(), "is_show_warning_tips", false);
            }
            if (listener != null) {
                listener.onYesClick();
            }
        });
        // The root gets every tap that no clickable child consumes, so a tap outside the two rows
        // counts as cancel.
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        return binding.getRoot();
    }
}
