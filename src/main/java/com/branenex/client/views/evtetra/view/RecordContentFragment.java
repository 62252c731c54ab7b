/*
 * Shows one page type's list of records, loaded page by page through the presenter, and lets the
 * user narrow it with a bottom filter popup. initData reads the page type, registers a local
 * broadcast receiver, asks the presenter for filter options and the first page. bindRecordDetail
 * fills the adapter and stores the next-page cursor. Popup controls edit selectedConditions, and
 * Confirm copies them into initialConditions, which is the only map sent with each request. Star
 * toggles go from the adapter to the presenter and come back through the onFavorite/onUnfavorite
 * callbacks. The active-filter count is posted on EventBus as an IntPair.
 */
package com.branenex.client.views.evtetra.view;

import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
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
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.presenter.ReceiverPresenter;

import evtetra.presenter.RecordContentPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import util.IntPair;

public class RecordContentFragment extends BaseModelFragment<RecordContentPresenter> {


    /**
     * Kept in a field so onDestroy can unregister the same instance that registerReceiver
     * registered.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Attached in registerReceiver and detached in onDestroy; it builds the intent filter for the
     * two favorite actions.
     */
    private ReceiverPresenter actionHelper;
    private RecyclerView recyclerView;
    private EvteTraAdapter courseAdapter;
    /**
     * Read from the "page_type" argument and may stay null if that argument is blank. It chooses
     * the popup header, whether the calorie row shows, the second IntPair value (1 when it
     * contains "plan", else 2) and the filter_type property in reportFilterConfirm.
     */
    private String pageType;
    /**
     * Paging cursor passed to the presenter. Pull-to-refresh, Confirm, Retry and applyFilters
     * reset it to "", and bindRecordDetail replaces it after each page.
     */
    private String nextPage = "";
    /**
     * Stays true until the first bindRecordDetail. While it is true, applyFilters does not issue
     * its own request, because initData has already started one.
     */
    private boolean initialLoad = true; // 标记是否是首次加载
    /**
     * Mirrors !recordDetail.isHasNext() from the last bound page; the load-more listener checks it
     * before requesting.
     */
    private boolean noMoreData = false;


    /**
     * Together with touchMoveY, this drives the swipe-down dismissal in the popup's touch
     * listener; the dismiss listener resets both to 0.
     */
    private float touchDownY = 0; // 记录手指按下时的Y坐标
    private float touchMoveY = 0;// 记录手指移动时的Y坐标

    private TextView sortByHotView;
    private TextView sortByDateView;
    /**
     * Holds option groups and coaches. It stays null until setConditionBean gets a non-null value,
     * and showFilterPopup, resetFilters and restoreFilterState all dereference it, so
     * onFilterClick checks it first.
     */
    private CourseConditionBean conditionBean;
    /**
     * Built on the first showFilterPopup and reused afterwards. applyFilters also uses its
     * non-null state to tell whether the popup views exist.
     */
    private PopupWindow filterPopup;
    private View popupView;
    private ConditionTypeAdapter typeAdapter;
    private ConditionCoachAdapter coachAdapter;
    private TextView calorieText;
    private SeekBarPressure calorieSeekBar;
    /**
     * Committed conditions, sent with every requestCourses call. Confirm replaces its contents,
     * and applyFilters merges into it.
     */
    private HashMap<String, ConditionSenceBean> initialConditions = new HashMap<>(); //初始参数
    /**
     * Working selection edited by popup controls before Confirm. Keys are "sort_by", "calorie",
     * "coach_id" or an option group's key, one ConditionSenceBean per key.
     */
    private HashMap<String, ConditionSenceBean> selectedConditions = new HashMap<>(); //选择的参数


    /**
     * Together with calorieHigh, this is a slider position from 0 to 50, where each step is 10
     * kcal. The pair 0 and 50 means no calorie filter; for example, 3 and 12 become the condition
     * key "30-120".
     */
    private int calorieLow;
    private int calorieHigh;

    /**
     * Reset sets this to false; Confirm with a non-null selection and applyFilters with non-null
     * conditions set it back to true. While false, getFilterCount returns -1.
     */
    private boolean filterApplied = true; //是否应用了筛选


    /**
     * The page type goes through the arguments Bundle under "page_type", so initData can read it
     * again after the fragment is recreated.
     */
    public static RecordContentFragment newInstance(String pageType) {
        RecordContentFragment fragment = new RecordContentFragment();
        Bundle args = new Bundle();
        args.putString("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // The receiver object is created even when no activity is attached, but it is registered
        // only when one is. Registration uses the application-wide LocalBroadcastManager, the same
        // one onDestroy uses.
        actionHelper = new ReceiverPresenter();
        actionHelper.attachView(this);
        receiver = new MyBroadcastReceiver();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(receiver,
                    actionHelper.buildIntentFilter("action_un_favorite_success_refresh", "action_favorite_success_refresh"));
        }
    }

    /**
     * Keeps each row's star flag in sync when a favorite changes elsewhere. For either action it
     * finds the first item whose id, turned into text with String.valueOf, equals the "course_id"
     * extra, then updates and redraws only that row. Any exception is caught and printed.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            try {
                if ("action_un_favorite_success_refresh".equals(action)) {
                    //取消收藏课程
                    String courseId = intent.getStringExtra("course_id");
                    //更新课程状态
                    if (courseAdapter != null && courseAdapter.getData().size() > 0) {
                        // A linear scan over the adapter's current data that stops at the first
                        // match, so at most one row changes per broadcast.
                        for (int i = 0; i < courseAdapter.getData().size(); i++) {
                            if (courseAdapter.getData().get(i) != null && courseId.equals(String.valueOf((courseAdapter.getData().get(i)).getId()))) {
                                (courseAdapter.getData().get(i)).setIsStarred(false);
                                courseAdapter.notifyItemChanged(i);
                                break;
                            }
                        }

                    }
                } else if ("action_favorite_success_refresh".equals(action)) {
                    //收藏课程
                    String courseId = intent.getStringExtra("course_id");
                    if (courseAdapter != null && courseAdapter.getData().size() > 0) {
                        //更新课程状态
                        for (int i = 0; i < courseAdapter.getData().size(); i++) {
                            if (courseAdapter.getData().get(i) != null && courseId.equals(String.valueOf((courseAdapter.getData().get(i)).getId()))) {
                                (courseAdapter.getData().get(i)).setIsStarred(true);
                                courseAdapter.notifyItemChanged(i);
                                break;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always sends initialConditions, never selectedConditions, so popup edits that were not
     * confirmed do not change what gets loaded. isRefresh is true for a first-page load and false
     * for load-more.
     */
    public void requestCourses(boolean isRefresh) {
        getPresenter().loadRecordDetail(isRefresh, pageType, nextPage, initialConditions);
    }

    /**
     * Called from the adapter's star listener. isStarred true goes to setCourseStatus and false to
     * setRecordStatus. The position travels along so the result callbacks below can find the row.
     */
    private void toggleFavorite(String courseId, boolean isStarred, int position) {
        if (isStarred) {
            getPresenter().setCourseStatus(courseId, position);
        } else {
            getPresenter().setRecordStatus(courseId, position);
        }
    }

    /**
     * Leaves the item's isStarred flag unchanged and only rebinds the row. The size check skips
     * positions past the list end, for example after a refresh has replaced the data with a
     * shorter list.
     */
    public void onFavoriteFailed(int position) {
        if (courseAdapter != null && courseAdapter.getData().size() > position) {
            if (courseAdapter.getData().get(position) != null) {
                //恢复收藏状态
                courseAdapter.notifyItemChanged(position);
                showToast(false, "收藏失败");
            }
        }
    }

    /**
     * Marks the item as starred in the data and shows a light toast. The same bounds and null
     * checks as the other callbacks apply.
     */
    public void onFavoriteSuccess(int position) {
        if (courseAdapter != null && courseAdapter.getData().size() > position) {
            if (courseAdapter.getData().get(position) != null) {
                courseAdapter.getData().get(position).setIsStarred(true);
                showToast(true, "已添加到我的收藏");
            }
        }
    }

    /**
     * Same bounds check as onFavoriteFailed; it rebinds the row from unchanged data and shows a
     * dark toast.
     */
    public void onUnfavoriteFailed(int position) {

        if (courseAdapter != null && courseAdapter.getData().size() > position) {
            if (courseAdapter.getData().get(position) != null) {
                //恢复收藏状态
                courseAdapter.notifyItemChanged(position);
                showToast(false, "取消收藏失败");
            }
        }
    }

    /**
     * Clears the item's star flag, redraws that row and shows a light toast.
     */
    public void onUnfavoriteSuccess(int position) {
        if (courseAdapter != null && courseAdapter.getData().size() > position) {
            if (courseAdapter.getData().get(position) != null) {
                courseAdapter.getData().get(position).setIsStarred(false);
                courseAdapter.notifyItemChanged(position);
                showToast(true, "已取消收藏");
            }
        }
    }

    /** Shows the calorie range calorieLow to calorieHigh (tens of kcal) as text. */
    private void showCalorieText() {
        // 0 and 50 is the full slider span, shown as unlimited. Equal ends show one value, for
        // example 12 and 12 give "120kcal"; otherwise both ends are shown, for example 3 and 12
        // give "30kcal - 120kcal".
        if (calorieLow == 0 && calorieHigh == 50) {
            calorieText.setText("无限");
        } else if (calorieLow == calorieHigh) {
            calorieText.setText(calorieHigh * 10 + "kcal");
        } else {
            calorieText.setText(calorieLow * 10 + "kcal - " + calorieHigh * 10 + "kcal");
        }
    }

    /**
     * The first call builds the popup, its views, adapters and listeners. Later calls only resync
     * the slider, the text and both adapters from the current fields. Both paths dim the host
     * window to alpha 0.7 and show the popup at the bottom, and the dismiss listener restores
     * alpha 1. conditionBean must be non-null before this is called.
     */
    public void showFilterPopup() {
        if (EmptyUtils.isNull(filterPopup)) {
            popupView = View.inflate(getContext(), 2131493866, null);
            // 设置弹窗大小
            int maxHeight = (int) (ImageUtils.getScreenHeight(getContext()) * 0.9); // 最大高度为屏幕高度的90%
            // Height is the option count times a per-row dimension, plus a calorie-section
            // dimension (left out for training_plan, where that row is hidden), plus a fixed extra
            // dimension, with each partial sum cut to int. For example, 5 rows of 100px plus 200
            // plus 300 give 1000px; on a 1000px screen that is capped to 900.
            int height = (int) ((int) ((int) (conditionBean.getOptions().size() * getResources().getDimension(2131100134))
                    + ("training_plan".equals(pageType) ? 0.0F : getResources().getDimension(2131099819)))
                    + getResources().getDimension(2131100062));
            height = height < maxHeight ? height : maxHeight;
            // Full width, computed height, and focusable, so the popup receives touches and the
            // back key while it is shown.
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);

            RelativeLayout headerRoot = popupView.findViewById(R.id.relativeLayout_header_root);

            TextView tv_header = popupView.findViewById(R.id.tv_header);
            sortByDateView = popupView.findViewById(R.id.tv_sort_by_date);
            sortByHotView = popupView.findViewById(R.id.tv_sort_by_hot);
            TextView reset = popupView.findViewById(R.id.tv_reset);
            TextView confirm = popupView.findViewById(R.id.tv_confirm);
            RecyclerView typeRecyclerView = popupView.findViewById(R.id.rv_type);
            calorieText = popupView.findViewById(R.id.tv_calorie);
            LinearLayout calorieLayout = popupView.findViewById(R.id.linearLayout_calorie);
            calorieSeekBar = popupView.findViewById(R.id.resume_head_bar);
            RecyclerView coachRecyclerView = popupView.findViewById(R.id.rv_coach);

            // With no committed conditions, the controls go back to their defaults. Otherwise the
            // earlier selection is shown again. This runs once the views above exist.
            if (EmptyUtils.isNull(initialConditions) || initialConditions.size() == 0) {
                //是否之前有选择的条件,如果有,则恢复选择的条件，否则重置筛选条件
                resetFilters();
            } else {
                restoreFilterState();
            }
            // Runs after resetFilters or restoreFilterState because both can change calorieLow and
            // calorieHigh. The slider exists by now, so resetFilters also moved it.
            calorieSeekBar.setProgressLow(calorieLow);
            calorieSeekBar.setProgressHigh(calorieHigh);
            showCalorieText();

            // Training plans have no calorie filter, so that row is hidden and its height was left
            // out above.
            if ("training_plan".equals(pageType)) {
                tv_header.setText("计划筛选");
                calorieLayout.setVisibility(View.GONE);
            } else {
                tv_header.setText("课程筛选");
                calorieLayout.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            typeRecyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Both adapters are built from conditionBean's option and coach lists. Later
            // notifyDataSetChanged calls rely on the selected flags that resetFilters and
            // restoreFilterState set on those items.
            typeAdapter = new ConditionTypeAdapter(getContext(), conditionBean.getOptions());
            typeRecyclerView.setAdapter(typeAdapter);

            LinearLayoutManager coachLayoutManager = new LinearLayoutManager(getContext());
            coachRecyclerView.setLayoutManager(coachLayoutManager);
            coachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            coachAdapter = new ConditionCoachAdapter(getContext(), conditionBean.getCoaches());
            coachRecyclerView.setAdapter(coachAdapter);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setAnimationStyle(2131886086);
            // Besides restoring the window alpha, it zeroes the swipe coordinates so the next
            // gesture on the popup starts fresh.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getActivity() != null) {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                        touchDownY = 0;
                        touchMoveY = 0;
                    }
                }
            });

            // A checked item is put under its key, replacing any earlier value for that key, so
            // each key holds at most one choice; an unchecked item removes its key. Nothing
            // reaches initialConditions until Confirm.
            typeAdapter.setOnConditionSelectListener(new ConditionTypeAdapter.OnConditionSelectListener() {
                @Override
                public void onConditionSelected(String conditionKey, ConditionSenceBean condition, boolean isChecked) {
                    if (selectedConditions != null) {
                        if (isChecked) {
                            selectedConditions.put(conditionKey, condition);
                        } else {
                            if (selectedConditions.containsKey(conditionKey)) {
                                selectedConditions.remove(conditionKey);
                            }
                        }
                    }
                }
            });

            // Coach picks follow the same put/remove rule as option picks, keyed by whatever key
            // the coach adapter reports.
            coachAdapter.setOnCoachSelectListener(new ConditionCoachAdapter.OnCoachSelectListener() {
                @Override
                public void onCoachSelected(String conditionKey, ConditionSenceBean condition, boolean isChecked) {
                    if (selectedConditions != null) {
                        if (isChecked) {
                            selectedConditions.put(conditionKey, condition);
                        } else {
                            if (selectedConditions.containsKey(conditionKey)) {
                                selectedConditions.remove(conditionKey);
                            }
                        }
                    }
                }
            });


            // Highlights "hot" and dims "date", then replaces sort_by in the working set with key
            // "hot" and value "最热".
            sortByHotView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this);
                    sortByHotView.setTextColor(getContext().getResources().getColor(2131034250));
                    sortByHotView.setBackground(getContext().getResources().getDrawable(2131624210));
                    sortByDateView.setBackgroundColor(getContext().getResources().getColor(2131034748));
                    sortByDateView.setTextColor(getContext().getResources().getColor(2131034280));
                    if (selectedConditions != null) {
                        ConditionSenceBean selectSortCondition = new ConditionSenceBean();
                        selectSortCondition.setmKey("hot");
                        selectSortCondition.setmValue("最热");
                        selectedConditions.put("sort_by", selectSortCondition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
            // The mirror of the hot handler: it highlights "date" and stores sort_by with key
            // "date" and value "最新".
            sortByDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this);
                    sortByDateView.setTextColor(getContext().getResources().getColor(2131034250));
                    sortByDateView.setBackground(getContext().getResources().getDrawable(2131624210));
                    sortByHotView.setBackgroundColor(getContext().getResources().getColor(2131034748));
                    sortByHotView.setTextColor(getContext().getResources().getColor(2131034280));

                    if (selectedConditions != null) {
                        ConditionSenceBean selectSortCondition = new ConditionSenceBean();
                        selectSortCondition.setmKey("date");
                        selectSortCondition.setmValue("最新");
                        selectedConditions.put("sort_by", selectSortCondition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // The slider reports doubles, and the cast truncates them, for example 12.8 becomes
            // 12. The text updates live, but the range enters selectedConditions only when Confirm
            // calls applyCalorieFilter.
            calorieSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnPressureChangeListener() {
                @Override
                public void onProgressChanged(SeekBarPressure seekBar, double progressLeft, double progressRight) {
                    calorieLow = (int) progressLeft;
                    calorieHigh = (int) progressRight;
                    showCalorieText();
                }

                @Override
                public void onStartTrackingTouch() {
                }


                @Override
                public void onStopTrackingTouch() {

                }
            });

            //在用户触摸SeekBar时，请求父容器停止拦截通知
            calorieSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The id check limits the parent-interception handling to the calorie slider.
                    if (v.getId() == R.id.resume_head_bar) {
                        // 通知父视图不要拦截touch事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // 用户放开SeekBar时，恢复父视图的touch事件拦截
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false; // 返回false，SeekBar将继续处理事件
                }
            });

            // Restores the default controls and clears the working set, leaving only sort_by set
            // to date. initialConditions is left unchanged and nothing is reloaded. The text is
            // set directly because resetFilters does not redraw it. With filterApplied false,
            // getFilterCount returns -1 until the next Confirm.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this);
                    resetFilters();
                    calorieText.setText("无限");
                    if (typeAdapter != null) {
                        typeAdapter.notifyDataSetChanged();
                    }

                    if (coachAdapter != null) {
                        coachAdapter.notifyDataSetChanged();
                    }

                    if (selectedConditions != null) {
                        selectedConditions.clear();
                        ConditionSenceBean selectSortCondition = new ConditionSenceBean();
                        selectSortCondition.setmKey("date");
                        selectSortCondition.setmValue("最新");
                        selectedConditions.put("sort_by", selectSortCondition);
                    }
                    filterApplied = false;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // Order matters here. The calorie range is folded into selectedConditions first, so
            // the posted count includes it. Then the popup closes, the cursor resets,
            // selectedConditions is copied into initialConditions, the first page is requested and
            // the choice is reported. The posted count leaves out sort_by; for example, {sort_by,
            // calorie, coach_id} posts 2, with 1 as the second value for plan pages and 2
            // otherwise.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this);
                    applyCalorieFilter();
                    // 发送已选筛选条件的数量（排序不计入）
                    if (EmptyUtils.isNull(selectedConditions)) {
                        if (pageType.contains("plan")) {
                            EventBus.getDefault().post(new IntPair(0, 1));
                        } else {
                            EventBus.getDefault().post(new IntPair(0, 2));
                        }
                    } else {
                        if (selectedConditions.containsKey("sort_by")) {

                            if (pageType.contains("plan")) {
                                EventBus.getDefault().post(new IntPair(selectedConditions.size() - 1, 1));
                            } else {
                                EventBus.getDefault().post(new IntPair(selectedConditions.size() - 1, 2));
                            }
                        } else {
                            if (pageType.contains("plan")) {
                                EventBus.getDefault().post(new IntPair(selectedConditions.size(), 1));
                            } else {
                                EventBus.getDefault().post(new IntPair(selectedConditions.size(), 2));
                            }

                        }
                        filterApplied = true;
                    }

                    filterPopup.dismiss();
                    // Cleared before the request so the refreshed list starts at the first page
                    // under the new conditions.
                    nextPage = "";
                    // The copy puts the same bean objects in both maps, so later setmValue calls
                    // made through selectedConditions, as in restoreFilterState, also show in
                    // initialConditions.
                    initialConditions.clear();
                    Iterator<Map.Entry<String, ConditionSenceBean>> iterator = selectedConditions.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            Map.Entry<String, ConditionSenceBean> entry = iterator.next();
                            String key = entry.getKey();
                            ConditionSenceBean value = entry.getValue();
                            initialConditions.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    requestCourses(true);
                    reportFilterConfirm();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });

            // Swipe-down-to-close: on release, it dismisses when the last move point is more than
            // 25px below the press point. For example, down at 100 and move to 140 gives 40 > 25,
            // so the popup closes. It returns true, so the popup root consumes the touch events it
            // receives.
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录手指按下时的Y坐标
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 记录手指移动时的Y坐标
                            touchMoveY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // 判断手指是否向下滑动
                            if (touchMoveY - touchDownY > 0 && Math.abs(touchMoveY - touchDownY) > 25.0F) {
                                // 关闭PopupWindow
                                if (filterPopup != null) {
                                    filterPopup.dismiss();
                                }
                            }
                            break;
                    }
                    return true;
                }
            });


        } else {
            // Reuse path: applyFilters or restoreFilterState may have changed the range and the
            // selected flags since the last show, so the text, slider and lists are redrawn.
            if (calorieSeekBar != null) {
                showCalorieText();

                calorieSeekBar.setProgressLow(calorieLow);
                calorieSeekBar.setProgressHigh(calorieHigh);
            }
            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }

            if (coachAdapter != null) {
                coachAdapter.notifyDataSetChanged();
            }

        }
        // Showing needs the activity window. Without an attached activity, nothing is shown and
        // the window is not dimmed.
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.7f;
            getActivity().getWindow().setAttributes(lp);
            filterPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }


    }

    /**
     * Reports whether any page has been bound yet; see initialLoad.
     */
    public boolean isInitialLoad() {
        return initialLoad;
    }

    @Override
    public RecordContentPresenter newPresent() {
        return new RecordContentPresenter();
    }


    /**
     * Sends one click_confirm_filter event for Confirm. Each selected entry becomes a "filter_" +
     * key property holding that entry's display value. training_plan adds its own filter_type,
     * live_plan sends nothing, and the other page types add the filter_type matching the branches
     * below; an unmatched page type sends no filter_type.
     */
    public void reportFilterConfirm() {
        if ("training_plan".equals(pageType)) {

            HashMap<String, String> properties = new HashMap<String, String>();
            Iterator<Map.Entry<String, ConditionSenceBean>> iterator = selectedConditions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConditionSenceBean> entry = iterator.next();
                String key = entry.getKey();
                ConditionSenceBean value = entry.getValue();
                String newKey = "filter_" + key;
                String newValue = value.getmValue();
                properties.put(newKey, newValue);
            }

            properties.put("filter_type", "训练计划");
            SensorsTracker.getInstance().trackMap("click_confirm_filter", properties);
        } else if ("live_plan".equals(pageType)) {

        } else {

            HashMap<String, String> properties = new HashMap<String, String>();
            Iterator<Map.Entry<String, ConditionSenceBean>> iterator = selectedConditions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConditionSenceBean> entry = iterator.next();
                String key = entry.getKey();
                ConditionSenceBean value = entry.getValue();
                String newKey = "filter_" + key;
                String newValue = value.getmValue();
                properties.put(newKey, newValue);
            }

            if ("fitness".equals(pageType)) {
                properties.put("filter_type", "健身");
            } else if ("yoga".equals(pageType)) {
                properties.put("filter_type", "瑜伽");
            } else if ("running".equals(pageType)) {
                properties.put("filter_type", "跑步");
            } else if ("fast".equals(pageType)) {
                properties.put("filter_type", "快走");
            } else if ("cycle".equals(pageType)) {
                properties.put("filter_type", "单车");
            } else if ("elliptical".equals(pageType)) {
                properties.put("filter_type", "椭圆机");
            }

            SensorsTracker.getInstance().trackMap("click_confirm_filter", properties);
        }
    }

    /**
     * The full span 0 to 50 removes any calorie condition. Any other range is stored as
     * "low*10-high*10" in both key and value; for example, 3 and 12 give "30-120".
     * restoreFilterState parses this back by dividing by 10.
     */
    public void applyCalorieFilter() {
        //消耗
        if (calorieHigh == 50 && calorieLow == 0) {
            if (selectedConditions.containsKey("calorie")) {
                selectedConditions.remove("calorie");
            }
        } else {
            ConditionSenceBean selectCalorie = new ConditionSenceBean();
            selectCalorie.setmKey(calorieLow * 10 + "-" + calorieHigh * 10);
            selectCalorie.setmValue(calorieLow * 10 + "-" + calorieHigh * 10);
            selectedConditions.put("calorie", selectCalorie);
        }
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    /**
     * A null argument is ignored, so options loaded earlier stay in place.
     */
    public void setConditionBean(CourseConditionBean conditionBean) {
        if (!EmptyUtils.isNull(conditionBean)) {
            this.conditionBean = conditionBean;
        }
    }

    /**
     * Puts the controls back to defaults: item 0 of each option group selected, no coach selected,
     * slider at 0 to 50, and date sort highlighted. It changes only view state, the condition
     * beans and the calorie fields, never selectedConditions. conditionBean must be non-null.
     */
    public void resetFilters() {
        if (!EmptyUtils.isEmptyList(conditionBean.getOptions())) {
            for (int i = 0; i < (conditionBean.getOptions()).size(); i++) {
                // Item 0 of each option group is treated as that group's default choice.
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
            for (int i = 0; i < conditionBean.getCoaches().size(); i++) {
                conditionBean.getCoaches().get(i).setSelected(false);
            }
        }


        // The slider exists only after the popup has been built; the fields are set again below so
        // the range is reset either way.
        if (!EmptyUtils.isNull(calorieSeekBar)) {
            calorieSeekBar.setProgressHigh(50);
            calorieSeekBar.setProgressLow(0);
            calorieLow = 0;
            calorieHigh = 50;
        }

        if (sortByDateView != null) {
            sortByDateView.setTextColor(getContext().getResources().getColor(2131034250));
            sortByDateView.setBackground(getContext().getResources().getDrawable(2131624210));
        }
        if (sortByHotView != null) {
            sortByHotView.setBackgroundColor(getContext().getResources().getColor(2131034748));
            sortByHotView.setTextColor(getContext().getResources().getColor(2131034280));
        }

        calorieLow = 0;
        calorieHigh = 50;

    }


    /**
     * @param conditions 要应用的筛选条件
     */
    public void applyFilters(HashMap<String, ConditionSenceBean> conditions) {
        if (!EmptyUtils.isNull(conditions)) {
            try {
                Iterator<Map.Entry<String, ConditionSenceBean>> iterator = conditions.entrySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        Map.Entry<String, ConditionSenceBean> entry = iterator.next();
                        String key = entry.getKey();
                        ConditionSenceBean value = entry.getValue();
                        selectedConditions.put(key, value);
                        initialConditions.put(key, value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Before the first bind, initData's own first-page request is still the one pending, so no
        // second request is made.
        if (!initialLoad) {
            nextPage = "";
            noMoreData = false;
            requestCourses(true);
        }


        // The popup views exist only after the first showFilterPopup, so restoring their state
        // before that is skipped.
        if (!EmptyUtils.isNull(filterPopup)) {
            restoreFilterState();
        }

        if (EmptyUtils.isNull(conditions)) {
            if (!EmptyUtils.isEmptyString(pageType) && pageType.contains("plan")) {
                EventBus.getDefault().post(new IntPair(0, 1));
            } else {
                EventBus.getDefault().post(new IntPair(0, 2));
            }

        } else {
            // As in Confirm, sort_by is not counted; for example, {sort_by, level} posts 1, with 1
            // for plan pages and 2 otherwise.
            if (conditions.containsKey("sort_by")) {
                if (!EmptyUtils.isEmptyString(pageType) && pageType.contains("plan")) {
                    EventBus.getDefault().post(new IntPair(conditions.size() - 1, 1));
                } else {
                    EventBus.getDefault().post(new IntPair(conditions.size() - 1, 2));
                }
            } else {
                if (!EmptyUtils.isEmptyString(pageType) && pageType.contains("plan")) {
                    EventBus.getDefault().post(new IntPair(conditions.size(), 1));
                } else {
                    EventBus.getDefault().post(new IntPair(conditions.size(), 2));
                }

            }
            filterApplied = true;
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Starts from the defaults, then re-applies each selected entry: sort highlight, calorie range
     * parsed from its key, coach picked by id, and option items matched by group key and item
     * value. It also rewrites each entry's display value (the sort label, the calorie text or the
     * coach nick name), which reportFilterConfirm later sends.
     */
    public void restoreFilterState() {
        //恢复一些默认的状态和各个选项的选中状态
        resetFilters();
        Iterator<Map.Entry<String, ConditionSenceBean>> iterator = selectedConditions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ConditionSenceBean> entry = iterator.next();
            String key = entry.getKey();
            ConditionSenceBean value = entry.getValue();
            if ("sort_by".equals(key)) {
                if ("hot".equals(value.getmKey())) {
                    if (sortByHotView != null) {
                        sortByHotView.setTextColor(getContext().getResources().getColor(2131034250));
                        sortByHotView.setBackground(getContext().getResources().getDrawable(2131624210));
                    }
                    if (sortByDateView != null) {
                        sortByDateView.setBackgroundColor(getContext().getResources().getColor(2131034748));
                        sortByDateView.setTextColor(getContext().getResources().getColor(2131034280));
                    }
                    // Any sort key other than "hot" is treated as date. The date look was already
                    // set by resetFilters, so only the label is rewritten.
                    selectedConditions.get("sort_by").setmValue("最热");
                } else {
                    if (sortByDateView != null) {
                        sortByDateView.setTextColor(getContext().getResources().getColor(2131034250));
                        sortByDateView.setBackground(getContext().getResources().getDrawable(2131624210));
                    }
                    selectedConditions.get("sort_by").setmValue("最新");

                }
            } else if ("calorie".equals(key)) {
                String calorieKey = value.getmKey();
                try {
                    // For example, "30-120" splits into "30" and "120", which gives 3 and 12. A
                    // key without a dash falls back to the full span, and a key that does not
                    // parse hits the same fallback in the catch; integer division turns "35-120"
                    // into 3 and 12.
                    String[] split = calorieKey.split("-");
                    if (split.length > 1) {
                        calorieLow = Integer.parseInt(split[0]) / 10;
                        calorieHigh = Integer.parseInt(split[1]) / 10;
                    } else {
                        calorieLow = 0;
                        calorieHigh = 50;
                    }
                } catch (Exception e) {
                    calorieLow = 0;
                    calorieHigh = 50;
                }

                selectedConditions.get("calorie").setmValue(calorieKey);
            } else if ("coach_id".equals(key)) {
                // Exactly the coaches whose id equals the stored key are marked selected; the
                // others are cleared, and the entry's value becomes the matched coach's nick name.
                for (int j = 0; j < conditionBean.getCoaches().size(); j++) {
                    if (value.getmKey().equals(conditionBean.getCoaches().get(j).getId())) {
                        conditionBean.getCoaches().get(j).setSelected(true);
                        selectedConditions.get("coach_id").setmValue(conditionBean.getCoaches().get(j).getNick_name());
                    } else {
                        conditionBean.getCoaches().get(j).setSelected(false);
                    }
                }
            } else {
                // Finds the group whose key equals the entry's key, then selects the item whose
                // value equals the stored key. The default item 0 is cleared first but set again
                // if it is itself the match.
                for (int j = 0; j < (conditionBean.getOptions()).size(); j++) {
                    if (key.equals(conditionBean.getOptions().get(j).getKey())) {
                        for (int k = 0; k < conditionBean.getOptions().get(j).getItems().size(); k++) {
                            if (value.getmKey().equals(conditionBean.getOptions().get(j).getItems().get(k).getValue())) {
                                conditionBean.getOptions().get(j).getItems().get(0).setSelected(false);
                                conditionBean.getOptions().get(j).getItems().get(k).setSelected(true);
                            } else {
                                conditionBean.getOptions().get(j).getItems().get(k).setSelected(false);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true).init();

    }

    /**
     * Returns -1 after Reset until the next Confirm. Otherwise it returns the working-set size
     * without sort_by; for example, {sort_by, calorie} gives 1.
     */
    public int getFilterCount() {
        if (!filterApplied) {
            return -1;
        }

        if (!EmptyUtils.isNull(selectedConditions)) {
            if (selectedConditions.containsKey("sort_by")) {
                return selectedConditions.size() - 1;
            } else {
                return selectedConditions.size();
            }
        } else {
            return 0;
        }

    }

    /**
     * Without loaded options, the popup cannot be sized or filled, so options are requested with a
     * second argument of 1 instead (initData uses 2). Once they are loaded, it opens the popup.
     */
    public void onFilterClick() {
        if (EmptyUtils.isNull(conditionBean)) {
            getPresenter().loadCourseCondition(pageType, 1);
        } else {
            showFilterPopup();
        }
    }


    /**
     * Shows a toast only while both the base class's activity field and the host activity exist
     * and the host is not destroyed. isLight picks one of two icons, and any exception is
     * swallowed.
     */
    public void showToast(boolean isLight, String msg) {
        try {
            if ((this.activity != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                ToastUtils.showCustomToast(this.activity, new ToastBean("follow_toast", isLight ? 2131624218 : 2131624217, "", msg));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first call sets up the list once (layout manager, spacing, adapter, star listener), so
     * repeated loads do not stack item decorations. After that, a fresh page replaces the data and
     * scrolls to the top, and any other page is appended. Then both refresh indicators stop, the
     * cursor is stored and noMoreData follows hasNext.
     */
    public void bindRecordDetail(RecordDetail recordDetail, boolean fresh) {
        if (courseAdapter == null) {
            courseAdapter = new EvteTraAdapter(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // 设置列表项间距
            recyclerView.addItemDecoration(new SpacesItemDecoration(5));
            // 初始化适配器
            recyclerView.setAdapter(courseAdapter);
            // Forwards each star change with its row position, so the presenter callbacks can find
            // the row again.
            courseAdapter.setOnStarChangeListener((courseId, isStarred, position) -> toggleFavorite(courseId, isStarred, position));
            courseAdapter.replaceData(recordDetail.getItems());
        } else {
            if (fresh) {
                this.courseAdapter.replaceData(recordDetail.getItems());
                recyclerView.scrollToPosition(0);
            } else {
                this.courseAdapter.addData(recordDetail.getItems());
            }
        }
        // From now on, applyFilters triggers its own reloads.
        initialLoad = false;
        this.refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Used by the next requestCourses(false) to fetch the following page.
        nextPage = recordDetail.getNext();
        if (!recordDetail.isHasNext()) {
            setNoMoreData(true);
        } else {
            setNoMoreData(false);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493320;
    }

    /**
     * Setup order: register the receiver, read the page type, find the list, and request the
     * filter options. sort_by=date is seeded only in the working set, so the first page request
     * sends initialConditions, which stays empty unless applyFilters has run. Then the refresh and
     * load-more listeners are attached.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        registerReceiver();

        if (getArguments() != null) {
            if (!FormatUtils.isBlank(getArguments().getString("page_type"))) {
                pageType = getArguments().getString("page_type");
            }
        }
        recyclerView = findView(R.id.free_course_recycleview);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        getPresenter().loadCourseCondition(pageType, 2);

        if (selectedConditions != null) {
            ConditionSenceBean conditionSenceBean = new ConditionSenceBean();
            conditionSenceBean.setmKey("date");
            conditionSenceBean.setmValue("最新");
            selectedConditions.put("sort_by", conditionSenceBean);
        }

        this.requestCourses(true);

        // 设置下拉刷新和加载更多监听器
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Pull-to-refresh starts over from the first page and clears the end-of-list flag.
        // finishRefresh(4000) closes the header after 4 seconds at the latest; bindRecordDetail
        // closes it sooner when data arrives.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                nextPage = "";
                noMoreData = false;
                requestCourses(true);
                refreshlayout.finishRefresh(4000);

            }
        });

        // While more pages exist, it requests the next one, with a 4-second limit on the footer.
        // Otherwise the footer switches to its no-more-data state and nothing is requested.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!noMoreData) {
                    requestCourses(false);
                    refreshlayout.finishLoadMore(4000);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Retry clears the cursor and requests the first page again with the committed conditions.
        topView.onRetry(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                nextPage = "";
                requestCourses(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Releases what initData set up: the presenter's view reference and the broadcast
     * registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionHelper != null) {
            actionHelper.detachView();
        }
        // Unregisters the receiver registered in registerReceiver, which uses the same
        // application-wide manager.
        if (receiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(receiver);
        }
    }
}
