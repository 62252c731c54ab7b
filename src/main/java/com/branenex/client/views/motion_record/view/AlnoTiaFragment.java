/*
 * Shows a paged list of records grouped by month beneath a cards row, with a sticky header for the
 * month group at the top of the list and a year/month picker that filters the list. initData wires
 * the adapter, the load-more footer and the scroll listener, then asks the presenter for the
 * cards. addCards keeps that row and requests the first records page, and renderRecords builds the
 * rows from each response. The items list is handed to the adapter, so each change to it is
 * followed by a notify call. nextPage and monthFilter are passed to every loadDortaNix call, with
 * action 1 for a fresh or filtered load, 2 for the next page and 3 for a reset.
 */
package com.branenex.client.views.motion_record.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.AlnoTiaCardsBean;
import com.branenex.client.models.pojo.AlnoTiaEmptyBean;
import com.branenex.client.models.pojo.AlnoTiaMonthBean;
import com.branenex.client.models.pojo.DortaNixBean;
import com.branenex.client.views.living.CourseEvaluationActivity;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import alnotia.data.AlnoTiaPresenter;

import app.dortanix.EmptyRecordBinder;
import app.dortanix.MonthGroupBinder;
import app.dortanix.AlnoTiaCardsAdapter;
import app.dortanix.DortaNixItemBinder;

import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;

@QAPMInstrumented
public class AlnoTiaFragment extends BaseModelFragment<AlnoTiaPresenter> implements OnItemMultiClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * The adapter reads the items list set in initData, so rows are changed through items and then
     * announced with notify calls.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private MonthGroupBinder monthBinder;
    private DortaNixItemBinder itemBinder;
    private AlnoTiaCardsAdapter cardsBinder;
    private EmptyRecordBinder emptyBinder;
    /**
     * Stays null when newInstance was not used or page_type was blank, and is then passed as is to
     * every presenter request.
     */
    private String pageType;
    /**
     * Tab position from the arguments, forwarded to CourseEvaluationActivity; the method
     * parameters named position are row indexes instead.
     */
    private int position;
    private LinearLayoutManager layoutManager;
    private RelativeLayout stickyHeader;
    /**
     * Last first-visible row seen by the scroll listener; the header text is recomputed only when
     * this changes, not on every scroll pixel.
     */
    private int firstVisiblePosition = 0;
    private TextView yearText, monthText, countText, detailText;
    /**
     * Paging cursor from the last response's getNext(); it is reset to empty whenever a filter is
     * picked or cleared, so loading starts again from the first page.
     */
    private String nextPage = "";
    private ImageView closeImage;
    /**
     * Empty means no filter; otherwise the picker sets it as year, a dash and the month number.
     */
    private String monthFilter = "";
    private OptionsPickerView pickerView;
    /**
     * Kept so each full rebuild in renderRecords can put the cards row back at index 0.
     */
    private AlnoTiaCardsBean cardsBean;
    /**
     * Month groups already inserted as header rows, keyed by group; it spans pages so a group
     * split across two pages gets one header.
     */
    private HashMap<String, DortaNixBean.MonthGroupBean> groupMap = new HashMap<>();
    /**
     * Row waiting for an evaluation result; -1 means none.
     */
    private int feedbackPosition = -1;

    /**
     * Fills the sticky header from one month group; the detail line joins each entry as
     * title:count with two spaces between them, so entries A with 2 and B with 3 give "A:2  B:3".
     */
    private void updateHeader(DortaNixBean.MonthGroupBean monthGroupBean) {
        monthText.setText(DateUtils.formatMonth(monthGroupBean.getMonth()) + "月");
        countText.setText(monthGroupBean.getCount() + "");
        yearText.setText(monthGroupBean.getYear() + "");
        StringBuilder detailInfo = new StringBuilder();
        for (int i = 0; i < monthGroupBean.getItems().size(); i++) {
            if (i == 0) {
                detailInfo.append(monthGroupBean.getItems().get(i).getTitle() + ":" + monthGroupBean.getItems().get(i).getCount());
            } else {
                detailInfo.append("  " + monthGroupBean.getItems().get(i).getTitle() + ":" + monthGroupBean.getItems().get(i).getCount());
            }
        }
        detailText.setText(detailInfo.toString());
    }

    /**
     * Arguments are read back in initData under the same keys, page_type and mPosition.
     */
    public static AlnoTiaFragment newInstance(String type, int position) {
        AlnoTiaFragment fragment = new AlnoTiaFragment();
        Bundle args = new Bundle();
        args.putString("page_type", type);
        args.putInt("mPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_record;
    }

    @Override
    public void initData(Bundle bundle) {
        // Both values are read only when page_type is present and not blank, so a missing type
        // also leaves position at 0.
        if (getArguments() != null && !FormatUtils.isBlank(getArguments().getString("page_type"))) {
            pageType = getArguments().getString("page_type");
            position = getArguments().getInt("mPosition");
        }
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        stickyHeader = (RelativeLayout) findView(R.id.sticky_header);
        monthText = (TextView) findView(R.id.month);
        yearText = (TextView) findView(R.id.year);
        countText = (TextView) findView(R.id.count);
        detailText = (TextView) findView(R.id.detail);
        closeImage = (ImageView) findView(R.id.close);
        closeImage.setOnClickListener(this);
        monthText.setOnClickListener(this);
        stickyHeader.setOnClickListener(this);
        monthBinder = new MonthGroupBinder(getContext(), this);
        itemBinder = new DortaNixItemBinder(getActivity(), this);
        cardsBinder = new AlnoTiaCardsAdapter(getActivity(), this);
        emptyBinder = new EmptyRecordBinder();
        // Each row class maps to one binder, so every object added to items must be one of these
        // four types.
        adapter.register(DortaNixBean.MonthGroupBean.class, monthBinder);
        adapter.register(DortaNixBean.ItemsBeanX.ItemsBean.class, itemBinder);
        adapter.register(AlnoTiaCardsBean.class, cardsBinder);
        adapter.register(AlnoTiaEmptyBean.class, emptyBinder);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; rows change only through load-more, the picker, or a new cards
        // result.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the footer animation after a 4000 ms delay in case no response comes back;
                // renderRecords ends it at once when the page arrives.
                refreshLayout.finishLoadMore(4000);
                // Action 2 makes renderRecords append to the current rows instead of rebuilding
                // them.
                getPresenter().loadDortaNix(pageType, nextPage, monthFilter, 2);
            }
        });
        // Keeps up to 200 off-screen row views cached so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(200);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Starts the load chain: cards come first, then addCards requests the records page.
        getPresenter().loadMotionCards(pageType);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Row 0 is the cards row, so the sticky header is hidden only while that row is
                // the first one visible.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition == 0) {
                    stickyHeader.setVisibility(View.GONE);
                } else {
                    stickyHeader.setVisibility(View.VISIBLE);
                }
                if (AlnoTiaFragment.this.firstVisiblePosition != firstVisiblePosition) {
                    AlnoTiaFragment.this.firstVisiblePosition = firstVisiblePosition;
                    // Moves the header back to the top edge each time the first visible row
                    // changes.
                    stickyHeader.setY(0);
                    // The header text changes only when a month group row reaches the top; between
                    // groups it keeps showing the last group set.
                    if (AlnoTiaFragment.this.firstVisiblePosition > -1
                            && items.size() > AlnoTiaFragment.this.firstVisiblePosition
                            && items.get(AlnoTiaFragment.this.firstVisiblePosition) instanceof DortaNixBean.MonthGroupBean) {
                        // Scrolling up: the sticky header shows the previous month group
                        if (dy <= 0) {
                            // Searches upward for the group before the one now at the top; when
                            // none exists, such as the first group, the header keeps its text.
                            for (int i = AlnoTiaFragment.this.firstVisiblePosition - 1; i >= 0; i--) {
                                if (items.get(i) instanceof DortaNixBean.MonthGroupBean) {
                                    updateHeader(((DortaNixBean.MonthGroupBean) items.get(i)));
                                    break;
                                }
                            }
                        } else {
                            // Scrolling down puts this group at the top, so the header shows it.
                            updateHeader(((DortaNixBean.MonthGroupBean) items.get(AlnoTiaFragment.this.firstVisiblePosition)));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!EmptyUtils.isNull(adapter)) {
            // Rebinds row 0, the cards row, on every result no matter which request it answers.
            adapter.notifyItemChanged(0);
        }
        // onBaseItemMultiClick passes 1 as the second argument to CourseEvaluationActivity.start
        // and stores the row in feedbackPosition before it does.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The bounds check guards against the list having been rebuilt to fewer rows while the
            // evaluation screen was open.
            if (feedbackPosition > -1 && feedbackPosition < adapter.getItemCount()) {
                ((DortaNixBean.ItemsBeanX.ItemsBean) adapter.getItems().get(feedbackPosition)).setHave_feedback(true);
                adapter.notifyItemChanged(feedbackPosition);
                // Cleared so a later result cannot mark the same row again.
                feedbackPosition = -1;
            }

        }
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // Type 1210 requests the month list, as a tap on the sticky header does; type 1211 opens
        // the evaluation screen for a record row.
        if (type == 1210) {
            getPresenter().loadMonthRecords(pageType);
        } else if (type == 1211 && data instanceof DortaNixBean.ItemsBeanX.ItemsBean) {
            // Saved so onActivityResult can flag this row as having feedback once the evaluation
            // comes back.
            feedbackPosition = position;
            DortaNixBean.ItemsBeanX.ItemsBean itemsBean = (DortaNixBean.ItemsBeanX.ItemsBean) data;
            // Passes the fragment's tab position and the row index so the result can be routed
            // back to this row.
            CourseEvaluationActivity.start(getActivity(), 1, itemsBean.getId() + "", itemsBean.getTitle(), 2, this.position, position);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // Only the sticky header starts a load here; the tracking calls run for every click,
        // whatever the view.
        if (view.getId() == R.id.sticky_header) {
            getPresenter().loadMonthRecords(pageType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds each cards row when the fragment comes back, so its content is drawn again from
        // the bean.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof AlnoTiaCardsBean) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public AlnoTiaPresenter newPresent() {
        return new AlnoTiaPresenter();
    }


    /**
     * position is a row index into items. Any row up to and including the last can be
     * updated.
     */
    public void applyFeedback(HashMap<String, String> map, int position) {
        if (!EmptyUtils.isNull(adapter)) {
            // A negative position is not checked here; only the upper bound is.
            if (position < items.size()) {
                if (items.get(position) instanceof DortaNixBean.ItemsBeanX.ItemsBean) {
                    // Builds the labels in a fixed order: coach, then music, then course, each
                    // only when its key is present; the course text gets no prefix.
                    List<String> feedbackLabels = new ArrayList<>();
                    if (map.containsKey("for_coach")) {
                        feedbackLabels.add("老师" + map.get("for_coach"));
                    }
                    if (map.containsKey("for_music")) {
                        feedbackLabels.add("音乐" + map.get("for_music"));
                    }
                    if (map.containsKey("for_course")) {
                        feedbackLabels.add(map.get("for_course"));
                    }
                    ((DortaNixBean.ItemsBeanX.ItemsBean) items.get(position)).setFeedbacks(feedbackLabels);
                    adapter.notifyItemChanged(position);
                }
            }
        }

    }

    public void showMonthPicker(List<AlnoTiaMonthBean> monthBeans) {
        // Second picker level: one list of month labels per year bean, in the same order as
        // monthBeans, with 月 added to each month.
        ArrayList<ArrayList<String>> monthOptions = new ArrayList<>();
        for (int i = 0; i < monthBeans.size(); i++) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (int j = 0; j < monthBeans.get(i).getMonths().size(); j++) {
                arrayList.add(monthBeans.get(i).getMonths().get(j) + "月");
            }
            monthOptions.add(arrayList);
        }
        pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // Filter is "<year>-<month>"
                monthFilter = monthBeans.get(options1).getPickerViewText() + "-" + monthOptions.get(options1).get(option2).replace("月", "");
                nextPage = "";
                // Action 1 rebuilds the list from the first page under the new filter.
                getPresenter().loadDortaNix(pageType, nextPage, monthFilter, 1);
            }
        })
                .setLayoutRes(R.layout.view_workout_history_filter, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView confirmText = (TextView) v.findViewById(R.id.confirm);
                        TextView cancelText = v.findViewById(R.id.cancel);
                        TextView resetText = v.findViewById(R.id.reset);
                        confirmText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                QAPMActionInstrumentation.onClickEventEnter(v, this);
                                // returnData hands the wheels' current selection to the
                                // OnOptionsSelectListener above, which applies the filter.
                                pickerView.returnData();
                                pickerView.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                QAPMActionInstrumentation.onClickEventExit();
                            }
                        });
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                QAPMActionInstrumentation.onClickEventEnter(v, this);
                                pickerView.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                QAPMActionInstrumentation.onClickEventExit();
                            }
                        });
                        resetText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                QAPMActionInstrumentation.onClickEventEnter(v, this);
                                // Reset clears the filter and reloads with action 3, which also
                                // scrolls the list back to the top.
                                pickerView.dismiss();
                                monthFilter = "";
                                nextPage = "";
                                getPresenter().loadDortaNix(pageType, nextPage, monthFilter, 3);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                QAPMActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }).setItemVisibleCount((int) (getResources().getDimension(R.dimen.picker_visible_count)))
                .setBgColor(getResources().getColor(R.color.bg_page_grey))
                .build();
        // The third level is null, so the picker shows only year and month wheels.
        pickerView.setPicker(monthBeans, monthOptions, null);
        pickerView.show();
        // Consumes clicks on the title so they do not reach the views behind it
        pickerView.findViewById(R.id.text_title).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void addCards(AlnoTiaCardsBean alnoTiaCardsBean) {
        // Added to items at once; the action 1 load below then rebuilds the list with this bean at
        // index 0.
        items.add(alnoTiaCardsBean);
        cardsBean = alnoTiaCardsBean;
        getPresenter().loadDortaNix(pageType, nextPage, monthFilter, 1);
    }

    public void renderRecords(DortaNixBean dortaNixBean, int action) {
        // Stops the footer animation right away instead of waiting out the 4000 ms delay set in
        // onLoadMore.
        refreshLayout.finishLoadMore();
        // Action 2 appends the next page; any other action rebuilds the list
        if (action != 2) {
            items.clear();
            groupMap.clear();
            items.add(cardsBean);
        }
        // Kept for the next load-more call; it is whatever the server returned, empty or not.
        nextPage = dortaNixBean.getNext();
        for (int i = 0; i < dortaNixBean.getItems().size(); i++) {
            // Insert each month group header once, before its first records
            for (int j = 0; j < dortaNixBean.getMonth_group().size(); j++) {
                // Each record block matches at most one month group by its group string; a block
                // whose group matches none gets no header, but its records are still added.
                if (dortaNixBean.getItems().get(i).getGroup().equals(dortaNixBean.getMonth_group().get(j).getGroup())) {
                    if (!groupMap.containsKey(dortaNixBean.getMonth_group().get(j).getGroup())) {
                        groupMap.put(dortaNixBean.getMonth_group().get(j).getGroup(), dortaNixBean.getMonth_group().get(j));
                        items.add(dortaNixBean.getMonth_group().get(j));
                    }
                    // On a rebuild the header is updated for every matched block, so it ends on
                    // the last group in this response.
                    if (action != 2) {
                        updateHeader(dortaNixBean.getMonth_group().get(j));
                    }
                    break;
                }
            }
            items.addAll(dortaNixBean.getItems().get(i).getItems());
        }
        // One row means only the cards row is left, so an empty-state row is added and load-more
        // is turned off.
        if (items.size() == 1) {
            AlnoTiaEmptyBean emptyBean = new AlnoTiaEmptyBean();
            items.add(emptyBean);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // A full notify is used because a rebuild can replace every row.
        adapter.notifyDataSetChanged();
        if (action == 3) {
            // Only a reset scrolls to the top; a filter pick with action 1 keeps the current
            // scroll offset.
            recyclerView.scrollToPosition(0);
        }
    }
}
