/*
 * Shows one page type of records in a paged list and lets the user filter it through a bottom
 * popup. Requests leave through the presenter in getData, and results come back through the three
 * update methods, which fill or extend the matching adapter and store the next page cursor in
 * nextPage, where an empty cursor means the first page. Two maps hold the filter state: hashMap is
 * the working copy the popup edits, and hashMapRequest is the copy sent with requests, replaced
 * only on commit or through setHashMap. The popup needs mConditionBean stored through
 * saveCondition before initPop runs, since its height, option list and coach list all come from
 * it.
 */
package com.branenex.client.ui.evtetra.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.event.ConditionEvent;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.evtetra.adapter.ConditionCoachAdapter;
import com.branenex.client.ui.evtetra.adapter.ConditionTypeAdapter;
import com.branenex.client.ui.evtetra.adapter.LivingPlanAdapter;
import com.branenex.client.ui.evtetra.present.CourseRecordContentPresent;
import com.branenex.client.ui.reord.EvteTraAdapter;
import com.branenex.client.ui.reord.RecordTrainAdapter;
import com.branenex.client.ui.reord.SpacesItemDecoration;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.SeekBarPressure;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic argument ties getPresent to the CourseRecordContentPresent that newPresent creates.
 */
public class RecordContentFragment extends BaseModelFragment<CourseRecordContentPresent> {
    /**
     * Found only inside initPop, so it stays null until the popup is first built;
     * setDefaultCondition checks for that.
     */
    private SeekBarPressure mSeekBar;
    /**
     * These belong to the popup layout and stay null until initPop inflates it.
     */
    private TextView tv_consume, tv_new, tv_hot;
    private RecyclerView rv_content;

    /**
     * Only the adapter matching the update method the presenter calls for mPageType gets created;
     * the others stay null.
     */
    private EvteTraAdapter mEvteTraAdapter;
    private RecordTrainAdapter mRecordTrainAdapter;
    private LivingPlanAdapter mLivingPlanAdapter;

    /**
     * Filter options and coaches for this page type, set through saveCondition; showScreen asks
     * the presenter for it while it is still unset.
     */
    private CourseConditionBean mConditionBean;
    private ConditionTypeAdapter adapter;
    private ConditionCoachAdapter conditionCoachAdapter;
    /**
     * Built once in initPop and reused on every later showing.
     */
    private PopupWindow mPopupWindow;
    private View contentView;

    /**
     * Filter sent with each request; it is replaced by a clone of hashMap on commit, so edits in
     * the open popup do not reach requests before then.
     */
    private HashMap<String, ConditionSenceBean> hashMapRequest = new HashMap<>();
    /**
     * Working filter the popup edits, keyed by filter name such as sort_by, calorie or coach_id;
     * setPushCondition matches each bean's mKey against option values and coach ids and writes a
     * label into its mValue.
     */
    private HashMap<String, ConditionSenceBean> hashMap = new HashMap<>();

    /**
     * Cursor returned with the last page; while empty, the next request fetches the first page and
     * the update methods replace the list instead of appending.
     */
    private String nextPage = "";
    /**
     * Stays true until an update method has applied a response; setHashMap uses it to defer
     * reloading while the first load is in flight.
     */
    private boolean isFrist = true;
    /**
     * Set from outside through setOver; while true, load more ends with no more data instead of
     * requesting.
     */
    private boolean isOver = false;
    private String mPageType;

    /**
     * Y positions of the last down and move events on the popup content, used for the swipe to
     * dismiss; both are reset when the popup closes.
     */
    private float mPosY, mCurPosY;

    /**
     * Calorie range in seek bar units worth 10 kcal each; 0 to 50 is the full range and means no
     * calorie filter.
     */
    private int mConsumeLow;
    private int mConsumeHigh;

    /**
     * Whether a filter count has been published; showConditionNum returns -1 while it is false.
     */
    private boolean isShowNum;

    /**
     * Set when setHashMap arrives before the first response; reloadIfPending then fetches again
     * with the new filter.
     */
    private boolean isReloadPending;

    public void setOver(boolean over) {
        isOver = over;
    }

    public boolean isFrist() {
        return isFrist;
    }

    /**
     * Makes the given filter both the working and the requested filter. The clones are shallow, so
     * all three maps share the same ConditionSenceBean objects and setPushCondition may change
     * their mValue. Before any response has been applied, the reload waits for reloadIfPending
     * instead of running at once.
     */
    public void setHashMap(HashMap<String, ConditionSenceBean> hashMap) {
        this.hashMap = (HashMap<String, ConditionSenceBean>) hashMap.clone();
        this.hashMapRequest = (HashMap<String, ConditionSenceBean>) hashMap.clone();
        if (!isFrist) {
            nextPage = "";
            isOver = false;
            getData();
        } else {
            isReloadPending = true;
        }
        // Brings an already built popup in line with the new working filter; without one, initPop
        // does this when it first builds it.
        if (!Empty.check(mPopupWindow)) {
            setPushCondition();
        }
        // Here hashMap is the parameter, which shadows the field. The posted count leaves out
        // sort_by: a map holding sort_by, calorie and coach_id posts 2. An empty map posts 0 and
        // leaves isShowNum as it was.
        if (Empty.check(hashMap)) {
            EventBus.getDefault().post(new ConditionEvent(0));
        } else {
            if (hashMap.containsKey("sort_by")) {
                EventBus.getDefault().post(new ConditionEvent(hashMap.size() -1));
            } else {
                EventBus.getDefault().post(new ConditionEvent(hashMap.size()));
            }
            isShowNum = true;
        }

    }

    /**
     * The page type stored here is read back in initData and picks both the request in getData and
     * the popup layout in initPop.
     */
    public static RecordContentFragment newInstance(String pageType) {
        RecordContentFragment fragment = new RecordContentFragment();
        Bundle args = new Bundle();
        args.putString("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the page type, requests screen data and loads the first page, then wires pull to
     * refresh, load more and retry. The date sort put into hashMap replaces any sort_by a prior
     * setHashMap left there, but hashMapRequest is not touched.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != getArguments() && !StringUtils.isEmpty(getArguments().getString("page_type"))) {
            mPageType = getArguments().getString("page_type");
        }
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        // The second argument separates this call from the one in showScreen, which passes 1.
        getPresent().getScreenData(mPageType, 2);

        if (hashMap != null) {
            ConditionSenceBean senceBean = new ConditionSenceBean();
            senceBean.setmKey("date");
            senceBean.setmValue("最新");
            hashMap.put("sort_by", senceBean);
        }
        // getData clears isReloadPending, so a filter set through setHashMap before this point
        // goes out with this first request instead of causing a second one.
        getData();

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from the first page and re-enables load more.
                nextPage = "";
                isOver = false;
                getData();
                // Schedules the end of the refresh animation 4000 ms later so it stops even
                // without a response; the update methods end it sooner when data arrives.
                refreshLayout.finishRefresh(4000);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isOver only changes through setOver, so load more keeps requesting with the
                // stored cursor until that is called.
                if (!isOver) {
                    getData();
                    refreshLayout.finishLoadMore(4000);
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Retry starts again from the first page but leaves isOver as it is.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage = "";
                getData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public CourseRecordContentPresent newPresent() {
        return new CourseRecordContentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recore_content;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return true;
    }

    /**
     * Sends the request for the current page type with nextPage as cursor; live_plan requests
     * carry no filter. Clearing isReloadPending first marks any pending filter change as covered
     * by this request.
     */
    public void getData() {
        isReloadPending = false;
        if ("training_plan".equals(mPageType)) {
            getPresent().getMelmeTraData(nextPage, hashMapRequest);
        } else if ("live_plan".equals(mPageType)) {
            getPresent().getLivingPlanData(nextPage);
        } else {
            getPresent().getCourseData(mPageType, nextPage, hashMapRequest);
        }
    }

    /**
     * Applies one page of courses. The first call sets up layout, spacing and adapter; later calls
     * check nextPage, which still holds the cursor of the request that produced items, to choose
     * between replacing and appending. The cursor is overwritten only after that check, so the
     * order of these steps matters.
     */
    public void updateCourseView(RecordDetail items) {
        if (mEvteTraAdapter == null) {
            mEvteTraAdapter = new EvteTraAdapter(getActivity());
            rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Spacing is added only on first setup, so later pages do not stack decorations.
            rv_content.addItemDecoration(new SpacesItemDecoration(5));
            rv_content.setAdapter(mEvteTraAdapter);
            mEvteTraAdapter.setData(items.getItems());
        } else {
            // An empty cursor means this answers a first page request from refresh, retry, commit
            // or setHashMap, so the list is replaced and scrolled back to the top.
            if (Empty.check(nextPage)) {
                mEvteTraAdapter.setData(items.getItems());
                rv_content.scrollToPosition(0);
            } else {
                mEvteTraAdapter.addData(items.getItems());
            }
        }
        // From now on setHashMap reloads at once instead of deferring.
        isFrist = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The stored cursor is what getData sends for the next load more.
        nextPage = items.getNext();
        // Runs after the cursor is stored; if it reloads, it resets the cursor to empty so that
        // response replaces the list.
        reloadIfPending();
    }

    /**
     * Same flow as updateCourseView for training plans, except that the first page goes straight
     * into the adapter constructor and no spacing is added.
     */
    public void updateMelmeTraView(RecordTrainBean items) {
        if (mRecordTrainAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rv_content.setLayoutManager(linearLayoutManager);
            mRecordTrainAdapter = new RecordTrainAdapter(getContext(), items.getItems());
            rv_content.setAdapter(mRecordTrainAdapter);
        } else {
            if (Empty.check(nextPage)) {
                mRecordTrainAdapter.setData(items.getItems());
                rv_content.scrollToPosition(0);
            } else {
                mRecordTrainAdapter.addData(items.getItems());
            }
        }
        isFrist = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        nextPage = items.getNext();
        reloadIfPending();
    }

    /**
     * Same flow for live plans, whose requests ignore the filter maps.
     */
    public void updateLivingPlanView(LivingPlanBean items) {
        if (mLivingPlanAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rv_content.setLayoutManager(linearLayoutManager);
            mLivingPlanAdapter = new LivingPlanAdapter(getContext(), items.getItems());
            rv_content.setAdapter(mLivingPlanAdapter);
        } else {
            if (Empty.check(nextPage)) {
                mLivingPlanAdapter.setData(items.getItems());
                rv_content.scrollToPosition(0);
            } else {
                mLivingPlanAdapter.addData(items.getItems());
            }
        }
        isFrist = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        nextPage = items.getNext();
        reloadIfPending();
    }

    /**
     * Refetches the first page with the filter that setHashMap stored while the first load was in
     * flight.
     */
    private void reloadIfPending() {
        if (isReloadPending) {
            nextPage = "";
            isOver = false;
            getData();
        }
    }

    /**
     * Asks the presenter for the filter data when none is stored yet; otherwise opens the popup at
     * once.
     */
    public void showScreen() {
        if (Empty.check(mConditionBean)) {
            getPresent().getScreenData(mPageType, 1);
        } else {
            initPop();
        }
    }

    /**
     * Builds the popup on the first call and reuses it afterwards, then dims the window and shows
     * the popup at the bottom. mConditionBean must be set beforehand. On later calls only the seek
     * bar, its label and the two lists are refreshed, showing whatever setDefaultCondition or
     * setPushCondition last wrote into mConditionBean.
     */
    public void initPop() {
        if (Empty.check(mPopupWindow)) {
            contentView = View.inflate(getContext(), R.layout.pop_condition_layout, null);
            // The popup is as tall as its content needs, capped at 90% of the screen: with 3
            // options it wants 3 times dp_56 plus dp_115 and dp_330, and training plans leave out
            // dp_115 since they hide the calorie block.
            int height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.9);
            int conditionHeight = (int) (mConditionBean.getOptions().size() * getResources().getDimension(R.dimen.dp_56));
            if ("training_plan".equals(mPageType)) {
                conditionHeight = (int) (conditionHeight + 0 + getResources().getDimension(R.dimen.dp_330));
            } else {
                conditionHeight = (int) ((int) (conditionHeight + getResources().getDimension(R.dimen.dp_115)) + getResources().getDimension(R.dimen.dp_330));
            }
            if (conditionHeight < height) {
                height = conditionHeight;
            }
            // The last argument makes the popup focusable, so it takes touches and the back key
            // while shown.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);

            RelativeLayout rl_title = contentView.findViewById(R.id.rl_title);
            TextView tv_title = contentView.findViewById(R.id.tv_title);
            tv_new = contentView.findViewById(R.id.tv_new);
            tv_hot = contentView.findViewById(R.id.tv_hot);
            TextView tv_reset = contentView.findViewById(R.id.tv_reset);
            TextView tv_commit = contentView.findViewById(R.id.tv_commit);
            RecyclerView rv_condition = contentView.findViewById(R.id.rv_condition);
            tv_consume = contentView.findViewById(R.id.tv_consume);
            LinearLayout ll_consume = contentView.findViewById(R.id.ll_consume);
            mSeekBar = contentView.findViewById(R.id.seekBar);
            RecyclerView rv_coach = contentView.findViewById(R.id.rv_coach);

            // With no request filter yet, the popup starts from defaults; otherwise its selections
            // are rebuilt from the working hashMap.
            if (Empty.check(hashMapRequest) || hashMapRequest.size() == 0) {
                setDefaultCondition();
            } else {
                setPushCondition();
            }
            // These run after the calls above so the seek bar and label show the range those calls
            // set; tv_consume is found only just above, so showConsumeText cannot run earlier.
            mSeekBar.setProgressLow(mConsumeLow);
            mSeekBar.setProgressHigh(mConsumeHigh);
            showConsumeText();

            // Training plans get their own title and no calorie range.
            if ("training_plan".equals(mPageType)) {
                tv_title.setText("计划筛选");
                ll_consume.setVisibility(View.GONE);
            } else {
                tv_title.setText("课程筛选");
                ll_consume.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rv_condition.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new ConditionTypeAdapter(getContext(), mConditionBean.getOptions());
            rv_condition.setAdapter(adapter);

            LinearLayoutManager coachLayoutManager = new LinearLayoutManager(getContext());
            rv_coach.setLayoutManager(coachLayoutManager);
            coachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            conditionCoachAdapter = new ConditionCoachAdapter(getContext(), mConditionBean.getCoaches());
            rv_coach.setAdapter(conditionCoachAdapter);

            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.AnimTheme);

            // Undoes the dimming from the end of initPop and clears the swipe positions so the
            // next showing starts with no leftover drag distance.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1f;
                    getActivity().getWindow().setAttributes(params);
                    mPosY = 0;
                    mCurPosY = 0;
                }
            });

            // Selections only change the working hashMap, and deselecting removes the key; nothing
            // is requested until commit.
            adapter.setListener(new ConditionTypeAdapter.OnTransmitDataListener() {
                @Override
                public void transmitData(String key, ConditionSenceBean data, boolean isSelect) {
                    if (hashMap != null) {
                        if (isSelect) {
                            hashMap.put(key, data);
                        } else {
                            if (hashMap.containsKey(key)) {
                                hashMap.remove(key);
                            }
                        }
                    }
                }
            });

            // Coach picks follow the same rule, also touching only the working hashMap.
            conditionCoachAdapter.setListener(new ConditionCoachAdapter.OnTransmitCoachListener() {
                @Override
                public void transmitData(String key, ConditionSenceBean data, boolean isSelect) {
                    if (hashMap != null) {
                        if (isSelect) {
                            hashMap.put(key, data);
                        } else {
                            if (hashMap.containsKey(key)) {
                                hashMap.remove(key);
                            }
                        }
                    }
                }
            });

            // Styles the hot label as selected and switches the working sort to the hot key.
            tv_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_hot.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    tv_hot.setBackground(getContext().getResources().getDrawable(R.mipmap.hot_new_bg));
                    tv_new.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    tv_new.setTextColor(getContext().getResources().getColor(R.color.color_787776));

                    if (hashMap != null) {
                        ConditionSenceBean senceBean = new ConditionSenceBean();
                        senceBean.setmKey("hot");
                        senceBean.setmValue("最热");
                        hashMap.put("sort_by", senceBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Mirror of the hot handler, switching the working sort back to date.
            tv_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_new.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    tv_new.setBackground(getContext().getResources().getDrawable(R.mipmap.hot_new_bg));
                    tv_hot.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    tv_hot.setTextColor(getContext().getResources().getColor(R.color.color_787776));

                    if (hashMap != null) {
                        ConditionSenceBean senceBean = new ConditionSenceBean();
                        senceBean.setmKey("date");
                        senceBean.setmValue("最新");
                        hashMap.put("sort_by", senceBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Dragging changes only the range fields and the label; the calorie entry reaches
            // hashMap in saveCalorie on commit. The doubles are truncated, so 12.7 becomes 12.
            mSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
                @Override
                public void onProgressBefore() {

                }

                @Override
                public void onProgressAfter() {

                }

                @Override
                public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                    mConsumeLow = (int) progressLow;
                    mConsumeHigh = (int) progressHigh;
                    showConsumeText();
                }
            });

            mSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (v.getId()) {
                        case R.id.seekBar:
                            // Stops the scrolling parent from taking over the drag while a thumb
                            // moves and hands control back on release; returning false still lets
                            // the seek bar handle the event.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                    }
                    return false;
                }
            });

            // Resets selections, range and sort in the popup and in hashMap, but not
            // hashMapRequest, so the list keeps its current filter unless the user commits.
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultCondition();
                    // Matches what showConsumeText shows for the full 0 to 50 range that
                    // setDefaultCondition has just set.
                    tv_consume.setText("无限");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (conditionCoachAdapter != null) {
                        conditionCoachAdapter.notifyDataSetChanged();
                    }
                    if (hashMap != null) {
                        hashMap.clear();
                        ConditionSenceBean senceBean = new ConditionSenceBean();
                        senceBean.setmKey("date");
                        senceBean.setmValue("最新");
                        hashMap.put("sort_by", senceBean);
                    }
                    // Hides the filter count until the next commit or setHashMap.
                    isShowNum = false;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            // Commits the working filter: saves the calorie entry, posts the count, closes the
            // popup, then reloads the first page and reports the filter to analytics.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs first so both the count and the request include the calorie entry.
                    saveCalorie();
                    if (Empty.check(hashMap)) {
                        EventBus.getDefault().post(new ConditionEvent(0));
                    } else {
                        if (hashMap.containsKey("sort_by")) {
                            EventBus.getDefault().post(new ConditionEvent(hashMap.size() -1));
                        } else {
                            EventBus.getDefault().post(new ConditionEvent(hashMap.size()));
                        }
                        isShowNum = true;
                    }
                    // Dismissing triggers the listener that restores the window alpha.
                    mPopupWindow.dismiss();
                    nextPage = "";
                    // The old request map is cleared and swapped for a fresh clone, so later popup
                    // edits stay out of requests until the next commit.
                    hashMapRequest.clear();
                    hashMapRequest = (HashMap<String, ConditionSenceBean>) hashMap.clone();
                    // Must follow the swap above, since getData sends hashMapRequest.
                    getData();
                    pushDataToSence();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Swiping down on the popup content dismisses it
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A downward drag over 25 pixels closes the popup: down at y 100 and
                            // last move at 140 gives 40 and dismisses, while an upward drag gives
                            // a negative difference and does not.
                            if (mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > 25) {
                                if (null != mPopupWindow) {
                                    mPopupWindow.dismiss();
                                }
                            }
                            break;
                    }
                    // Returning true consumes every touch on the content view so the down and move
                    // events keep arriving for the swipe check.
                    return true;
                }
            });
        } else {
            // The popup already exists, so only the range and both lists are brought up to date
            // before it shows again.
            if (mSeekBar != null) {
                showConsumeText();
                mSeekBar.setProgressLow(mConsumeLow);
                mSeekBar.setProgressHigh(mConsumeHigh);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (conditionCoachAdapter != null) {
                conditionCoachAdapter.notifyDataSetChanged();
            }
        }
        // Dims the window behind the popup; the dismiss listener sets alpha back to 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Shows the calorie range of mConsumeLow and mConsumeHigh in tv_consume. */
    private void showConsumeText() {
        // Values are tenths of the kcal shown: low 5 and high 20 read 50kcal - 200kcal, and low
        // and high both 12 read 120kcal.
        if (mConsumeLow == 0 && mConsumeHigh == 50) {
            tv_consume.setText("无限");
        } else {
            if (mConsumeLow == mConsumeHigh) {
                tv_consume.setText(mConsumeHigh * 10 + "kcal");
            } else {
                tv_consume.setText(mConsumeLow * 10 + "kcal - " + mConsumeHigh * 10 + "kcal");
            }
        }
    }

    /**
     * Writes the range into the working filter in kcal: low 5 and high 20 store 50-200 as both key
     * and value, which setPushCondition divides by 10 to get back 5 and 20. The full range removes
     * the entry, so no calorie filter is sent.
     */
    public void saveCalorie() {
        if (mConsumeHigh == 50 && mConsumeLow == 0) {
            if (hashMap.containsKey("calorie")) {
                hashMap.remove("calorie");
            }
        } else {
            ConditionSenceBean sceneBean = new ConditionSenceBean();
            sceneBean.setmKey(mConsumeLow * 10 + "-" + mConsumeHigh * 10);
            sceneBean.setmValue(mConsumeLow * 10 + "-" + mConsumeHigh * 10);
            hashMap.put("calorie", sceneBean);
        }
    }

    /**
     * Reports the committed filter as one analytics event, each entry becoming filter_ plus its
     * key with the bean's label. live_plan pages report nothing, and page types not listed below
     * are reported without a filter_type.
     */
    public void pushDataToSence() {
        if ("training_plan".equals(mPageType)) {
            HashMap map = new HashMap<>();
            for (Map.Entry<String, ConditionSenceBean> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().getmValue();
                map.put("filter_" + key, value);
            }
            map.put("filter_type", "训练计划");
            SensorsDataUtil.getInstance().trackWithPublicData("click_confirm_filter", map);
        } else if (!"live_plan".equals(mPageType)) {
            HashMap map = new HashMap<>();
            for (Map.Entry<String, ConditionSenceBean> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().getmValue();
                map.put("filter_" + key, value);
            }
            if ("fitness".equals(mPageType)) {
                map.put("filter_type", "健身");
            } else if ("yoga".equals(mPageType)) {
                map.put("filter_type", "瑜伽");
            } else if ("running".equals(mPageType)) {
                map.put("filter_type", "跑步");
            } else if ("fast".equals(mPageType)) {
                map.put("filter_type", "快走");
            } else if ("cycle".equals(mPageType)) {
                map.put("filter_type", "单车");
            } else if ("elliptical".equals(mPageType)) {
                map.put("filter_type", "椭圆机");
            }
            SensorsDataUtil.getInstance().trackWithPublicData("click_confirm_filter", map);
        }
    }

    /**
     * Returns -1 while no count has been published, else the number of filter entries not counting
     * sort_by: sort_by plus calorie returns 1.
     */
    public int showConditionNum() {
        if (isShowNum) {
            if (!Empty.check(hashMap)) {
                if (hashMap.containsKey("sort_by")) {
                    return hashMap.size() - 1;
                } else {
                    return hashMap.size();
                }
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * Marks the first item of each option group selected and every other item and every coach
     * unselected, puts the range back to 0 to 50 and styles the date sort as chosen. It does not
     * touch hashMap; callers reset that themselves.
     */
    public void setDefaultCondition() {
        if (!Empty.check(mConditionBean.getOptions())) {
            for (int i = 0; i < mConditionBean.getOptions().size(); i++) {
                for (int j = 0; j < mConditionBean.getOptions().get(i).getItems().size(); j++) {
                    if (j == 0) {
                        mConditionBean.getOptions().get(i).getItems().get(j).setSelected(true);
                    } else {
                        mConditionBean.getOptions().get(i).getItems().get(j).setSelected(false);
                    }
                }
            }
        }

        if (!Empty.check(mConditionBean.getCoaches())) {
            for (int i = 0; i < mConditionBean.getCoaches().size(); i++) {
                mConditionBean.getCoaches().get(i).setSelected(false);
            }
        }
        // The seek bar exists only after initPop, so before that just the fields below are reset.
        if (!Empty.check(mSeekBar)) {
            mSeekBar.setProgressHigh(50);
            mSeekBar.setProgressLow(0);
            mConsumeLow = 0;
            mConsumeHigh = 50;
        }
        if (tv_new != null) {
            tv_new.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_new.setBackground(getContext().getResources().getDrawable(R.mipmap.hot_new_bg));
        }
        if (tv_hot != null) {
            tv_hot.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tv_hot.setTextColor(getContext().getResources().getColor(R.color.color_787776));
        }
        mConsumeLow = 0;
        mConsumeHigh = 50;
    }

    /**
     * Starts from defaults and then applies each entry of the working hashMap to mConditionBean,
     * the sort labels and the range fields, also rewriting each bean's mValue into a label for
     * analytics. The seek bar itself picks up the new range the next time initPop runs.
     */
    public void setPushCondition() {
        setDefaultCondition();

        for (Map.Entry<String, ConditionSenceBean> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            ConditionSenceBean value = entry.getValue();

            if ("sort_by".equals(key)) {
                // Only the hot key selects hot; any other sort key is styled as date, with tv_hot
                // left unselected from the defaults.
                if ("hot".equals(value.getmKey())) {
                    if (tv_hot != null) {
                        tv_hot.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                        tv_hot.setBackground(getContext().getResources().getDrawable(R.mipmap.hot_new_bg));
                    }
                    if (tv_new != null) {
                        tv_new.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                        tv_new.setTextColor(getContext().getResources().getColor(R.color.color_787776));
                    }
                    hashMap.get("sort_by").setmValue("最热");
                } else {
                    if (tv_new != null) {
                        tv_new.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                        tv_new.setBackground(getContext().getResources().getDrawable(R.mipmap.hot_new_bg));
                    }
                    hashMap.get("sort_by").setmValue("最新");
                }
            } else if ("calorie".equals(key)) {
                // The key is expected as low-high in kcal; a single part or an unparsable number
                // falls back to the full range, so 50-200 gives 5 and 20 while abc gives 0 and 50.
                String calorie = value.getmKey();
                try {
                    String[] split = calorie.split("-");
                    if (split.length > 1) {
                        mConsumeLow = (Integer.parseInt(split[0])) / 10;
                        mConsumeHigh = (Integer.parseInt(split[1])) / 10;
                    } else {
                        mConsumeLow = 0;
                        mConsumeHigh = 50;
                    }
                } catch (Exception e) {
                    mConsumeLow = 0;
                    mConsumeHigh = 50;
                }
                hashMap.get("calorie").setmValue(calorie);
            } else if ("coach_id".equals(key)) {
                // Selects the coach whose id equals the key and uses that coach's nick name as the
                // label; if none matches, every coach stays unselected and the label is unchanged.
                for (int i = 0; i < mConditionBean.getCoaches().size(); i++) {
                    if (value.getmKey().equals(mConditionBean.getCoaches().get(i).getId())) {
                        mConditionBean.getCoaches().get(i).setSelected(true);
                        hashMap.get("coach_id").setmValue(mConditionBean.getCoaches().get(i).getNick_name());
                    } else {
                        mConditionBean.getCoaches().get(i).setSelected(false);
                    }
                }

            } else {
                // Any other key names an option group; the item whose value equals the bean's key
                // is selected, and item 0, which setDefaultCondition selected, is cleared. If item
                // 0 itself matches, it is cleared and then selected again.
                for (int i = 0; i < mConditionBean.getOptions().size(); i++) {
                    if (key.equals(mConditionBean.getOptions().get(i).getKey())) {
                        for (int j = 0; j < mConditionBean.getOptions().get(i).getItems().size(); j++) {
                            if (value.getmKey().equals(mConditionBean.getOptions().get(i).getItems().get(j).getValue())) {
                                mConditionBean.getOptions().get(i).getItems().get(0).setSelected(false);
                                mConditionBean.getOptions().get(i).getItems().get(j).setSelected(true);
                            } else {
                                mConditionBean.getOptions().get(i).getItems().get(j).setSelected(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty result is ignored, so an earlier stored filter set stays in place.
     */
    public void saveCondition(CourseConditionBean data) {
        if (!Empty.check(data)) {
            this.mConditionBean = data;
        }
    }
}
