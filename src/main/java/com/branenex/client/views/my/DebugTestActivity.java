/*
 * Shows a debug screen that fills a horizontal RecyclerView with a fixed set of StatItem entries
 * and moves the avatar view up and down. initData wires up the list first, then loads the demo
 * data into the shared Items list, then starts the animation. The lifecycle overrides wrap each
 * super call with QAPM begin and end reports and otherwise leave the behaviour to
 * BaseModelActivity.
 */
package com.branenex.client.views.my;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.profile.stats.StatItemBinder;
import app.profile.stats.StatItem;

import presenter.TestPresenter;

@QAPMInstrumented
public class DebugTestActivity extends BaseModelActivity<TestPresenter> {

    /**
     * initView pairs the adapter with this exact Items instance through setItems, so loadDemoItems
     * can change the list in place and only needs to notify. Assigning a new Items object later
     * would leave the adapter showing the old list.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();

    private Items items = new Items();

    private RecyclerView recyclerView;
    /**
     * Each 1000 ms pass runs the keyframes 50, 0, -50 pixels, and REVERSE mode plays every other
     * pass backwards. With 500 repeats there are 501 passes, about 8.4 minutes of motion.
     */
    private void startTranslationAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.avatar), "translationY", 50f, 0, -50f);
        animator.setRepeatCount(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Starting an activity from a Context that is not an Activity, such as a Service or the
     * application context, requires FLAG_ACTIVITY_NEW_TASK. When the caller is an Activity, the
     * new screen opens in the caller's own task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DebugTestActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Must run before loadDemoItems, because it registers the StatItem binder and attaches the
     * adapter and layout manager that the later notifyDataSetChanged refreshes. Turning off change
     * animations stops a rebind of the same position from cross-fading.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);

        //注册类型 以及ViewBinder
        adapter.register(StatItem.class, new StatItemBinder());

        LinearLayoutManager linearLayoutManager = new ScrollEnableLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list contents with twelve fixed StatItem entries, each with 100 as its first
     * argument. The list is changed directly rather than through the adapter, so
     * notifyDataSetChanged is needed to redraw it.
     */
    public void loadDemoItems() {
        items.clear();
        items.add(new StatItem(100, 20, 17, 27));
        items.add(new StatItem(100, 43, 20, 10));
        items.add(new StatItem(100, 20, 16, 0));
        items.add(new StatItem(100, 30, 53, 12));
        items.add(new StatItem(100, 20, 23, 31));
        items.add(new StatItem(100, 30, 55, 11));
        items.add(new StatItem(100, 10, 44, 43));
        items.add(new StatItem(100, 40, 33, 21));
        items.add(new StatItem(100, 20, 22, 32));
        items.add(new StatItem(100, 50, 16, 20));
        items.add(new StatItem(100, 60, 10, 20));
        items.add(new StatItem(100, 60, 30, 10));
        adapter.notifyDataSetChanged();
    }

    @Override
    public TestPresenter newPresent() {
        return new TestPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        loadDemoItems();
        startTranslationAnimation();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker comes after it, so the base
        // class's creation work falls inside the measured span. The other lifecycle overrides
        // follow the same begin, super, end pattern.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs after super.onResume on every resume and requests dark status-bar icons for this
        // window.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
