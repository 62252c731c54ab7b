/*
 * Shows a hidden-by-default panel of selectable items that hides itself after a timeout. setData
 * loads the items and the timeout. showHotWords either shows the panel or, when the list is empty,
 * shows a toast. A Handler posts the delayed hide. When a listener is set, each visibility change
 * is reported through the same listener that receives item clicks.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.living.bean.LivingRoomInterActionData;
import com.branenex.client.views.reord.SpacesItemDecoration;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageUtils;
import app.util.ToastUtils;

import living.InteractSelectAdapter;

public class HotWordView extends RelativeLayout implements OnItemMultiClickListener {
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private OnItemMultiClickListener itemClickListener;
    /**
     * How many seconds the panel stays up per show. It is 10 until setData supplies a duration
     * other than -1.
     */
    private int displaySeconds = 10;
    /**
     * Bound to the looper of the thread that builds the view, so the timed hide runs on that
     * thread.
     */
    private Handler hideHandler = new Handler();
    private Context context;

    /**
     * Kept in a field so the same instance can be both posted and removed.
     */
    private Runnable hideRunnable = () -> {
        hide();
    };

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_hot_word, this);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRv);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        MultiTypeAdapter adapter = this.adapter;
        adapter.register(LivingRoomInterActionData.RTInteractSelected.class, new InteractSelectAdapter(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ImageUtils.dpToPxWithContext(getContext(), 12.0f)));
        this.adapter.setItems(this.items);
        mRecyclerView.setAdapter(this.adapter);
        // Starts hidden. showHotWords is the only method in this class that makes it visible.
        setVisibility(View.GONE);
        setOnClickListener(HotWordView.this::onContainerClick);
        view.findViewById(R.id.img_close).setOnClickListener(HotWordView.this::onCloseClick);
    }

    // Swallows taps on the panel itself.
    @SensorsDataInstrumented
    private void onContainerClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Hiding triggers onVisibilityChanged, which drops any pending timed hide.
        setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hide() {
        this.setVisibility(View.GONE);
    }

    public void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    public void showHotWords() {
        if (items.size() > 0) {
            // Removing the pending hide first restarts the countdown on repeated calls. For
            // example, with a duration of 5, a second call at 3 seconds moves the hide to 8
            // seconds.
            hideHandler.removeCallbacks(hideRunnable);
            this.setVisibility(View.VISIBLE);
            hideHandler.postDelayed(hideRunnable, displaySeconds * 1000);
        } else {
            ToastUtils.showMessage(context, "暂无热词", 1);
        }
    }

    @Override
    public void onBaseItemMultiClick(int action, int pos, Object viewData) {
        // Item clicks from the binder are relayed unchanged.
        if (itemClickListener != null) {
            itemClickListener.onBaseItemMultiClick(action, pos, viewData);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than visible cancels the countdown, so the next show starts a fresh
        // timer.
        if (visibility != View.VISIBLE) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        // Action 1201 reports the new visibility to the listener.
        if (itemClickListener != null) {
            itemClickListener.onBaseItemMultiClick(1201, 0, visibility);
        }

    }

    public void setData(LivingRoomInterActionData data) {
        // Null or empty data is ignored, leaving the previous list and duration in place.
        if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
            return;
        }
        // A duration of -1 keeps the current value, which may have come from an earlier call.
        if (data.getDuration() != -1) {
            displaySeconds = data.getDuration();
        }
        items.clear();
        items.addAll(data.getItems());
        refresh();
    }

    public void setOnItemMultiClickListener(OnItemMultiClickListener onItemMultiClickListener) {
        this.itemClickListener = onItemMultiClickListener;
    }

}
