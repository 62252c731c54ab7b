/*
 * Bottom-sheet dialog that lets the user pick a workout target before starting: a distance from a
 * ruler, a time from a horizontal gallery of values, or no target at all. The constructor fills
 * the time values; onCreate then sizes and anchors the window and builds the views. The two tabs
 * only toggle which picker is visible. The main button reports the visible picker's value to the
 * RuleSelectListener as "distance" or "time", the no-target button reports "none" with 0, and both
 * dismiss the dialog. targetType only chooses the button texts.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.databinding.DialogCustomDistanceTimeLayoutBinding;
import com.branenex.client.widget.GalleryLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomTargetRuleDialog extends Dialog {
    /**
     * Sport type code; it only decides the labels on the two bottom buttons.
     */
    private int targetType;

    /**
     * The bounds and step of the time list are static, so every instance shares them; 5 to 200 in
     * steps of 5 gives 40 values.
     */
    private static int minValue = 5;

    private static int maxValue = 200;

    private static int step = 5;

    /**
     * Maps a sport type code to the main button's label; a code that is not listed gets the
     * generic start label set in bindViews.
     */
    private static HashMap<Integer, String> titleMap = new HashMap<>();

    static {
        // 1000000 and 1000008 share the same running label.
        titleMap.put(1000002, "开始骑行");
        titleMap.put(1000000, "开始跑步");
        titleMap.put(1000008, "开始跑步");
        titleMap.put(1000005, "开始划船");
    }

    private DialogCustomDistanceTimeLayoutBinding binding;

    /**
     * Filled once in the constructor and read by both the gallery adapter and the selection
     * callback; index i holds 5 + 5 × i.
     */
    private List<Integer> values = new ArrayList<>();
    /**
     * Starts at values[0], so a time confirmed before any scroll reports 5.
     */
    private int selectedValue = minValue;
    /**
     * Starts at 5 to match the ruler, so a distance confirmed before any scroll reports 5.
     */
    private float selectedDistance = 5f;

    private Context context;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private RuleSelectListener ruleListener;

    /**
     * fillValues runs here, before onCreate builds the adapter, so the gallery already has its 40
     * entries when it first binds.
     */
    public CustomTargetRuleDialog(Context context, int themeResId, int targetType) {
        super(context, themeResId);
        this.context = context;

        this.targetType = targetType;

        fillValues();
    }

    /**
     * Anchors the dialog to the bottom at full width and content height, with no decor padding so
     * it reaches the screen edges. The back key and outside touches cannot cancel it, so the user
     * closes it only through its own buttons. These settings sit inside the null check, so they
     * are skipped when there is no window.
     */
    private void configureWindow() {
        Window window = getWindow();
        final WindowManager.LayoutParams params;
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_stytle);
            params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setTitle("");
            window.setAttributes(params);

            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Inflates the layout, wires the five click handlers, the ruler and the gallery, sets the
     * button labels from targetType, and installs the view as the dialog's content.
     */
    private void bindViews() {
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.dialog_custom_distance_time_layout, null);
        binding = DialogCustomDistanceTimeLayoutBinding.bind(view);

        binding.tvBottomSelectValue.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (ruleListener != null) {
                    // The value sent depends on which picker is on screen: a visible ruler layout
                    // means distance, otherwise time.
                    if (binding.contentLayout.isShown()) {
                        ruleListener.onRuleSelected("distance", selectedDistance);
                    } else {
                        ruleListener.onRuleSelected("time", selectedValue);
                    }
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // Reports no target with the value 0, so a listener must tell this case apart by the
        // "none" type, not by the number.
        binding.tvHonghuoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (ruleListener != null) {
                    ruleListener.onRuleSelected("none", 0);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        binding.tvTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Time tab: it highlights itself, clears the other tab's border and swaps the
                // ruler out for the gallery; the distance tab below does the reverse.
                binding.tvDistanceSelect.setBackground(null);
                binding.tvTimeSelect.setBackgroundResource(R.drawable.rounded_border_green);
                binding.contentLayout.setVisibility(View.GONE);
                binding.recycleview.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        binding.tvDistanceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                binding.tvDistanceSelect.setBackgroundResource(R.drawable.rounded_border_green);
                binding.tvTimeSelect.setBackground(null);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.recycleview.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The ruler starts at 5 to agree with selectedDistance and is capped at 35.
        binding.mRulerValue.setSelectedValue(5f);
        binding.mRulerValue.setMaxValue(35f);
        // Each ruler move shows the value with two decimals, so 12.5 appears as "12.50", and
        // stores the unrounded float that the main button later reports.
        binding.mRulerValue.setOnValueChangeListener((newRulerView, value) -> {
            String formatValue = String.format("%.2f", value);
            binding.tvValueA2.setText(formatValue);
            selectedDistance = value;
        });

        GalleryLayoutManager manager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        manager.attach(binding.recycleview, 3);
        manager.setCallbackInFling(true);
        // The selected position indexes values directly, so position 3 gives 20.
        manager.setOnItemSelectedListener((recyclerView, view1, position) -> selectedValue = values.get(position));
        manager.setItemTransformer(new ScaleItemTransformer());
        binding.recycleview.setLayoutManager(manager);
        // Sets an adapter only when none is present; it reads values on each call, so it reports
        // 40 items.
        if (binding.recycleview.getAdapter() == null) {
            binding.recycleview.setAdapter(new RecyclerView.Adapter<RuleViewHolder>() {
                @Override
                public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
                    Integer value = values.get(position);
                    holder.titleView.setText(value.toString());
                }

                @NonNull
                @Override
                public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target_layout, parent, false);
                    return new RuleViewHolder(view);
                }

                @Override
                public int getItemCount() {
                    return values.size();
                }
            });
        }

        // Only 1000000 gets the running-specific no-target text; every other type, including
        // 1000008, gets the generic one.
        if (targetType == 1000000) {
            binding.tvHonghuoSelect.setText("不设定目标，直接跑");
        } else {
            binding.tvHonghuoSelect.setText("不设定目标，直接运动");
        }

        if (titleMap.containsKey(targetType)) {
            binding.tvBottomSelectValue.setText(titleMap.get(targetType));
        } else {
            binding.tvBottomSelectValue.setText("开始运动");
        }

        setContentView(binding.getRoot());
    }

    /**
     * Appends minValue through maxValue inclusive in steps of step; a second call would duplicate
     * every entry, and only the constructor calls it.
     */
    private void fillValues() {
        for (int i = minValue; i <= maxValue; i += step) {
            values.add(i);
        }
    }

    /**
     * Set before the user taps a button; with a null listener the buttons just dismiss.
     */
    public void setRuleListener(RuleSelectListener ruleListener) {
        this.ruleListener = ruleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup runs first, and bindViews then sets the content view.
        configureWindow();
        bindViews();
    }

    /**
     * type is "distance", "time" or "none"; a time arrives as its int value widened to float.
     */
    public interface RuleSelectListener {
        void onRuleSelected(String type, float selectedValue);
    }

    /**
     * Scales each gallery item by its offset from the center as 1 − |position| × 0.25: the
     * centered item is full size, items at ±1 are 0.75 and items at ±2 are 0.5. Only an item at
     * exactly scale 1 gets the green text, so an item partway between positions during a scroll
     * keeps the other color.
     */
    public static class ScaleItemTransformer implements GalleryLayoutManager.ItemTransformListener {
        @Override
        public void transform(GalleryLayoutManager galleryLayoutManager, View view, float position) {
            float scale = 1 - Math.abs(position) * .25f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            TextView titleView = view.findViewById(R.id.titleView);
            TextView subtitleView = view.findViewById(R.id.subtitleView);
            if (scale == 1) {
                titleView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_green));
                subtitleView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_green));
            } else {
                titleView.setTextColor(Color.parseColor("#363F5F"));
                subtitleView.setTextColor(Color.parseColor("#363F5F"));
            }
        }
    }

    /**
     * Holds only the title view; the transformer finds its own views by id.
     */
    class RuleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public RuleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
        }
    }

    /**
     * Serializable holder for a chosen target: a scene id and type plus a target type and value,
     * with plain getters and setters.
     */
    public static final class Target implements Serializable {
        private long sceneId;
        private int sceneType;
        private String targetType;
        private float targetValue;

        public long getSceneId() {
            return sceneId;
        }

        public int getSceneType() {
            return sceneType;
        }

        public String getTargetType() {
            return targetType;
        }

        public float getTargetValue() {
            return targetValue;
        }

        public void setSceneId(long sceneId) {
            this.sceneId = sceneId;
        }

        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void setTargetValue(float targetValue) {
            this.targetValue = targetValue;
        }
    }
}
