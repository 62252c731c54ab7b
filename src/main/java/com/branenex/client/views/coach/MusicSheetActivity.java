/*
 * Shows a vertical list of songs that arrive as JSON in the launching Intent, under a title that
 * also comes from the Intent, with a back button that closes the screen. onCreate runs the
 * base-class setup first and then initView. initView parses the "music_data" extra into songs and
 * hands them to a MusicAdpter on the RecyclerView. The other lifecycle and key overrides only wrap
 * the superclass call in QAPM tracing hooks, and initData and newPresent do no work here.
 */
package com.branenex.client.views.coach;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CoachDetailData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.List;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class MusicSheetActivity extends BaseModelActivity {

    /**
     * Parsed once in initView from the "music_data" extra, and held by the adapter created there.
     */
    private List<CoachDetailData.SongListBean.SongsBean> songs;
    private RecyclerView musicRecyclerView;
    private TextView titleView;
    private ImageView backButton;

    private void initView() {
        // Both extras are read as plain strings; what songs becomes when "music_data" is absent is
        // left to JsonUtil.
        String str_songs = getIntent().getStringExtra("music_data");
        String title = getIntent().getStringExtra("music_title");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so parsing
        // yields SongsBean elements rather than untyped maps.
        songs = JsonUtil.getInstance().fromJson(str_songs, new TypeToken<List<CoachDetailData.SongListBean.SongsBean>>() {
        }.getType());
        musicRecyclerView = findViewById(R.id.music_recycler);
        titleView = findViewById(R.id.title_view);
        backButton = findViewById(R.id.back_btn);
        titleView.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        musicRecyclerView.setLayoutManager(layoutManager);
        // The orientation is set after the manager is attached, and VERTICAL is also
        // LinearLayoutManager's default, so the list scrolls top to bottom either way.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        MusicAdpter musicAdpter = new MusicAdpter(songs, this);
        musicRecyclerView.setAdapter(musicAdpter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The QAPM enter and exit calls bracket the click; finish() only schedules the
                // close, so the analytics record after it still runs.
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                MusicSheetActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keeps the superclass immersion setup and then switches the status-bar text to dark.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_sheet;
    }

    @Override
    public Object newPresent() {
        // No presenter is used for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base-class setup and initView fall inside
        // the create span that activityCreateEndIns closes.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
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
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor in matching pairs, each
        // before the superclass call.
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
