/*
 * Shows a horizontal column per plan section, each built from the ModelDetail passed in the
 * arguments, and tracks a live speed or resistance against each section's recommended value.
 * onViewCreated builds the bubble background, loadSections fills items and sets isResistanceMode,
 * and bindViews wires the adapter and views; bindViews must run after loadSections because the
 * item binder and icons read that flag. Callers feed setSpeed or setResistance with the live value
 * and the active section position. Each of these stores the value on that section's item and
 * closes the previous section with setAccurate(true) and a rank. It then moves and recolours the
 * floating bubble and calls refreshItem, which rewrites the texts and schedules the hint bubble
 * through uiHandler. selectedIndex, items and the two last-distance fields are the state shared by
 * these calls.
 */
package com.branenex.client.views.model.running;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ModelDetail;
import com.branenex.client.widget.ArrowBubbleDrawable;
import com.branenex.client.widget.GestureControllerView;
import com.branenex.client.widget.NoScrollLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.feed.CourseStat;
import app.qualatra.QualaTraItemViewBinder;
import app.util.ImageUtils;
import app.util.LevelConverter;
import util.Logger2;

import java.util.ArrayList;

public class ModelRunDetailFragment extends Fragment {

    /**
     * Backs the RecyclerView with items; CourseStat is its only registered type, bound by
     * QualaTraItemViewBinder.
     */
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One CourseStat per plan section, in section order, so a list index equals both the adapter
     * position and the position argument of setSpeed and setResistance.
     */
    private Items items = new Items();
    private LinearLayout bubbleLayout;
    private TextView bubbleText;
    private NoScrollLinearLayoutManager layoutManager;

    private View bubbleArrow;
    /**
     * Section currently receiving live values; starting at 0 means the first call with position 0
     * has no earlier section to close out.
     */
    private int selectedIndex = 0;
    /**
     * Set from ARROW_BUBBLE_WIDTH in bindViews, like bubbleLeftOffset; both stay 0 when the
     * context is null at bind time.
     */
    private float bubbleTopOffset;
    private float bubbleLeftOffset;
    /**
     * Pixels of bubble travel per unit of speed, or per four units of resistance, when setting the
     * bubble's bottom margin.
     */
    private float bubbleScale;
    /**
     * Item spacing; the list scrolls by this much each time a section after index 9 becomes
     * active.
     */
    private float scrollOffset;
    /**
     * Distance reported when the last speed section was closed; the next close-out subtracts it to
     * get the distance covered within that section.
     */
    private float lastSpeedDistance;
    /**
     * Same role as lastSpeedDistance, but for resistance close-outs in setResistance.
     */
    private float lastResistanceValue = 0f;
    private TextView titleText;
    private TextView currentValueText;
    private TextView recommendValueText;
    private TextView tipText;
    private ImageView resistanceIconLeft;
    private ImageView resistanceIconRight;
    private ViewGroup bubbleContainer;
    /**
     * Turns list scrolling back off; posted 500 ms after each accepted live update so the list
     * only scrolls during that window.
     */
    private Runnable disableScrollRunnable;
    private GestureControllerView gestureView;
    private ModelDetail modelDetail;
    private Drawable bubbleBackground;

    // 0x100: show the hint bubble while the value differs from the recommended one; 0x101: hide it
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0x100:

                    // The selection can change between posting and delivery, so the index and type
                    // are checked again here.
                    if (selectedIndex < 0 || selectedIndex >= items.size()) {
                        return;
                    }
                    if (!(items.get(selectedIndex) instanceof CourseStat)) {
                        return;
                    }
                    CourseStat courseItem = (CourseStat) items.get(selectedIndex);
                    float target = courseItem.getValue();
                    float current = courseItem.getSeconds();
                    // In resistance mode the comparison uses the device's secondary value instead
                    // of the stored one, with both sides divided by 10.
                    if (isResistanceMode) {
                        target = LevelConverter.mapLevel((int) courseItem.getValue()) / 10f;
                        current = SpaxBleManager.getInstance().getSecondaryValue() / 10f;
                    }
                    // Exact float comparison: the bubble stays hidden only when the two values
                    // match exactly.
                    if (target != current) {
                        bubbleContainer.setVisibility(View.VISIBLE);

                        updateBubblePosition();

                        // Removing first keeps a single pending hide, so the bubble hides 10 s
                        // after its most recent showing.
                        removeMessages(0x101);
                        sendEmptyMessageDelayed(0x101, 10 * 1000L);
                    } else {
                        bubbleContainer.setVisibility(View.GONE);
                    }
                    break;

                case 0x101:
                    bubbleContainer.setVisibility(View.GONE);
                    break;

            }
        }
    };

    /**
     * Positions bubbleContainer above the selected column's bar. It returns without moving
     * anything when the values already match or the column is not laid out.
     */
    private void updateBubblePosition() {
        if (items == null || selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }
        if (!(items.get(selectedIndex) instanceof CourseStat)) {
            return;
        }
        CourseStat statItem = (CourseStat) items.get(selectedIndex);
        if (statItem.getSeconds() == statItem.getValue()) {
            return;
        }

        RelativeLayout.LayoutParams bubbleLayoutParam = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
        // findViewByPosition looks the column up by adapter position and returns null when that
        // column is not laid out.
        View selectView = layoutManager.findViewByPosition(selectedIndex);
        if (selectView == null) {
            return;
        }


        // Assumes each column layout contains progress_bar_inner.
        ProgressBar bar = selectView.findViewById(R.id.progress_bar_inner);
        int maxValue = bar.getMax();
        float barHeight = 0;
        float resistanceValue = 0;
        // Uses the larger of the live value and the target, so the bubble clears the taller bar.
        // In speed mode the value is scaled by 10: a 300 px bar with max 100 and a value of 6
        // gives 300*6*10/100 = 180 px.
        if (statItem.getSeconds() > statItem.getValue()) {
            barHeight = bar.getHeight() * statItem.getSeconds() * (isResistanceMode ? 1 : 10) / (maxValue * 1.0f);
            resistanceValue = barHeight + MyApplication.getInstance().getResources().getDimension(2131099949);
        } else {
            barHeight = bar.getHeight() * statItem.getValue() * (isResistanceMode ? 1 : 10) / (maxValue * 1.0f);
            resistanceValue = barHeight + MyApplication.getInstance().getResources().getDimension(2131099949);
        }
        float maxItemYOnWindow = MyApplication.getInstance().getResources().getDimension(R.dimen.main_running_continue_view_create_bubble_dimen_402);
        float sumItemYOnWindow = recyclerView.getHeight();

        // Clamps the bubble so at least maxItemYOnWindow of space stays above it. For example,
        // with a recycler height of 800, a limit of 600 and resistanceValue 250, 800-250=550 is
        // not above 600, so bottomMargin becomes 200.
        if (sumItemYOnWindow - resistanceValue > maxItemYOnWindow) {
            bubbleLayoutParam.bottomMargin = (int) resistanceValue;
        } else {
            bubbleLayoutParam.bottomMargin = (int) (sumItemYOnWindow - maxItemYOnWindow);
        }

        int endPosition = layoutManager.findLastVisibleItemPosition();
        int gapItemCount = endPosition - layoutManager.findFirstVisibleItemPosition();
        // Once the list has scrolled past the first item, leftMargin is built from the column
        // width plus spacing times the visible span; otherwise it uses the column's own left edge.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            bubbleLayoutParam.leftMargin = (int) (selectView.getWidth() + gapItemCount * MyApplication.getInstance().getResources().getDimension(R.dimen.main_running_action_list_item_spacing) +
                    MyApplication.getInstance().getResources().getDimension(R.dimen.main_running_continue_view_create_bubble_left));

        } else {

            bubbleLayoutParam.leftMargin = (int) (selectView.getLeft() + selectView.getWidth() +
                    MyApplication.getInstance().getResources().getDimension(R.dimen.main_running_continue_view_create_bubble_left));
        }
        bubbleContainer.setLayoutParams(bubbleLayoutParam);
    }

    /**
     * Returns the Chinese word for resistance or speed, which is spliced into the title, tip and
     * bubble texts.
     */
    private String getModeName() {
        if (isResistanceMode) {
            return "阻力";
        }
        return "速度";
    }

    /**
     * Decided in loadSections from the plan's meta type; it changes the binder, icons, value
     * scaling and texts.
     */
    boolean isResistanceMode = false;

    /**
     * Stores the id under "item_id" and the plan under "speeds"; loadSections reads the plan back
     * from "speeds".
     */
    public static ModelRunDetailFragment newInstance(String item_id, ModelDetail modelDetail) {

        Bundle args = new Bundle();
        ModelRunDetailFragment fragment = new ModelRunDetailFragment();
        args.putString("item_id", item_id);
        args.putSerializable("speeds", modelDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends one CourseStat per section to items. It does nothing when the arguments, the plan or
     * its section list is null, which leaves an empty list.
     */
    private void loadSections() {
        if (getArguments() == null || getArguments().getSerializable("speeds") == null) {
            return;
        }
        modelDetail = (ModelDetail) getArguments().getSerializable("speeds");
        ArrayList<ModelDetail.ModelPlan.Section> sections = modelDetail.getModePlan().getSections();
        if (sections == null) {
            return;
        }
        if (modelDetail.getMeta() != null) {
            // With no meta the flag stays false, so the fragment runs in speed mode.
            isResistanceMode = "max_resistance_percent".equals(modelDetail.getMeta().getType());
        }
        int i = 0;
        for (ModelDetail.ModelPlan.Section section : sections) {
            // In speed mode the section value is divided by 10, so 85 becomes 8.5; in resistance
            // mode it is passed unchanged.
            items.add(new CourseStat(i, isResistanceMode ? section.getValue() : section.getValue() / 10f, 0f, 0f, false,
                    section.getStartColor(), section.getEndColor()));
            i++;
        }

    }

    /**
     * Looks up the views, sets up the horizontal list and applies bubbleBackground. It needs
     * onViewCreated to have built that drawable and loadSections to have set isResistanceMode.
     */
    private void bindViews(View view) {

        bubbleContainer = view.findViewById(R.id.main_running_continue_view_create_bubble_View);
        titleText = view.findViewById(R.id.tv_running_model_detail_title);
        currentValueText = view.findViewById(R.id.tv_running_model_detail_current_speed_val);
        recommendValueText = view.findViewById(R.id.tv_running_model_detail_recommend_speed_val);
        tipText = view.findViewById(R.id.tv_running_model_detail_tip);

        recyclerView = view.findViewById(R.id.rv_running_model_detail);
        bubbleLayout = view.findViewById(R.id.main_running_continue_view_create_bubble);
        bubbleText = view.findViewById(2131298672);
        bubbleArrow = view.findViewById(R.id.main_running_continue_view_create_bubble_arrow);
        bubbleArrow.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The cast assumes the RecyclerView's default animator. Turning off change animations
        // stops every notifyItemChanged from cross-fading the column.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        adapter = new MultiTypeAdapter();
        adapter.register(CourseStat.class, new QualaTraItemViewBinder(isResistanceMode));


        // Scrolling is gated by setScrollEnabled, which setSpeed and setResistance switch on and
        // disableRecyclerScroll switches off.
        layoutManager = new NoScrollLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        gestureView = view.findViewById(R.id.main_running_action_list_fragment_progress_bar_gesture_view);

        gestureView.setGestureEnable(true);
        if (getContext() != null) {
            bubbleTopOffset = getContext().getResources().getDimension(R.dimen.ARROW_BUBBLE_WIDTH);
            bubbleLeftOffset = getContext().getResources().getDimension(R.dimen.ARROW_BUBBLE_WIDTH);
            scrollOffset = getContext().getResources().getDimension(R.dimen.main_running_action_list_item_spacing);

        }
        // The same Runnable instance is posted each time, always through a new Handler.
        disableScrollRunnable = ModelRunDetailFragment.this::disableRecyclerScroll;

        bubbleContainer.setBackground(bubbleBackground);

        resistanceIconLeft = view.findViewById(R.id.resistance_icon_left);
        resistanceIconRight = view.findViewById(R.id.resistance_icon_right);
        if (isResistanceMode) {
            resistanceIconLeft.setBackgroundResource(R.drawable.ic_change_resistance_icon);


            // Only the width is changed; the params object is modified in place and not
            // reassigned.
            ViewGroup.LayoutParams resistanceIconLayout = resistanceIconLeft.getLayoutParams();
            resistanceIconLayout.width = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 30.0f);
            resistanceIconRight.setBackgroundResource(R.drawable.ic_resistance);
            ((TextView) view.findViewById(R.id.title)).setText("推荐阻力");
            ((TextView) view.findViewById(R.id.tv_running_model_detail_current_speed)).setText("当前阻力");
            // Unlike the offsets above, this reads getContext() without a null check.
            bubbleScale = getContext().getResources().getDimension(R.dimen.double_dimen_32) - 1;
        } else {
            bubbleScale = getContext().getResources().getDimension(2131099848);
        }
    }

    private void disableRecyclerScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
        }
    }

    /**
     * Updates the header texts for the item at position, schedules the hint bubble, repositions it
     * and rebinds the column. It does nothing while the adapter is null.
     */
    private void refreshItem(int position) {

        if (adapter != null) {
            if (items.get(position) instanceof CourseStat) {
                CourseStat courseItem = (CourseStat) items.get(position);
                float target = courseItem.getValue();
                float current = courseItem.getSeconds();
                if (isResistanceMode) {
                    target = LevelConverter.mapLevel((int) courseItem.getValue()) / 10f;
                    current = SpaxBleManager.getInstance().getSecondaryValue() / 10f;
                }
                currentValueText.setText(String.valueOf((int) target));
                recommendValueText.setText(String.valueOf((int) current));
                // The title reads "current value too low" or "too high", and the tip suggests
                // moving to the recommended value. When the two are equal, both texts keep their
                // previous content.
                if (target > current) {
                    titleText.setText("当前" + getModeName() + "偏低");
                    tipText.setText("如果您还有余力，可调节至推荐" + getModeName());
                }
                if (target < current) {
                    titleText.setText("当前" + getModeName() + "偏高");
                    tipText.setText("如果您感觉呼吸困难，可调节至推荐" + getModeName());
                }

                // Dropping any pending show means only the latest update's 3 s delay counts; a
                // match hides the bubble at once.
                uiHandler.removeMessages(0x100);
                if (target == current) {
                    bubbleContainer.setVisibility(View.GONE);
                } else {
                    uiHandler.sendEmptyMessageDelayed(0x100, 3000);
                }

            }
            updateBubblePosition();

            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Takes a live resistance and the active section. It scales the value with LevelConverter,
     * closes the previous section when the position changes, then moves and recolours the bubble.
     * orgDistance is a running total: the rank for the closed section is derived from the distance
     * since the last close-out, divided by 6 and scaled.
     */
    public void setResistance(float resistance, int position, float orgDistance) {

        Logger2.debug("ModelRunDetailFragment", "setResistance " + resistance);


        float currentDistance = (orgDistance - lastResistanceValue) / 6.0f;
        currentDistance = LevelConverter.scaleToLevel((int)currentDistance);
        float rawResistance = resistance;
        // The stored and displayed level is scaleToLevel(resistance*10); rawResistance keeps the
        // unscaled input for the colour comparison below.
        resistance = LevelConverter.scaleToLevel((int)(resistance * 10));

        // Position 0 resets the list to the start and shows the gesture overlay, even when the
        // guard below then returns.
        if (position == 0) {
            recyclerView.scrollToPosition(0);
            gestureView.setVisibility(View.VISIBLE);
        }

        // Rejects positions outside items and non-CourseStat entries.
        if (items == null || items.size() <= 0 || items.size() <= position || !(items.get(position) instanceof CourseStat)) {
            return;
        }
        CourseStat courseItem1 = (CourseStat) items.get(position);
        // A repeat of the same level in the same section changes nothing, so the update is
        // skipped.
        if (courseItem1.getSeconds() == resistance && selectedIndex == position) {
            return;
        }

        // On a section change, the old item is marked accurate, given its rank and redrawn before
        // selectedIndex moves on.
        if (selectedIndex != position) {

            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                if (items.get(selectedIndex) instanceof CourseStat) {
                    ((CourseStat) items.get(selectedIndex)).setAccurate(true);
                    ((CourseStat) items.get(selectedIndex)).setRank(currentDistance);
                    lastResistanceValue = orgDistance;
                    refreshItem(selectedIndex);
                }
            }
            selectedIndex = position;
            // The first ten columns need no scrolling; from index 10 on, each new section scrolls
            // the list by one item spacing.
            if (position > 9) {
                layoutManager.setScrollEnabled(true);
                recyclerView.smoothScrollBy((int) scrollOffset, 0);
            }

        }
        new Handler().postDelayed(disableScrollRunnable, 500);

        CourseStat courseItem2 = (CourseStat) items.get(position);
        courseItem2.setSeconds(resistance);
        courseItem2.setAccurate(false);

        bubbleLayout.setVisibility(View.VISIBLE);
        // The bubble follows the level only up to levelStep(); above it the bubble stays where it
        // was last placed.
        if (resistance <= LevelConverter.levelStep()) {
            RelativeLayout.LayoutParams bubbleLayoutParam = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            bubbleLayoutParam.setMargins((int) bubbleLeftOffset, 0, 0, (int) (bubbleTopOffset + bubbleScale * resistance / 4));
            bubbleLayout.setLayoutParams(bubbleLayoutParam);

        }

        // The target is normalised by the device maximum before being compared with the raw input.
        // Equal shows a white equals arrow, a higher target a red down arrow, and a lower target a
        // green up arrow.
        float normalizedTarget = LevelConverter.mapLevel((int) courseItem2.getValue())/SpaxBleManager.getInstance().getMaxValue();
        if (normalizedTarget == rawResistance) {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_equals);
            bubbleText.setTextColor(Color.WHITE);
        } else if (normalizedTarget > rawResistance) {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_down);
            bubbleText.setTextColor(Color.parseColor("#FF3F5C"));
        } else {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_up);
            bubbleText.setTextColor(Color.parseColor("#3FFFBA"));
        }
        // Text reads "current resistance" followed by the integer level.
        bubbleText.setText(String.format("当前阻力%d", (int)resistance));
        refreshItem(position);
    }


    /**
     * Speed counterpart of setResistance. It keeps the same guards, close-out and scroll steps,
     * but stores the value as given. The closed section's rank is (distance - lastSpeedDistance) /
     * 60 * 3.6; for example, 150 units covered gives 150/60*3.6 = 9.
     */
    public void setSpeed(float value, int position, float distance) {

        Logger2.debug("ModelRunDetailFragment", "setSpeed " + value);


        if (position == 0) {
            recyclerView.scrollToPosition(0);
            gestureView.setVisibility(View.VISIBLE);
        }

        if (items == null || items.size() <= 0 || items.size() <= position || !(items.get(position) instanceof CourseStat)) {
            return;
        }
        CourseStat courseItem1 = (CourseStat) items.get(position);
        if (courseItem1.getSeconds() == value && selectedIndex == position) {
            return;
        }

        if (selectedIndex != position) {

            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                if (items.get(selectedIndex) instanceof CourseStat) {
                    ((CourseStat) items.get(selectedIndex)).setAccurate(true);
                    ((CourseStat) items.get(selectedIndex)).setRank((distance - lastSpeedDistance) / 60.0f * 3.6f);
                    lastSpeedDistance = distance;
                    refreshItem(selectedIndex);
                }
            }
            selectedIndex = position;
            if (position > 9) {
                layoutManager.setScrollEnabled(true);
                recyclerView.smoothScrollBy((int) scrollOffset, 0);
            }

        }
        new Handler().postDelayed(disableScrollRunnable, 500);

        CourseStat courseItem2 = (CourseStat) items.get(position);
        courseItem2.setSeconds(value);
        courseItem2.setAccurate(false);

        // A zero or negative speed hides the bubble.
        bubbleLayout.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        // Bubble travel stops at 16. For example, at 8 the bottom margin is bubbleTopOffset +
        // bubbleScale*8.
        if (value <= 16.0f) {
            RelativeLayout.LayoutParams bubbleLayoutParam = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            bubbleLayoutParam.setMargins((int) bubbleLeftOffset, 0, 0, (int) (bubbleTopOffset + bubbleScale * value));
            bubbleLayout.setLayoutParams(bubbleLayoutParam);

        }

        // The comparison is against the stored target, which is already the section value divided
        // by 10.
        if (courseItem2.getValue() == value) {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_equals);
            bubbleText.setTextColor(Color.WHITE);
        } else if (courseItem2.getValue() > value) {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_down);
            bubbleText.setTextColor(Color.parseColor("#FF3F5C"));
        } else {
            bubbleArrow.setBackgroundResource(R.drawable.ic_change_bubble_up);
            bubbleText.setTextColor(Color.parseColor("#3FFFBA"));
        }
        // The displayed value is capped at 16.0, so a speed of 20 shows as 16.0.
        bubbleText.setText("当前" + getModeName() + " " + String.valueOf(value > 16.0f ? 16.0f : value));

        refreshItem(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_throng_running_model_detail, container, false);
    }

    /**
     * Clearing both message types stops the handler from touching the bubble after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        uiHandler.removeMessages(0x100);
        uiHandler.removeMessages(0x101);
    }

    /**
     * This callback and the lifecycle overrides below call super first and then forward the event
     * to FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Order matters here: the bubble drawable must exist before bindViews applies it, and
     * loadSections must set the mode before bindViews reads it.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Direction 1 with the ARROW_BUBBLE dimensions and a dark fill; bindViews applies this
        // drawable as bubbleContainer's background.
        bubbleBackground = new ArrowBubbleDrawable.Builder()
                .setDirection(1)
                .setArrowWidth(MyApplication.getInstance().getResources().getDimension(R.dimen.ARROW_BUBBLE_WIDTH))
                .setArrowHeight(MyApplication.getInstance().getResources().getDimension(R.dimen.ARROW_BUBBLE_HEIGHT))
                .setRadius(MyApplication.getInstance().getResources().getDimension(R.dimen.ARROW_BUBBLE_RADIUS))
                .setArrowOffset(MyApplication.getInstance().getResources().getDimension(R.dimen.ARROW_BUBBLE_LEFT_OFFSET))
                .setFillColor(Color.parseColor("#353251"))
                .build();
        loadSections();
        bindViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Forwards visibility hints to the same tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
