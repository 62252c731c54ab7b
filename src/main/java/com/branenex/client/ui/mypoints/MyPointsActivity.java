/*
 * Shows the user's points page with two tabs, today's tasks and a paged points history. Opening
 * the screen loads the task summary, which fills the header fields and the task list. Selecting
 * the second tab resets paging and loads history from the first page, and load-more appends later
 * pages to the same accumulated data. The two lists share one area: updateTaskAdpter and
 * updateHisAdpter each show their own RecyclerView and hide the other. Header dragging follows the
 * selected tab, and the header styling follows the app bar offset, whose listener is attached only
 * between onResume and onPause.
 */
package com.branenex.client.ui.mypoints;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.PointData;
import com.branenex.client.models.pojo.PointHisData;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.EmptyView;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.MarqueeTextView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPointsActivity extends BaseModelActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private TextView tv_points_num;
    private TextView tv_privilege;
    private TextView tv_get_score;
    private TextView tv_upper_score;
    private ImageLoaderView sdv_headview;
    private TextView tv_strategy;
    private RecyclerView rv_task;
    private RecyclerView rv_his;
    private MarqueeTextView mtv_tips;
    private ImageView iv_back;
    private TextView tv_title;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private EmptyView mEmptyView;
    private PointData pointData;
    private LinearLayoutManager layoutManager_task;
    private LinearLayoutManager layoutManager_his;
    /**
     * Current drag-block state, used by forbidAppBarScroll to skip calls that would not change
     * anything.
     */
    private boolean forbidAppBarScroll;
    private String[] tabTxt;
    /**
     * Page number to request next, taken from each history response and reset to 1 when the
     * history tab is selected.
     */
    private int next = 1;
    /**
     * Page number from the latest history response; load-more treats next equal to page as the end
     * of the data.
     */
    private int page = 1;
    private HisPointAdapter hisPointAdapter;
    /**
     * Accumulated history: the first response is stored as is and later pages' items are appended
     * to its item list.
     */
    private PointHisData pointHisData;
    private SmartRefreshLayout smartRefreshLayout;
    private TodayTaskAdapter todayTaskAdapter;
    /**
     * Intent extra sent along with the page-view analytics event in updateView.
     */
    private String refer_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initTaskData because the API callbacks use mEmptyView and the
        // other views it looks up.
        initView();
        initTaskData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newPresent() {
        // No presenter is supplied; the screen calls APIManager directly for its data.
        return null;
    }

    private void initView() {
        refer_page = getIntent().getStringExtra("refer_page");
        tv_points_num = findViewById(R.id.tv_points_num);
        tv_privilege = findViewById(R.id.tv_privilege);
        tv_get_score = findViewById(R.id.tv_get_score);
        tv_upper_score = findViewById(R.id.tv_upper_score);
        sdv_headview = findViewById(R.id.sdv_headview);
        tv_strategy = findViewById(R.id.tv_strategy);
        rv_task = findViewById(R.id.rv_points_task);
        rv_his = findViewById(R.id.rv_points_his);
        mtv_tips = findViewById(R.id.mtv_tips);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        appBarLayout = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tabLayout);
        tv_strategy.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        layoutManager_task = new LinearLayoutManager(this);
        layoutManager_his = new LinearLayoutManager(this);
        // The empty/error view offers reload, which reloads only the task summary, and back, which
        // closes the screen.
        View mView = findViewById(R.id.live_view_empty);
        mEmptyView = new EmptyView(mView);
        mEmptyView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTaskData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEmptyView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The task tab is shown first, so the app bar starts with dragging blocked.
        forbidAppBarScroll(true);
        tabTxt = new String[]{"今日任务", "积分记录"};
        // Clearing first leaves exactly the two tabs from tabTxt, whatever the layout already
        // held.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 reloads tasks, turns off load-more and blocks app bar dragging; any other
                // tab restarts history at page 1 with a null accumulator, so the first response
                // replaces old history rather than being appended to it, and allows dragging.
                if (tab.getPosition() == 0) {
                    initTaskData();
                    smartRefreshLayout.setEnableLoadMore(false);
                    forbidAppBarScroll(true);
                } else {
                    next = 1;
                    if (pointHisData != null) {
                        pointHisData = null;
                    }
                    initHisData();
                    forbidAppBarScroll(false);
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
        // Pull-to-refresh stays off, and load-more stays off until updateHisAdpter finds history
        // items.
        smartRefreshLayout = findViewById(R.id.srl_his);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For a response with page 2 and next 3, a pull requests page 3; if that response
                // returns page 3 and next 3, later pulls only show the end hint.
                if(next == page){
                    Helper.showHints(MyPointsActivity.this, "已经到底了");
                    refreshLayout.finishLoadMore(1000);
                }else{
                    initHisData();
                    // The delayed finish is a fallback, since an appended page also calls
                    // finishLoadMore from the response callback.
                    refreshLayout.finishLoadMore(2000);
                }
            }
        });
    }

    private void initTaskData() {
        APIManager.getInstance().getPoints(new APICallback<PointData>() {
            @Override
            public void onSucceed(int code, String message, PointData data) {
                // Any success clears the error state, even with null data, in which case the
                // header keeps its previous values.
                mEmptyView.setNoraml();
                if (data != null) {
                    pointData = data;
                    updateView();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mEmptyView.setError();
                mEmptyView.setTitle(0, "网络错误");
            }
        });
    }

    private void initHisData() {
        APIManager.getInstance().getHisPoints(next, new APICallback<PointHisData>() {
            @Override
            public void onSucceed(int code, String message, PointHisData data) {
                // Paging values are taken from every non-null response before its items are
                // merged.
                if (data != null) {
                    page = data.getPage();
                    next = data.getNext();
                    // A null accumulator means this is the first page since the history tab was
                    // selected.
                    if (pointHisData == null) {
                        pointHisData = data;
                    } else {
                        pointHisData.getItems().addAll(data.getItems());
                        smartRefreshLayout.finishLoadMore();
                    }

                    updateHisAdpter();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mEmptyView.setError();
                mEmptyView.setTitle(0, "网络错误");
            }
        });
    }

    private void updateView() {
        tv_points_num.setText(pointData.getCredits() + "");
        tv_privilege.setText(pointData.getDescription());
        // Only a vip type equal to svip gets the highlight colour; null or any other value gets
        // the grey one.
        if ("svip".equals(pointData.getVip_type())) {
            tv_privilege.setTextColor(getResources().getColor(R.color.color_E9C294));
        } else {
            tv_privilege.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (Empty.check(pointData.getBanner_tips())) {
            mtv_tips.setVisibility(View.INVISIBLE);
        } else {
            mtv_tips.setVisibility(View.INVISIBLE);
        }
        Helper.urlToImageView2(this, sdv_headview, pointData.getAvatar(), R.mipmap.default_photo);
        tv_get_score.setText(pointData.getGot_credits() + "积分");
        tv_upper_score.setText(pointData.getCapping() + "积分");
        updateTaskAdpter();
        // Page-view event carrying the current credits as a string and the refer_page extra, which
        // may be null.
        HashMap<String,Object> object=new HashMap<>();
        object.put("current_points", String.valueOf(pointData.getCredits()));
        object.put("refer_page",refer_page);
        SensorsDataUtil.getInstance().trackWithPublicData("view_my_points",object);
    }

    public void updateTaskAdpter() {
        // Showing the task list always hides the history list, since both share the same area.
        rv_task.setVisibility(View.VISIBLE);
        rv_his.setVisibility(View.GONE);
        // A null task list hides the task area entirely.
        if (pointData.getTasks() != null) {
            if (todayTaskAdapter == null) {
                rv_task.setLayoutManager(layoutManager_task);
                layoutManager_task.setOrientation(RecyclerView.VERTICAL);
                // The adapter is created once with the task list from the first response; later
                // responses pass a copy through setList, which ignores an empty list and so keeps
                // the previous tasks on screen.
                todayTaskAdapter = new TodayTaskAdapter(this, pointData.getTasks());
                rv_task.setAdapter(todayTaskAdapter);
            } else {
                ArrayList<PointData.TasksBean> listTask=new ArrayList<>();
                listTask.addAll(pointData.getTasks());
                todayTaskAdapter.setList(listTask);
            }
        } else {
            rv_task.setVisibility(View.GONE);
        }
    }

    public void updateHisAdpter() {
        // Load-more is enabled only when the accumulated history has at least one item.
        if (pointHisData.getItems() != null && pointHisData.getItems().size() > 0) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        rv_task.setVisibility(View.GONE);
        rv_his.setVisibility(View.VISIBLE);
        if (pointHisData.getItems() != null) {
            // The adapter is created once from the accumulated items; afterwards a fresh copy of
            // them goes to setPointHisData, which replaces all of the adapter's rows.
            if (hisPointAdapter == null) {
                rv_his.setLayoutManager(layoutManager_his);
                layoutManager_his.setOrientation(RecyclerView.VERTICAL);
                hisPointAdapter = new HisPointAdapter(this, pointHisData.getItems());
                rv_his.setAdapter(hisPointAdapter);
            } else {
                ArrayList<PointHisData.ItemsBean> listHis=new ArrayList<>();
                listHis.addAll(pointHisData.getItems());
                hisPointAdapter.setPointHisData(listHis);
            }
        } else {
            rv_his.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The guide link opens a web page and logs an event with the current credits, or an empty
        // string if the summary hasn't loaded yet; the back icon closes the screen; every click is
        // also reported to analytics.
        switch (view.getId()) {
            case R.id.tv_strategy:
                BaseWebViewActivity.startFromUrl(this, WebUrlMatching.WEB_URL_POINT_RAIDERS);
                HashMap<String,Object> map=new HashMap<>();
                map.put("current_points", pointData != null ? pointData.getCredits() + "" : "");
                SensorsDataUtil.getInstance().trackWithPublicData("view_points_guides", map);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Past a quarter of the collapse range, switch the header to dark icons and text
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // With a total scroll range of 400 the threshold is 100, so an offset of -101 switches to
        // dark styling while -100 keeps the light one.
        if (Math.abs(i) > appBarLayout.getTotalScrollRange() / 4) {
            iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.back_black));
            tv_title.setTextColor(0xFF373650);
            tv_strategy.setTextColor(0xFF373650);
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.member_back));
            tv_strategy.setTextColor(Color.WHITE);
            tv_title.setTextColor(Color.WHITE);
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void initImmersionBar() {
        // Starts with dark status bar text at the same strength the collapsed branch of
        // onOffsetChanged uses.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    // Blocks or allows dragging the app bar, waiting for layout if it isn't laid out yet
    private void forbidAppBarScroll(boolean enable) {
        // Returning early when the state is unchanged also avoids queuing another layout listener.
        if (enable == forbidAppBarScroll) {
            return;
        }
        if (enable) {
            forbidAppBarScroll = true;
            // Once laid out the callback is set at once; before that, a one-shot global layout
            // listener removes itself and then applies it.
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // Returning false refuses every drag gesture started on the app bar
                        // itself.
                        return false;
                    }
                });
            } else {
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // API 16 renamed the listener removal method, so older versions use the
                        // older name.
                        if (Build.VERSION.SDK_INT >= 16) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            forbidAppBarScroll = false;
            if (ViewCompat.isLaidOut(appBarLayout)) {
                // A null callback returns the behavior to its default drag handling.
                setAppBarDragCallback(null);
            } else {
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        setAppBarDragCallback(null);
                    }
                });
            }
        }
    }

    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback callback) {
        // Expects the app bar to be a child of a CoordinatorLayout with an AppBarLayout.Behavior
        // set; the casts depend on that layout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is attached while the screen is in the foreground and removed in
        // onPause, so each resume adds it once.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }
}
