/*
 * Shows a coach's album as a three-column photo grid. initData calls initView, which reads two
 * Intent extras: a JSON list of album entries under "album_data" and a name under "coach_name". It
 * parses the list and passes both values to AlbumAdapter, which forwards the same keys when a
 * photo is tapped. The lifecycle overrides only wrap the base calls with QAPM instrumentation, and
 * the back button closes the screen.
 */
package com.branenex.client.views.coach;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.util.GridSpacingItemDecoration;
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
public class AlbumActivity extends BaseModelActivity {
    private List<CoachDetailData.AlbumsBean> albums;
    private RecyclerView recyclerView;
    private ImageView backButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    private void initView() {
        String albumData = getIntent().getStringExtra("album_data");
        String coachName = getIntent().getStringExtra("coach_name");
        // The anonymous TypeToken subclass keeps List<AlbumsBean> as a runtime Type, so the parser
        // builds AlbumsBean objects. If the result is null, AlbumAdapter.getItemCount reports 0
        // and the grid is just empty.
        albums = JsonUtil.getInstance().fromJson(albumData,new TypeToken<List<CoachDetailData.AlbumsBean>>(){}.getType());
        recyclerView = findViewById(R.id.coach_all_pictures_list);
        backButton = findViewById(R.id.activity_back);
        // getDimension returns pixels as a float; the cast truncates, so 7.5 becomes 7.
        int itemSpacing = (int) getResources().getDimension(R.dimen.coach_album_item_margin);
        // The column count 3 is given both to the layout manager and to GridSpacingItemDecoration;
        // change both together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, false));
        AlbumAdapter adapter = new AlbumAdapter(albums, this, coachName);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit calls bracket the handler. finish() closes this screen and
                // returns to the activity below it in the back stack.
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span; the end marker follows it.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers surround the super call so the restart itself is measured;
        // onResume and onStart follow the same pattern.
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is only reported to the state monitor, before super; this hook has no end marker.
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
