/*
 * Shows a paged list of courses for one tab or topic and lets the user narrow it with a
 * bottom-sheet filter of option groups, coaches, a calorie range and a sort order. Filter
 * conditions passed in through the intent are copied into selectedConditions, and every list
 * request sends that map to the presenter together with the page cursor in nextPage. The presenter
 * answers through showCourses, showStateView, setConditionData and the favorite callbacks. The
 * popup can only open once conditionBean is loaded; it is built once and then reused, so later
 * openings only resync its views from the shared fields. Star changes made elsewhere in the app
 * arrive through a local broadcast receiver that updates the matching row.
 */
package com.branenex.client.views.evtetra.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.views.evtetra.adapter.ConditionCoachAdapter;
import com.branenex.client.views.evtetra.adapter.ConditionTypeAdapter;
import com.branenex.client.views.reord.EvteTraAdapter;
import com.branenex.client.views.reord.SpacesItemDecoration;
import com.branenex.client.widget.SeekBarPressure;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ReceiverPresenter;

import evtetra.presenter.FilterCourseResultsPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import util.DensityUtils;

/**
 * The lifecycle overrides near the end only wrap the inherited behaviour in performance-tracing
 * hooks; the screen logic lives in initData, the presenter callbacks and the filter popup.
 */
@QAPMInstrumented
public class FilterCourseResultsActivity extends BaseModelActivity<FilterCourseResultsPresenter> implements View.OnClickListener {

    /**
     * Attached in registerFavoriteReceiver and detached in onDestroy; it also builds the intent
     * filter for the two favorite actions.
     */
    private ReceiverPresenter broadcastHelper;
    private MyBroadcastReceiver favoriteReceiver;

    private ImageView backButton;
    private ImageView backgroundView;

    private TextView toolbarTitle, collapsedTitle;
    private RelativeLayout progressLayout, errorLayout;
    private TextView reloadButton;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private EvteTraAdapter courseAdapter;
    private boolean isLoadingFirstPage = true;
    /**
     * Set from the last response's has-next flag; when true, pull-up loading ends with the
     * no-more-data footer instead of sending a request.
     */
    private boolean noMoreData = false;
    /**
     * Page cursor returned by the last response; the empty string asks for the first page, so each
     * refresh, reload and filter apply resets it before requesting.
     */
    private String nextPage = "";

    private String tabId = "";
    private String courseTitle;
    private String topic;

    /**
     * Passed unchanged to the condition request; defaults to 1 when the intent lacks the extra.
     */
    private int simpleFlag;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView filterIcon;
    private TextView filterText;

    /**
     * Filter definitions from the presenter; null until setConditionData runs, and the popup,
     * reset and sync methods dereference it.
     */
    private CourseConditionBean conditionBean;
    private PopupWindow filterPopup;
    private View popupView;
    private TextView sortDateText, sortHotText, calorieText;
    private ConditionTypeAdapter typeAdapter;
    private ConditionCoachAdapter coachAdapter;
    private SeekBarPressure calorieSeekBar;
    /**
     * Conditions sent with every list request, keyed by condition name such as sort_by, calorie,
     * coach_id or an option group key; the popup listeners edit it in place.
     */
    private HashMap<String, ConditionSenceBean> selectedConditions = new HashMap<>();
    /**
     * Conditions the screen was opened with; reset restores them, sync reapplies them, and
     * updateFilterCount subtracts their count so the badge only counts extra choices.
     */
    private HashMap<String, ConditionSenceBean> initialConditions = new HashMap<>();
    /**
     * Calorie range in seek-bar steps of 10 kcal: 0 to 50 means 0 to 500 kcal, and exactly 0 and
     * 50 together mean no calorie filter.
     */
    private int calorieMin;
    private int calorieMax;
    /**
     * Y positions of the last down and move events on the popup, compared on release to detect a
     * downward swipe; cleared when the popup closes.
     */
    private float touchDownY;
    private float touchMoveY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_course_results;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The receiver is registered first; it ignores broadcasts until the first page has created
        // the adapter.
        registerFavoriteReceiver();

        courseTitle = getIntent().getStringExtra("title");
        topic = getIntent().getStringExtra("topic");
        tabId = getIntent().getStringExtra("tabId");
        // The extra is a serialized map; a missing extra gives null, which is replaced by an empty
        // map so the later size() calls and iterations have a map to work on.
        initialConditions = (HashMap<String, ConditionSenceBean>) getIntent().getSerializableExtra("filter");
        if (initialConditions == null) {
            initialConditions = new HashMap<>();
        }

        // Copies each entry into selectedConditions, so popup edits add or remove keys there
        // without changing which keys initialConditions holds; the entry objects themselves are
        // shared by both maps.
        if (!EmptyUtils.isNull(initialConditions)) {
            Iterator<Map.Entry<String, ConditionSenceBean>> iterator = initialConditions.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, ConditionSenceBean> se = iterator.next();
                    String key = se.getKey();
                    ConditionSenceBean value = se.getValue();
                    selectedConditions.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        simpleFlag = getIntent().getIntExtra("simple_flag", 1);

        recyclerView = findViewById(R.id.rv_list);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        backgroundView = findViewById(R.id.iv_background);
        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title);
        collapsedTitle = findViewById(R.id.toolbar_title_collapsed);
        filterIcon = findViewById(R.id.iv_filter);
        filterText = findViewById(R.id.tv_filter);

        progressLayout = findViewById(R.id.ll_pb);
        errorLayout = findViewById(R.id.ll_net_error);
        reloadButton = findViewById(R.id.tv_reload);
        refreshLayout = (RefreshLayout) findViewById(R.id.ll_refresh);

        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        toolbarTitle.setText(courseTitle);
        collapsedTitle.setText(courseTitle);
        collapsingToolbar.setTitle(courseTitle);

        // Feeds each collapse offset to updateToolbarAlpha, which cross-fades the two titles.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            onOffsetChanged(layout, verticalOffset);
        });

        reloadButton.setOnClickListener((View view) -> reload(view));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh restarts paging: the cursor and end flag are cleared and the first
        // page is requested with the current conditions; finishRefresh(2000) closes the header
        // after at most two seconds even if showCourses never runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                nextPage = "";
                noMoreData = false;
                getPresent().loadFilteredRecords(true, tabId, topic, nextPage, selectedConditions);
                refreshLayout.finishRefresh(2000);
            }

        });

        // Loads the next page with the cursor from the last response; once noMoreData is set, the
        // footer switches to its no-more-data state and nothing is requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (!noMoreData) {
                    getPresent().loadFilteredRecords(false, tabId, topic, nextPage, selectedConditions);
                    refreshLayout.finishLoadMore(2000);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // The first list request and the condition request go out together; here the condition
        // request passes 2 as its last argument, while onFilterClick passes 1.
        getPresent().loadFilteredRecords(true, tabId, topic, nextPage, selectedConditions);
        getPresent().loadFilterCourseCondition(tabId, simpleFlag, 2);

        // With a topic the filter entry points are hidden, so the popup can only be opened for tab
        // listings.
        if (FormatUtils.isNotEmpty(topic)) {
            filterIcon.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
        } else {
            filterIcon.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void reload(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            errorLayout.setVisibility(View.GONE);
            nextPage = "";
            getPresent().loadFilteredRecords(true, tabId, topic, nextPage, selectedConditions);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called from the adapter's star listener; true goes to setFilterCourseStatus and false to
     * setFilterRecordStatus, and the position is passed along so the presenter's callbacks can
     * address the row.
     */
    private void toggleFavorite(String courseId, boolean isFavorite, int position) {
        if (isFavorite) {
            getPresent().setFilterCourseStatus(courseId, position);
        } else {
            getPresent().setFilterRecordStatus(courseId, position);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public FilterCourseResultsPresenter newPresent() {
        return new FilterCourseResultsPresenter();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_filter:
            case R.id.iv_filter:
                onFilterClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the popup once condition data exists; otherwise it requests the conditions again with
     * last argument 1, and the popup does not open in this call.
     */
    public void onFilterClick() {
        if (!EmptyUtils.isNull(conditionBean)) {
            showFilterPopup();
        } else {
            getPresent().loadFilterCourseCondition(tabId, simpleFlag, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastHelper != null) {
            broadcastHelper.detachView();
        }
        if (favoriteReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(favoriteReceiver);
        }
    }

    /**
     * Creates the helper and receiver and registers for the unfavorite and favorite refresh
     * actions; pairs with the cleanup in onDestroy.
     */
    public void registerFavoriteReceiver() {
        broadcastHelper = new ReceiverPresenter();
        broadcastHelper.attachView(this);

        favoriteReceiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getContext())
                .registerReceiver(favoriteReceiver, broadcastHelper
                        .buildIntentFilter("action_un_favorite_success_refresh", "action_favorite_success_refresh"));
    }

    /**
     * Shows the custom toast with a success or warning icon; any exception from the toast helper
     * is swallowed so it never reaches the caller.
     */
    public void showFavoriteToast(boolean isSuccess, String message) {
        try {
            ToastUtils.showCustomToast(this, new ToastBean("follow_toast", isSuccess ? R.drawable.icon_toast_success : R.drawable.icon_toast_warn, "", message));
        } catch (Exception e) {
        }
    }

    /**
     * Cross-fades the two titles as the app bar collapses. Below 21dp of offset toolbarTitle is
     * hidden and collapsedTitle fully shown, above 40dp the reverse, and in between the alpha
     * moves linearly over the 19dp span, reaching exactly 1 at 40dp so there is no jump. Example
     * at density 2: min 42px, span 38px, so an offset of 61px gives (61-42)/38 = 0.5 for each
     * title.
     */
    private void updateToolbarAlpha(int position) {
        float tmp = position;
        float min_a = DensityUtils.dp2px(this, 21);
        float max_a = DensityUtils.dp2px(this, 40);//滑到最大时，此时透明度为1
        float duration = DensityUtils.dp2px(this, 19);
        if (tmp < min_a) {
            toolbarTitle.setAlpha(0f);
            collapsedTitle.setAlpha(1f);
        } else if (tmp > max_a) {
            toolbarTitle.setAlpha(1f);
            collapsedTitle.setAlpha(0f);
        } else {
            toolbarTitle.setAlpha((tmp - min_a) / duration);
            collapsedTitle.setAlpha(1 - ((tmp - min_a) / duration));
        }

    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when fully expanded and becomes more negative as the bar collapses,
        // so its absolute value is the collapsed distance.
        int position = Math.abs(verticalOffset);
        updateToolbarAlpha(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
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
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Mirrors favorite changes made on other screens: for either action it finds the first loaded
     * course whose id, as a string, equals the course_id extra, sets its starred flag and redraws
     * that row. Any exception, such as one from a missing course_id extra, is caught and only
     * logged.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String refreshCourseId;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            try {
                if ("action_un_favorite_success_refresh".equals(action)) {
                    refreshCourseId = intent.getStringExtra("course_id");
                    if (courseAdapter == null || courseAdapter.getData().size() <= 0) return;
                    for (int i = 0; i < courseAdapter.getData().size(); i++) {
                        if (courseAdapter.getData().get(i) != null && refreshCourseId.equals(String.valueOf(courseAdapter.getData().get(i).getId()))) {
                            courseAdapter.getData().get(i).setIsStarred(false);
                            courseAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else if ("action_favorite_success_refresh".equals(action)) {
                    refreshCourseId = intent.getStringExtra("course_id");
                    if (courseAdapter == null || courseAdapter.getData().size() <= 0) return;
                    for (int i = 0; i < courseAdapter.getData().size(); i++) {
                        if (courseAdapter.getData().get(i) != null && refreshCourseId.equals(String.valueOf(courseAdapter.getData().get(i).getId()))) {
                            courseAdapter.getData().get(i).setIsStarred(true);
                            courseAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presenter callback for a loaded page. It restores the dark toolbar styling that
     * showStateView replaces, closes any pending refresh or load-more, then fills the list. The
     * first response builds the adapter; after that isFilter true replaces the items and scrolls
     * to the top, and false appends another page.
     */
    public void showCourses(RecordDetail detail, boolean isFilter) {
        errorLayout.setVisibility(View.GONE);

        toolbarTitle.setTextColor(getResources().getColor(R.color.black_a3));
        backButton.setImageResource(R.drawable.icon_common_black_back);
        backgroundView.setBackgroundColor(getResources().getColor(R.color.background_fe));

        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

        // Adapter, layout manager and item spacing are set up only once here, so later pages do
        // not stack extra decorations.
        if (courseAdapter == null) {
            courseAdapter = new EvteTraAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new SpacesItemDecoration(5));
            recyclerView.setAdapter(courseAdapter);

            courseAdapter.setOnStarChangeListener((String courseId, boolean isStar, int position) -> {
                toggleFavorite(courseId, isStar, position);
            });

            courseAdapter.replaceData(detail.getItems());

        } else {
            if (isFilter) {
                courseAdapter.replaceData(detail.getItems());
                recyclerView.scrollToPosition(0);
            } else {
                courseAdapter.addData(detail.getItems());
            }
        }

        isLoadingFirstPage = false;
        // Stores the cursor and end flag for the next pull-up; a response without a next page
        // makes onLoadMore stop requesting.
        nextPage = detail.getNext();
        setNoMoreData(!detail.isHasNext());
    }

    /**
     * Rebinds the row from its data, whose starred flag was not changed, then shows a warning
     * toast; positions beyond the loaded list or with a null item are ignored.
     */
    public void onFavoriteFailed(int position) {
        if (courseAdapter == null)
            return;
        if (courseAdapter.getData().size() > position && courseAdapter.getData().get(position) != null) {
            courseAdapter.notifyItemChanged(position);
            showFavoriteToast(false, "收藏失败");
        }
    }

    /**
     * Records the starred state on the item and shows the success toast; the row itself is not
     * rebound here.
     */
    public void onFavoriteSucceeded(int position) {
        if (courseAdapter == null)
            return;
        if (courseAdapter.getData().size() > position && courseAdapter.getData().get(position) != null) {
            courseAdapter.getData().get(position).setIsStarred(true);
            showFavoriteToast(true, "已添加到我的收藏");
        }
    }

    /**
     * Like onFavoriteFailed, for an unfavorite request: the row is rebound from its unchanged data
     * and a warning toast is shown.
     */
    public void onUnfavoriteFailed(int position) {
        if (courseAdapter == null)
            return;
        if (courseAdapter.getData().size() > position && courseAdapter.getData().get(position) != null) {
            courseAdapter.notifyItemChanged(position);
            showFavoriteToast(false, "取消收藏失败");
        }
    }

    /**
     * Clears the starred flag, rebinds the row and shows the success toast, with the same bounds
     * and null checks as the other callbacks.
     */
    public void onUnfavoriteSucceeded(int position) {
        if (courseAdapter == null)
            return;
        if (courseAdapter.getData().size() > position && courseAdapter.getData().get(position) != null) {
            courseAdapter.getData().get(position).setIsStarred(false);
            courseAdapter.notifyItemChanged(position);
            showFavoriteToast(true, "已取消收藏");
        }
    }

    /**
     * Shows the error overlay: state 1 is the network error with a reload button, state 2 the
     * empty result without one, and any other value leaves the overlay as it is. In every case the
     * toolbar switches to the white title and light back icon, which showCourses switches back.
     */
    public void showStateView(int state) {
        if (state == 1) {
            errorLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText("网络连接异常，请检查网络");
            ((ImageView) findViewById(R.id.img_reason)).setImageResource(R.drawable.icon_empty_net);
            ((TextView) findViewById(R.id.tv_reload)).setVisibility(View.VISIBLE);
        } else if (state == 2) {
            errorLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText("暂无相关内容");
            ((ImageView) findViewById(R.id.img_reason)).setImageResource(R.drawable.icon_empty_record);
            ((TextView) findViewById(R.id.tv_reload)).setVisibility(View.GONE);
        }

        toolbarTitle.setAlpha(1f);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.drawable.back);
    }

    public void showProgressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    /**
     * Presenter callback with the filter definitions. Null is ignored, so an earlier bean stays in
     * place; otherwise the bean's flags are reset and set from the intent's conditions, and the
     * badge is updated from the size of selectedConditions, counting a sort_by entry if present.
     */
    public void setConditionData(CourseConditionBean bean) {
        if (EmptyUtils.isNull(bean))
            return;
        conditionBean = bean;
        syncSelectionsFromFilters();

        if (!EmptyUtils.isNull(selectedConditions)) {
            updateFilterCount(selectedConditions.size());
        }
    }

    /**
     * Builds the popup on first use and reuses it afterwards; requires conditionBean to be
     * non-null. Before building, the bean's flags are reset to defaults when nothing is selected,
     * or resynced from the intent's conditions otherwise. Each call dims the activity window to
     * 0.7 and shows the popup at the bottom.
     */
    public void showFilterPopup() {
        if (EmptyUtils.isNull(filterPopup)) {
            if (EmptyUtils.isNull(selectedConditions) || selectedConditions.size() == 0) {
                resetConditionSelection();
            } else {
                syncSelectionsFromFilters();
            }

            popupView = View.inflate(this, R.layout.item_course_filter, null);

            // Height is one dp_56 row per option group plus dp_18, capped at 90% of the screen
            // height. Example: if those resolve to 168px and 54px, five groups give 5*168 + 54 =
            // 894px, below the 1800px cap of a 2000px screen, so 894px is used.
            int maxHeight = (int) ((ImageUtils.getScreenHeight(this) * 0.9));
            int showHeight = (int) ((int) (conditionBean.getOptions().size() * getResources().getDimension(R.dimen.dp_56)) + getResources().getDimension(R.dimen.dp_18));
            if (showHeight < maxHeight) {
                maxHeight = showHeight;//说明当前内容高度可能小于设置高度值
            }

            // Focusable, so the popup takes touches and the back key; width matches the parent and
            // height is fixed to the value above.
            filterPopup = new PopupWindow(popupView,
                    RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight, true);

            RelativeLayout titleLayout = popupView.findViewById(R.id.rl_title);
            TextView title = this.popupView.findViewById(R.id.tv_title);
            sortDateText = this.popupView.findViewById(R.id.tv_sort_by_date);
            sortHotText = this.popupView.findViewById(R.id.tv_sort_by_hot);
            TextView reset = this.popupView.findViewById(R.id.tv_reset);
            TextView complete = this.popupView.findViewById(R.id.tv_complete);
            RecyclerView typeRecyclerView = this.popupView.findViewById(R.id.rv_target_parts);
            calorieText = this.popupView.findViewById(R.id.tv_calorie);
            LinearLayout typeContainer = this.popupView.findViewById(R.id.ll_target_parts);
            calorieSeekBar = this.popupView.findViewById(R.id.sb_calorie);
            RecyclerView coachRecyclerView = this.popupView.findViewById(R.id.rv_trainers);
            TextView coachTitle = this.popupView.findViewById(R.id.tv_trainers);

            title.setText("课程筛选");
            typeContainer.setVisibility(View.VISIBLE);
            LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
            typeRecyclerView.setLayoutManager(typeLayoutManager);
            typeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            typeAdapter = new ConditionTypeAdapter(this, conditionBean.getOptions());
            typeRecyclerView.setAdapter(typeAdapter);

            // Coach list and title are hidden when the bean has no coaches; the adapter is still
            // attached either way.
            if (!EmptyUtils.isEmptyList(conditionBean.getCoaches()) && conditionBean.getCoaches().size() > 0) {
                coachRecyclerView.setVisibility(View.VISIBLE);
                coachTitle.setVisibility(View.VISIBLE);
            } else {
                coachRecyclerView.setVisibility(View.GONE);
                coachTitle.setVisibility(View.GONE);
            }

            LinearLayoutManager coachLayoutManager = new LinearLayoutManager(this);
            coachRecyclerView.setLayoutManager(coachLayoutManager);
            coachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            coachAdapter = new ConditionCoachAdapter(this, conditionBean.getCoaches());
            coachRecyclerView.setAdapter(coachAdapter);

            filterPopup.setOutsideTouchable(true);
            filterPopup.setAnimationStyle(R.style.ActionSheetDialogAnimation);
            // Restores the full window alpha dimmed when the popup was shown and clears the swipe
            // positions so the next gesture starts from zero.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                    touchDownY = 0;
                    touchMoveY = 0;
                }
            });

            // Selecting an item stores it under its group key, replacing any earlier choice in
            // that group; deselecting removes the key. The coach listener below does the same for
            // coach keys.
            typeAdapter.setOnConditionSelectListener(new ConditionTypeAdapter.OnConditionSelectListener() {
                @Override
                public void onConditionSelected(String key, ConditionSenceBean bean, boolean isSelected) {
                    if (null != selectedConditions) {
                        if (isSelected) {
                            selectedConditions.put(key, bean);
                        } else if (selectedConditions.containsKey(key)) {
                            selectedConditions.remove(key);
                        }
                    }
                }
            });

            coachAdapter.setOnCoachSelectListener(new ConditionCoachAdapter.OnCoachSelectListener() {
                @Override
                public void onCoachSelected(String key, ConditionSenceBean bean, boolean isSelected) {
                    if (null != selectedConditions) {
                        if (isSelected) {
                            selectedConditions.put(key, bean);
                        } else if (selectedConditions.containsKey(key)) {
                            selectedConditions.remove(key);
                        }
                    }
                }
            });

            // Styles the hot sort button as active and stores sort_by with key hot; the date
            // listener below is its mirror. Nothing is requested until complete is tapped.
            sortHotText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    sortHotText.setTextColor(getResources().getColor(R.color.white));
                    sortHotText.setBackground(getResources().getDrawable(R.drawable.bg_common_button));
                    sortDateText.setBackgroundColor(getResources().getColor(R.color.background_f4));
                    sortDateText.setTextColor(getResources().getColor(R.color.black_2));

                    if (null != selectedConditions) {
                        ConditionSenceBean bean = new ConditionSenceBean();
                        bean.setmKey("hot");
                        bean.setmValue("最热");
                        selectedConditions.put("sort_by", bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            sortDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    sortDateText.setTextColor(getResources().getColor(R.color.white));
                    sortDateText.setBackground(getResources().getDrawable(R.drawable.bg_common_button));
                    sortHotText.setBackgroundColor(getResources().getColor(R.color.background_f4));
                    sortHotText.setTextColor(getResources().getColor(R.color.black_2));
                    if (null != selectedConditions) {
                        ConditionSenceBean bean = new ConditionSenceBean();
                        bean.setmKey("date");
                        bean.setmValue("最新");
                        selectedConditions.put("sort_by", bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // Stores the seek-bar range in steps of 10 kcal and updates the label: the full range
            // 0 to 50 shows the unlimited text, equal ends one value, otherwise a range. Example:
            // 3 and 12 show 30kcal - 120kcal.
            calorieSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnPressureChangeListener() {
                @Override
                public void onProgressChanged(SeekBarPressure seekBar, double minValue, double maxValue) {
                    calorieMin = (int) minValue;
                    calorieMax = (int) maxValue;
                    if (calorieMin == 0 && calorieMax == 50) {
                        calorieText.setText("无限");
                    } else if (calorieMin == calorieMax) {
                        calorieText.setText((calorieMax * 10) + "kcal");
                    } else {
                        calorieText.setText((calorieMin * 10) + "kcal - " + (calorieMax * 10) + "kcal");
                    }
                }

                @Override
                public void onStartTrackingTouch() {

                }

                @Override
                public void onStopTrackingTouch() {

                }
            });

            // Stops the parent from taking the drag while the thumb moves and allows it again on
            // lift; returning false lets the seek bar still handle the event.
            calorieSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (view.getId() == R.id.sb_calorie) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false;
                }
            });

            // Resets the popup to the starting conditions. syncSelectionsFromFilters runs first,
            // while selectedConditions still holds the entries it updates; then the map is
            // cleared, the default date sort added, and the intent's conditions copied back on
            // top, so an incoming sort_by replaces the default.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    syncSelectionsFromFilters();
                    calorieText.setText("无限");
                    if (null != typeAdapter) {
                        typeAdapter.notifyDataSetChanged();
                    }
                    if (null != coachAdapter) {
                        coachAdapter.notifyDataSetChanged();
                    }

                    if (null != selectedConditions) {
                        selectedConditions.clear();
                        ConditionSenceBean bean = new ConditionSenceBean();
                        bean.setmKey("date");
                        bean.setmValue("最新");
                        selectedConditions.put("sort_by", bean);
                        if (!EmptyUtils.isNull(initialConditions)) {
                            Iterator<Map.Entry<String, ConditionSenceBean>> iterator = initialConditions.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, ConditionSenceBean> se = iterator.next();
                                String key = se.getKey();
                                ConditionSenceBean value = se.getValue();
                                selectedConditions.put(key, value);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // Applies the popup: writes the calorie entry, updates the badge without counting
            // sort_by, closes the popup and reloads the first page with the new conditions.
            // Example: sort_by, two options and a calorie range make 4 entries, so 3 is passed on.
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    applyCalorieFilter();

                    if (EmptyUtils.isNull(selectedConditions)) {
                        updateFilterCount(0);
                    } else {
                        if (selectedConditions.containsKey("sort_by")) {
                            updateFilterCount(selectedConditions.size() - 1);
                        } else {
                            updateFilterCount(selectedConditions.size());
                        }
                    }

                    filterPopup.dismiss();

                    nextPage = "";
                    getPresent().loadFilteredRecords(true, tabId, topic, nextPage, selectedConditions);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // A downward swipe of more than 25px closes the popup
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns true for every event so the popup view keeps the whole gesture and
                    // can compare the down and move positions on release.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchMoveY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A positive difference means the finger ended lower than it began; a
                            // 30px drag downward closes the popup, while a 30px drag upward or a
                            // 20px drag down does not.
                            float difY = touchMoveY - touchDownY;
                            if ((difY) > 0 && Math.abs(difY) > 25.0f) {
                                if (null != filterPopup)
                                    filterPopup.dismiss();
                            }
                            break;
                    }
                    return true;
                }
            });
        } else {
            // On reuse the label and seek bar are set from calorieMin and calorieMax, and both
            // adapters redraw from the bean's current selection flags.
            if (null != calorieSeekBar) {
                if (calorieMin == 0 && calorieMax == 50) {
                    calorieText.setText("无限");
                } else if (calorieMin == calorieMax) {
                    calorieText.setText((calorieMax * 10) + "kcal");
                } else {
                    calorieText.setText((calorieMin * 10) + "kcal - " + (calorieMax * 10) + "kcal");
                }
                calorieSeekBar.setProgressLow(calorieMin);
                calorieSeekBar.setProgressHigh(calorieMax);
            }

            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }

            if (coachAdapter != null) {
                coachAdapter.notifyDataSetChanged();
            }
        }

        // Dims the activity behind the popup; the dismiss listener sets the alpha back to 1.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        filterPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Puts the filter model back to defaults: in each option group the first item is selected and
     * the rest cleared, every coach is cleared, the calorie range becomes 0 to 50 and the date
     * sort button is styled as active. Requires conditionBean; view updates are skipped while the
     * popup views do not exist yet.
     */
    public void resetConditionSelection() {

        if (!EmptyUtils.isEmptyList(conditionBean.getOptions())) {
            for (int i = 0; i < conditionBean.getOptions().size(); i++) {
                for (int j = 0; j < conditionBean.getOptions().get(i).getItems().size(); j++) {
                    if (j == 0) {
                        conditionBean.getOptions().get(i).getItems().get(j).setSelected(true);
                    } else {
                        conditionBean.getOptions().get(i).getItems().get(j).setSelected(false);
                    }
                }
            }
        }

        if (!EmptyUtils.isEmptyList(conditionBean.getCoaches())) {
            for (int k = 0; k < conditionBean.getCoaches().size(); k++) {
                conditionBean.getCoaches().get(k).setSelected(false);
            }
        }

        if (!EmptyUtils.isNull(calorieSeekBar)) {
            calorieSeekBar.setProgressHigh(50);
            calorieSeekBar.setProgressLow(0);
            calorieMin = 0;
            calorieMax = 50;
        }

        if (null != sortDateText) {
            sortDateText.setTextColor(getResources().getColor(R.color.white));
            sortDateText.setBackground(getResources().getDrawable(R.drawable.bg_common_button));
        }
        if (null != sortHotText) {
            sortHotText.setBackgroundColor(getResources().getColor(R.color.background_f4));
            sortHotText.setTextColor(getResources().getColor(R.color.black_2));
        }

        // Set again outside the seek-bar check so the fields hold the full range even before the
        // popup has been built.
        calorieMin = 0;
        calorieMax = 50;
    }

    /**
     * Turns the seek-bar range into a calorie condition. A narrowed range stores key and value as
     * min*10-max*10, so 5 and 20 become 50-200; the full range 0 to 50 removes any calorie entry
     * so no calorie limit is sent.
     */
    public void applyCalorieFilter() {
        if (!(calorieMax == 50 && calorieMin == 0)) {
            ConditionSenceBean bean = new ConditionSenceBean();
            bean.setmKey(calorieMin * 10 + "-" + calorieMax * 10);
            bean.setmValue(calorieMin * 10 + "-" + calorieMax * 10);
            selectedConditions.put("calorie", bean);
        } else {
            if (selectedConditions.containsKey("calorie")) {
                selectedConditions.remove("calorie");
            }
        }
    }

    /**
     * Resets every option, coach and the calorie range to defaults, then reapplies only the
     * conditions passed in through the "filter" extra; choices made later in the popup are not
     * reapplied here. Precondition: conditionBean is non-null, because it is dereferenced without a
     * check.
     */
    public void syncSelectionsFromFilters() {
        resetConditionSelection();
        Iterator<Map.Entry<String, ConditionSenceBean>> iterator = initialConditions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ConditionSenceBean> se = iterator.next();
            String key = se.getKey();
            ConditionSenceBean value = se.getValue();
            // For sort_by the stored sort_by entry gets its display text, one text for hot and the
            // other for any other key.
            if ("sort_by".equals(key)) {
                if ("hot".equals(value.getmKey())) {
                    if (null != sortHotText) {
                        sortHotText.setBackgroundColor(getResources().getColor(R.color.background_f4));
                        sortHotText.setTextColor(getResources().getColor(R.color.black_2));
                    }
                    selectedConditions.get("sort_by").setmValue("最热");
                } else {
                    if (null != sortDateText) {
                        sortDateText.setTextColor(getResources().getColor(R.color.white));
                        sortDateText.setBackground(getResources().getDrawable(R.drawable.bg_common_button));
                    }
                    selectedConditions.get("sort_by").setmValue("最新");
                }
            } else if ("calorie".equals(key)) {
                // Parses a min-max key back into seek-bar steps with integer division: 30-120
                // gives 3 and 12, and 35-125 also gives 3 and 12. A key without a dash, or one
                // that fails to parse, falls back to the full range 0 to 50.
                String calorie = value.getmKey();
                try {
                    String[] tmp = calorie.split("-");
                    if (tmp.length > 1) {
                        calorieMin = Integer.parseInt(tmp[0]) / 10;
                        calorieMax = Integer.parseInt(tmp[1]) / 10;
                    } else {
                        calorieMin = 0;
                        calorieMax = 50;
                    }
                } catch (Exception e) {
                    calorieMin = 0;
                    calorieMax = 50;
                }
                selectedConditions.get("calorie").setmValue(calorie);
            } else if ("coach_id".equals(key)) {
                // Selects the coach whose id equals the condition key, clears all others, and
                // copies that coach's nick name into the stored entry's display value.
                for (int i = 0; i < conditionBean.getCoaches().size(); i++) {
                    if (value.getmKey().equals(conditionBean.getCoaches().get(i).getId())) {
                        conditionBean.getCoaches().get(i).setSelected(true);
                        selectedConditions.get("coach_id").setmValue(conditionBean.getCoaches().get(i).getNick_name());
                    } else {
                        conditionBean.getCoaches().get(i).setSelected(false);
                    }
                }
            } else {
                // Any other key names an option group: in the group with that key, the item whose
                // value equals the condition key is selected and the default first item cleared.
                // Example: items all, a, b with condition key b end with only b selected.
                for (int i = 0; i < conditionBean.getOptions().size(); i++) {
                    if (key.equals(conditionBean.getOptions().get(i).getKey())) {
                        for (int j = 0; j < conditionBean.getOptions().get(i).getItems().size(); j++) {
                            if (value.getmKey().equals(conditionBean.getOptions().get(i).getItems().get(j).getValue())) {
                                conditionBean.getOptions().get(i).getItems().get(0).setSelected(false);
                                conditionBean.getOptions().get(i).getItems().get(j).setSelected(true);
                            } else {
                                conditionBean.getOptions().get(i).getItems().get(j).setSelected(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows how many conditions exceed the number the screen was opened with. Example: opened with
     * one condition, a count of 3 shows the label with 2 in the primary colour and the selected
     * icon, while a count of 1 or less gives the plain label and normal icon.
     */
    public void updateFilterCount(int count) {
        if (count - initialConditions.size() <= 0) {
            filterText.setText("筛选");
            filterText.setTextColor(getResources().getColor(R.color.black_a3));
            filterIcon.setImageResource(R.drawable.icon_discover_screen_normal);
        } else if (count - initialConditions.size() > 0) {
            filterText.setText("筛选" + (count - initialConditions.size()));
            filterText.setTextColor(getResources().getColor(R.color.colorPrimary));
            filterIcon.setImageResource(R.drawable.icon_common_screen_select);
        }
    }
}
