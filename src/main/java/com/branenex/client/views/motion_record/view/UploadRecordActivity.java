/*
 * Shows the current user's locally cached workout records in a list and uploads them to the server
 * one at a time, then finishes with result code 1002. The cached list is read from preferences
 * under a key built from the user id and bound to a multi-type adapter. A tap on upload starts a
 * chain: uploadNext sends the record at uploadIndex, and each success or failure callback advances
 * the index, refreshes the progress bar and calls uploadNext again until handleUploadComplete
 * runs. Records that failed stay cached and listed so they can be retried, and the visible
 * progress layout serves as a busy flag that blocks leaving and restarting while a chain runs.
 */
package com.branenex.client.views.motion_record.view;

import app.api.ApiManager;
import app.api.ResponseCallback;
import health.coursehistory.AppEntity;
import app.living.RecordReporter;
import app.dortanix.PlayGroundReportBinder;
import app.dortanix.SportDataBinder;
import app.util.EmptyUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.List;

@QAPMInstrumented
public class UploadRecordActivity extends BaseModelActivity {
    /**
     * Result code passed to setResult on every exit path, always with an empty Intent.
     */
    private static final int RESULT_CODE = 1002;

    /**
     * Position in items of the record being uploaded; it only grows during a chain and goes back
     * to 0 after a chain that had failures.
     */
    private int uploadIndex = 0;
    /**
     * Positions in items whose upload failed during the current chain, in the order they were
     * tried.
     */
    private List<Integer> failedIndex = new ArrayList<>();
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private RecyclerView recyclerView;
    private TextView uploadButton;
    private LinearLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private ImageView backButton;
    private TextView deleteAllButton;
    private SportDataBinder sportDataBinder;
    private PlayGroundReportBinder playGroundItemBinder;
    /**
     * Updates the activity id linked to a course after a report is submitted; its pending work is
     * released in onDestroy.
     */
    private RecordReporter reportRecorder = new RecordReporter();

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        backButton = findViewById(R.id.discard_button);
        recyclerView = findViewById(R.id.records_recycler_view);
        uploadButton = findViewById(R.id.upload);
        progressLayout = findViewById(R.id.upload_progress_layout);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.upload_progress);
        deleteAllButton = findViewById(R.id.delete_all);
        sportDataBinder = new SportDataBinder();
        playGroundItemBinder = new PlayGroundReportBinder();
        adapter.register(SportData.class, sportDataBinder);
        adapter.register(PlayGroundReportBean.class, playGroundItemBinder);
        // Cached reports for this user, stored under the same key that handleUploadComplete and
        // clearAndFinish remove or rewrite.
        List<PlayGroundReportBean> cachedPlayGroundData = PrefsUtils.getList(this, "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
        // When the list is still empty, the cached reports are added in their stored order.
        if (items.size() == 0) {
            items.addAll(cachedPlayGroundData);
        } else {
            //按时间顺序排序
            for (int i = 0; i < cachedPlayGroundData.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j) instanceof SportData) {
                        if (cachedPlayGroundData.get(i).getEndTime() > ((SportData) items.get(j)).getEndTime()) {
                            items.add(j, cachedPlayGroundData.get(i));
                        }
                    } else if (items.get(j) instanceof PlayGroundReportBean) {
                        if (cachedPlayGroundData.get(i).getEndTime() > ((PlayGroundReportBean) items.get(j)).getEndTime()) {
                            items.add(j, cachedPlayGroundData.get(i));
                        }
                    }
                }
            }
        }
        // With nothing cached, the upload button gets the inactive background and stays
        // unselected, which its click handler treats as disabled.
        if (EmptyUtils.isEmptyList(items)) {
            uploadButton.setBackground(getResources().getDrawable(R.drawable.lesson_bottom_box));
            uploadButton.setSelected(false);
        } else {
            uploadButton.setBackground(getResources().getDrawable(R.drawable.upload_button));
            uploadButton.setSelected(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
            // The bar's maximum is the number of records, so setProgress(uploadIndex) in
            // updateProgress fills it one step per finished request.
            progressBar.setMax(items.size());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // A visible progress layout means an upload is running, so the back button does
                // nothing until it is hidden.
                if (progressLayout.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent();
                    setResult(RESULT_CODE, intent);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The upload runs only when the button was enabled in initData and no chain is
                // already in progress; updateProgress then makes the progress layout visible at
                // 0%.
                if (uploadButton.isSelected() && progressLayout.getVisibility() != View.VISIBLE) {
                    if (!EmptyUtils.isEmptyList(items)) {
                        uploadNext();
                        updateProgress();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                View view = View.inflate(UploadRecordActivity.this, R.layout.dialog_delete_device, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadRecordActivity.this);
                // The dialog cannot be cancelled from outside, so only the keep or delete button
                // closes it.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setView(view);
                dialog.show();
                TextView title = view.findViewById(R.id.delete_title);
                title.setText("是否删除全部");
                TextView cancel = view.findViewById(R.id.keep_this);
                cancel.setText("否，保留数据");
                TextView delete = view.findViewById(R.id.delete_this);
                delete.setText("是，删除全部");
                // Deleting wipes the cache, clears the list and closes the screen.
                delete.setOnClickListener(deleteView -> {
                    clearAndFinish(true);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(deleteView);
                });
                cancel.setOnClickListener(keepView -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(keepView);
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Like the back button, the system back key is ignored while uploading.
        if (progressLayout.getVisibility() != View.VISIBLE) {
            setResult(RESULT_CODE, new Intent());
            finish();
        }
    }

    /**
     * Used both for delete-all and after a fully successful upload; only delete-all removes the
     * cache here and shows a toast, because on success handleUploadComplete has already removed
     * it. Either way the list is emptied and the screen finishes with RESULT_CODE.
     */
    private void clearAndFinish(boolean deleteAll) {
        if (deleteAll) {
            //完全删除缓存的数据
            PrefsUtils.remove(this, "PlayGroundData_" + ApiManager.getInstance().getUserId());
            ToastUtils.show(this, "已删除全部", 3000);
        }
        uploadButton.setBackground(getResources().getDrawable(R.drawable.lesson_bottom_box));
        uploadButton.setSelected(false);
        progressLayout.setVisibility(View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();
        setResult(RESULT_CODE, new Intent());
        finish();
    }

    /**
     * Runs once uploadIndex reaches the end of the list. The whole cache is removed first, then
     * rewritten with only the failed records, if there were any.
     */
    private void handleUploadComplete() {
        //完全删除缓存的数据
        PrefsUtils.remove(this, "PlayGroundData_" + ApiManager.getInstance().getUserId());
        if (failedIndex.size() > 0) {
            // keep only the records that failed to upload
            Items remainItems = new Items();
            // Failed positions still refer to the unchanged items list; for example with 4 records
            // where positions 1 and 3 failed, remainItems holds those two and the toast reports 2
            // failures.
            for (int i = 0; i < failedIndex.size(); i++) {
                int index = failedIndex.get(i);
                if (index < items.size()) {
                    remainItems.add(items.get(index));
                }
            }
            items.clear();
            items.addAll(remainItems);
            // the failed records stay cached, to be offered again
            PrefsUtils.putList(this, "PlayGroundData_" + ApiManager.getInstance().getUserId(), remainItems);
            ToastUtils.show(this, "" + failedIndex.size() + "条记录上传失败", 3000);
            failedIndex.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                uploadButton.setBackground(getResources().getDrawable(R.drawable.upload_button));
                uploadButton.setSelected(true);
            }
            progressLayout.setVisibility(View.GONE);
            // Resetting the index lets the next tap start again at the first remaining record,
            // with the button re-enabled above.
            uploadIndex = 0;
        } else {
            clearAndFinish(false);
        }
    }

    /**
     * Sends one workout record; both callbacks advance uploadIndex and either continue the chain
     * or finish it, so every record is tried once whatever the outcome.
     */
    public void uploadSportData(SportData sportData){
        ApiManager.getInstance().saveSportData(sportData, new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int responseCode, String responseMessage, SportResult response) {
                uploadIndex = uploadIndex + 1;
                updateProgress();
                if (uploadIndex < items.size()) {
                    uploadNext();
                } else {
                    handleUploadComplete();
                }
            }

            @Override
            public void onFailed(int responseCode, String responseMessage, Object originResponse) {
                // The position is recorded before the index moves past it.
                failedIndex.add(uploadIndex);
                uploadIndex = uploadIndex + 1;
                updateProgress();
                if (uploadIndex < items.size()) {
                    uploadNext();
                } else {
                    handleUploadComplete();
                }
            }
        });
    }

    /**
     * Submits one report's data map; on success, when the report has a course id, the returned id
     * is passed to reportRecorder under the key userId_courseId (user 42 with course 7 gives
     * "42_7").
     */
    public void uploadPlayGroundReport(PlayGroundReportBean playGroundReport) {
        ApiManager.getInstance().submitSport(playGroundReport.getLivingRoomDataMapV3(), new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int responseCode, String responseMessage, SportResult response) {
                uploadIndex = uploadIndex + 1;
                updateProgress();
                if (!TextUtils.isEmpty(playGroundReport.getCourseId())) {
                    // The callbacks are empty and the chain does not wait for this update, so its
                    // outcome does not affect the upload result.
                    reportRecorder.updateActivityId(ApiManager.getInstance().getUserId() + "_" + playGroundReport.getCourseId(), String.valueOf(response.getId())
                            , new RecordReporter.ReportCallback() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onResult(@NonNull AppEntity appEntity) {

                                }
                            });
                }
                // The chain continues at once, after the activity id update has only been started.
                if (uploadIndex < items.size()) {
                    uploadNext();
                } else {
                    handleUploadComplete();
                }
            }

            @Override
            public void onFailed(int responseCode, String responseMessage, Object originResponse) {
                failedIndex.add(uploadIndex);
                uploadIndex = uploadIndex + 1;
                updateProgress();
                if (uploadIndex < items.size()) {
                    uploadNext();
                } else {
                    handleUploadComplete();
                }
            }
        });
    }

    public void updateProgress() {
        if (items.size() > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            // Percentage of finished requests, truncated: with 3 records and uploadIndex 1, 1 *
            // 100 / 3.0f is 33.33, shown as 33%.
            int progress = (int) (uploadIndex * 100 / (items.size() * 1.0f));
            progressText.setText("正在上传 " + progress + "%");
            progressBar.setProgress(uploadIndex);
        } else {
            // With no records there is nothing to show, so the layout is hidden.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the request for the record at uploadIndex, choosing the call by its type; the
     * callbacks call back here, so only one request runs at a time. Past the end it returns, and
     * items of any other type start no request.
     */
    public void uploadNext() {
        if (uploadIndex >= items.size()) {
            return;
        }
        if (items.get(uploadIndex) instanceof SportData) {
            uploadSportData((SportData) items.get(uploadIndex));
        } else if (items.get(uploadIndex) instanceof PlayGroundReportBean) {
            uploadPlayGroundReport((PlayGroundReportBean) items.get(uploadIndex));
        }
    }

    @Override
    protected void onStart() {
        // Each lifecycle override calls the tracing hooks around the superclass call, begin hooks
        // before it and end hooks after it, so the traced span covers the framework work.
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded and then handled by the superclass as usual.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending activity id updates started by uploadPlayGroundReport are released when the
        // screen is destroyed.
        reportRecorder.disposeAll();
    }
}
