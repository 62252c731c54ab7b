/*
 * Screen that shows the user's points summary above two tabs, one for today's tasks and one for
 * the paged points history, both displayed in the same scrolling area. onCreate builds the views
 * and loads the summary. The tab listener then switches between reloading the summary, which fills
 * the task list, and restarting the history from page 1. History pages are accumulated in
 * pointHisData, and load-more requests are driven by the page numbers the server returns.
 * AppBarLayout dragging is locked while the task tab is shown and unlocked for history. The
 * collapse offset recolours the toolbar and the status bar.
 */
package com.branenex.client.views.mypoints;

import app.api.ResponseCallback;
import app.api.ApiManager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.PointData;
import com.branenex.client.models.pojo.PointHisData;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.MarqueeTextView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.StatusViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.SensorsTracker;
import app.util.EmptyUtils;
import app.util.AppUtil;

import app.bridge.WebUrls;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

@QAPMInstrumented
public class MyPointsActivity extends BaseModelActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private TextView creditsText;
    private TextView descriptionText;
    private TextView gotCreditsText;
    private TextView cappingText;
    private TextView titleText;
    private ImageLoaderView avatarView;
    private TextView guideText;
    private ImageView backButton;
    private RecyclerView taskList;
    private TodayTaskAdapter taskAdapter;
    private LinearLayoutManager taskLayoutManager;
    private LinearLayoutManager pointsLayoutManager;
    private RecyclerView pointsList;

    /**
     * Page number sent with the next history request; it is reset to 1 whenever the history tab is
     * selected.
     */
    private int nextPage = 1;
    /**
     * Page number of the last history response. When it equals nextPage, the server has no further
     * page to give.
     */
    private int currentPage = 1;

    private MarqueeTextView bannerTipsText;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private HisPointAdapter hisPointAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current lock state of AppBarLayout dragging; setDragLocked compares against it so that
     * repeated calls with the same value do nothing.
     */
    private boolean dragLocked;
    private PointData pointData;
    /**
     * History accumulated across pages. A null value means the next successful response starts a
     * fresh list instead of appending.
     */
    private PointHisData pointHisData;
    /**
     * Source screen from the launching intent, sent with the view event; it is null when the extra
     * is absent.
     */
    private String referPage;


    private StatusViewHolder statusView;

    /**
     * 是否禁止拖动 AppBarLayout
     *
     * @param dragLocked true：禁止拖动；false：恢复默认拖动
     */
    private void setDragLocked(boolean dragLocked) {
        // Skipping an unchanged state avoids registering another layout listener or drag callback.
        if (dragLocked == this.dragLocked) return;
        if (dragLocked) {
            this.dragLocked = true;
            // The drag callback is set through the CoordinatorLayout behavior, so until the bar is
            // laid out the change is deferred to the first global layout pass.
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setDragCallback2(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                //监听View绘制完成
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so that the callback is installed only one time, not on
                        // every later layout pass.
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setDragCallback2(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            this.dragLocked = false;
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setDragCallback2(null);
            } else {
                //监听View绘制完成
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setDragCallback2(null);
                    }
                });
            }
        }

    }

    /**
     * Requests page nextPage. On success it records the returned page numbers and either starts or
     * extends pointHisData, then redraws the history.
     */
    private void loadHistory() {
        ApiManager.getInstance().getPointHistory(nextPage, new ResponseCallback<PointHisData>() {
            @Override
            public void onSucceed(final int code, String msg, final PointHisData data) {
                if (data != null) {
                    // These two values drive the load-more check: for example, page 2 with next 3
                    // allows another load, while page 3 with next 3 reports the end.
                    currentPage = data.getPage();
                    nextPage = data.getNext();
                    // After a tab switch pointHisData is null, so the first page replaces any old
                    // history instead of being added to it.
                    if (pointHisData == null) {
                        pointHisData = data;
                    } else {
                        pointHisData.getItems().addAll(data.getItems());
                        // Closes the load-more indicator, which is only showing when a later page
                        // was requested.
                        refreshLayout.finishLoadMore();
                    }
                    showHistory();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
               // Either request failing shows the content together with the retry layout and a
               // network error message.
               statusView.showContent();
                statusView.setRetryLayoutVisibility(View.VISIBLE,"网络错误");
            }
        });

    }

    private void loadPointsData() {
        ApiManager.getInstance().getPoints(new ResponseCallback<PointData>() {
            @Override
            public void onSucceed(final int code, String msg, final PointData data) {
                // The status view is hidden on any success, even when the data is null and nothing
                // gets bound.
                statusView.hide();
                if (data != null) {
                    pointData = data;
                    bindPointsData();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                statusView.showContent();
                statusView.setRetryLayoutVisibility(View.VISIBLE,"网络错误");
            }
        });
    }

    /**
     * Assumes appBarLayout sits in a CoordinatorLayout and has an AppBarLayout.Behavior attached.
     * A null callback restores the default dragging.
     */
    private void setDragCallback2(AppBarLayout.Behavior.DragCallback callback) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(callback);
    }

    /**
     * Fills the summary header from pointData, shows the task list and sends a view event. It
     * requires pointData to be non-null, which loadPointsData checks before calling it.
     */
    private void bindPointsData() {
        creditsText.setText(pointData.getCredits() + "");
        descriptionText.setText(pointData.getDescription());
        // Only the "svip" type gets the gold description colour; every other type, including null,
        // gets the default colour.
        if ("svip".equals(pointData.getVip_type())) {
            descriptionText.setTextColor(getResources().getColor(R.color.colorGold));
        } else {
            descriptionText.setTextColor(getResources().getColor(R.color.color_unchange));
        }
        if (EmptyUtils.isEmptyString(pointData.getBanner_tips())) {
            bannerTipsText.setVisibility(View.INVISIBLE);
        } else {
            bannerTipsText.setVisibility(View.INVISIBLE);
        }
        AppUtil.loadImage(this, avatarView,
                pointData.getAvatar(), R.mipmap.icon);
        gotCreditsText.setText(pointData.getGot_credits() + "积分");
        // A capping of -1 means there is no cap, so the no-limit text is shown.
        if (pointData.getCapping() == -1) {
            cappingText.setText("无上限");
        } else {
            cappingText.setText(pointData.getCapping() + "积分");
        }
        showTasks();

        // The event carries the credits as a string and the referring page, which may be null.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("current_points",String.valueOf(pointData.getCredits()));
        hashMap.put("refer_page",referPage);
        SensorsTracker.getInstance().trackMap("view_my_points",hashMap);
    }

    private void initView() {
        // Read before the views are set up so that it is available for the first view event sent
        // by bindPointsData.
        referPage = getIntent().getStringExtra("refer_page");
        creditsText = (TextView) findViewById(R.id.tv_vip_points);
        descriptionText = (TextView) findViewById(R.id.tv_vip_extend);
        gotCreditsText = (TextView) findViewById(R.id.textview_points_normal);
        cappingText = (TextView) findViewById(R.id.tv_points_capping);
        avatarView = (ImageLoaderView) findViewById(R.id.img_test);
        guideText = (TextView) findViewById(R.id.tv_vip_integral_guide);
        taskList = (RecyclerView) findViewById(R.id.recyclerview_task_today);
        pointsList = (RecyclerView) findViewById(R.id.recyclerview_points_history);
        bannerTipsText = (MarqueeTextView) findViewById(R.id.textview_banner_tips);
        backButton = (ImageView) findViewById(R.id.img_action_bar_back);
        titleText = (TextView) findViewById(R.id.tv_points);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        guideText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        taskLayoutManager = new LinearLayoutManager(this);
        pointsLayoutManager = new LinearLayoutManager(this);


        // The status view wraps the data area. Its retry action reloads only the summary, while
        // the retry layout's own action closes the screen.
        View root = findViewById(R.id.layout_data_root);
         statusView = new StatusViewHolder(root);
         statusView.setRetryListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
                 // Instrumentation enter and exit calls bracket the handler body, matching the
                 // other click handlers in this class.
                 QAPMActionInstrumentation.onClickEventEnter(v, this);
                 loadPointsData();
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 QAPMActionInstrumentation.onClickEventExit();
             }
         });
         statusView.setRetryLayoutListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
                 QAPMActionInstrumentation.onClickEventEnter(v, this);
                 finish();
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 QAPMActionInstrumentation.onClickEventExit();
             }
         });

        // The screen opens on the task tab, so dragging starts locked.
        setDragLocked(true);
        tabTitles = new String[]{"今日任务", "积分记录"};
        // Tabs are added before the selection listener is registered, so the automatic selection
        // of the first tab does not trigger it; that is why onCreate loads the summary itself.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 reloads the summary and turns off load-more, since tasks are not paged.
                // Any other tab restarts the history at page 1 and clears the accumulated data so
                // that the first response replaces it.
                if (tab.getPosition() == 0) {
                    loadPointsData();
                    refreshLayout.setEnableLoadMore(false);
                    setDragLocked(true);
                } else {
                    nextPage = 1;
                    if (pointHisData != null) {
                        pointHisData = null;
                    }
                    loadHistory();
                    setDragLocked(false);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Looked up after the tab listener is registered; the listener only reads it when a tab is
        // selected later, by which time it is set.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_vip_points);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Equal page numbers mean the last response had no further page, so only a toast
                // is shown. Otherwise the next page is requested, and the indicator is also closed
                // after 2000 ms whether or not the response has arrived.
                if (nextPage == currentPage) {
                    AppUtil.showToast(MyPointsActivity.this, "已经到底了");
                    refreshLayout.finishLoadMore(1000);
                } else {
                    loadHistory();
                    refreshLayout.finishLoadMore(2000);

                }

            }
        });
    }

    /**
     * Called only after loadHistory has set pointHisData. Load-more is enabled only when there is
     * at least one history item.
     */
    public void showHistory() {
        if (pointHisData.getItems() != null && pointHisData.getItems().size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        taskList.setVisibility(View.GONE);
        pointsList.setVisibility(View.VISIBLE);
        if (pointHisData.getItems() != null) {
            // The first adapter is given pointHisData's own list. Later pages pass a copy, because
            // setItems clears the adapter's list, which may be that same list, before refilling
            // it.
            if (hisPointAdapter == null) {

                pointsList.setLayoutManager(pointsLayoutManager);
                pointsLayoutManager.setOrientation(RecyclerView.VERTICAL);
                hisPointAdapter = new HisPointAdapter(this, pointHisData.getItems());
                pointsList.setAdapter(hisPointAdapter);
            } else {
                ArrayList<PointHisData.ItemsBean> moreItems = new ArrayList<>();
                moreItems.addAll(pointHisData.getItems());
                hisPointAdapter.setItems(moreItems);
            }
        } else {
            // A null item list hides the history instead of showing the placeholder row.
            pointsList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the task list in place of the history. It needs pointData to be non-null and is only
     * called from bindPointsData.
     */
    public void showTasks() {
        taskList.setVisibility(View.VISIBLE);
        pointsList.setVisibility(View.GONE);
        if (pointData.getTasks() != null) {

            if (taskAdapter == null) {
                taskList.setLayoutManager(taskLayoutManager);
                taskLayoutManager.setOrientation(RecyclerView.VERTICAL);
                taskAdapter = new TodayTaskAdapter(this, pointData.getTasks());
                taskList.setAdapter(taskAdapter);
            } else {
                // A copy is passed because the adapter may hold pointData's task list from an
                // earlier load. An empty list leaves the previous tasks in place, since setTasks
                // ignores it.
                ArrayList<PointData.TasksBean> moreItems = new ArrayList<>();
                moreItems.addAll(pointData.getTasks());
                taskAdapter.setTasks(moreItems);
            }
        } else {
            taskList.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_points;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The guide event sends an empty current_points value when the summary has not loaded
            // yet.
            case R.id.tv_vip_integral_guide:
                BaseWebViewActivity.startWithUrl(this, WebUrls.POINTS_RAIDERS_URL);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("current_points",pointData!=null?pointData.getCredits()+"":"");
                SensorsTracker.getInstance().trackMap("view_points_guides",hashMap);
                break;
            case R.id.img_action_bar_back:
                finish();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView finds views in the content layout, so it has to follow super.onCreate. It also
        // has to come before loadPointsData, whose callbacks use statusView and the text views.
        initView();
        loadPointsData();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The colours switch once the bar has collapsed by more than a quarter of its range. For
        // example, with a range of 400, an offset of -150 (150 > 100) gives dark icons and a dark
        // status bar font, while -80 gives white.
        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 4) {
            backButton.setImageDrawable(getResources().getDrawable(R.mipmap.action_bar_back));
            titleText.setTextColor(0xff373650);
            guideText.setTextColor(0xff373650);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();

        } else {
            backButton.setImageDrawable(getResources().getDrawable(R.mipmap.action_bar_back_2));
            guideText.setTextColor(0xffffffff);
            titleText.setTextColor(0xffffffff);
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The offset listener is removed here and added back in onResume, so it is registered only
        // while the screen is in the foreground.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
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
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
