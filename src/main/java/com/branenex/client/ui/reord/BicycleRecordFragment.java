/*
 * Shows a filterable, paged list of cycling course records inside a drop-down menu with four tabs:
 * sort order, coach, difficulty and a multi-select condition panel. updataMenuView receives the
 * menu data, builds the popups and the record list, and then issues the first unfiltered request.
 * After that, every tab pick, confirm, retry, pull-to-refresh and load-more sends the shared
 * filterParam map to the presenter, which answers through the updata* callbacks. Those callbacks
 * switch among the list, loading, empty and error views and store the next-page token.
 * updataMenuView must run before any other callback or click, because it creates every view and
 * adapter they touch.
 */
package com.branenex.client.ui.reord;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.DropDownMenu;
import com.branenex.client.util.Empty;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.branenex.frame.util.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the RecordView for RecorePresenter, as the OnFilter target of the condition panel
 * through fetchOption and reFresh, and as the mask listener of the drop-down menu.
 */
public class BicycleRecordFragment extends BaseFragment implements RecordView, OnFilter, OnMask {

    /**
     * Item lists of the first three menu groups; a row position in each tab's ListView indexes
     * straight into the matching list, and position 0 is treated as the default choice.
     */
    private List<Conditions.ConditionDetail> lastedList, coachList, difficultyList;

    private DropDownMenu mDropDownMenu;

    private RecyclerView recordContent;

    private EvteTraAdapter adapter;

    private SmartRefreshLayout mRefreshLayout;

    private ClassicsHeader sf_header;

    /**
     * Created once with the content view and reused on later view creations, so pending filters
     * and paging stay with this presenter.
     */
    private RecorePresenter mPresenter;

    private RelativeLayout loadingView;

    private RelativeLayout noDataView;

    private RelativeLayout errorView;

    private TextView retry;

    private View mContentView;

    /**
     * Menu groups from index 3 onward, shown in the condition panel; each group loses its first
     * item in updataMenuView.
     */
    private List<Conditions> conditionsList;

    private DropDownAdapter lastedAdapter, difficultyAdapter;

    private DropCoachAdapter coachAdapter;

    private ConditionAdapter conditionAdapter;

    /**
     * Popup views in tab order, parallel to headers; both lists are cleared and refilled each time
     * updataMenuView runs.
     */
    private List<View> popupViews = new ArrayList<>();

    /**
     * Next-page token from the latest refresh or load-more response; when it is empty, load-more
     * stops without a request.
     */
    private String pageToken;

    /**
     * Query parameters sent with every request. The single-choice tabs overwrite one key each, and
     * fetchOption adds or removes comma-joined values for the condition keys.
     */
    private Map<String, String> filterParam = new HashMap<>();

    /**
     * Condition keys touched through fetchOption since the last reset; reset removes exactly these
     * keys from filterParam, and a non-empty list lights the filter tab on confirm.
     */
    private List<String> resetKey = new ArrayList<>();

    /**
     * Tab colour state passed to DropDownMenu.setTabTextColor: keys 0, 2, 4 and 6 stand for the
     * sort, coach, difficulty and filter tabs, with 0 for the default state and 1 for an active
     * filter.
     */
    private Map<Integer, Integer> textColor = new HashMap<>();

    private Button mBtnFilterOK;

    private List<String> headers = new ArrayList<>();

    /**
     * Rebuilt on each confirm as key+value strings of filterParam; its emptiness decides the
     * filter tab colour in fetchOption and reFresh.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and the presenter set up only once; on a later call the cached view
        // is detached from its old parent so it can be returned again without an
        // already-has-parent error.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_running, container, false);
            mDropDownMenu = (DropDownMenu) mContentView.findViewById(R.id.dropDownMenu);
            mPresenter = new RecorePresenter(this);
            mPresenter.localData();
            mDropDownMenu.setMaskListener(this);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void updataMenuView(final List<Conditions> list) {
        // Expects at least three groups, because indexes 0, 1 and 2 are read without checks; an
        // empty or null list leaves the menu unbuilt.
        if (list == null || list.isEmpty()) return;
        lastedList = list.get(0).getItems();
        coachList = list.get(1).getItems();
        difficultyList = list.get(2).getItems();
        conditionsList = new ArrayList<>();
        for (int i = 3; i < list.size(); i++) {
            conditionsList.add(list.get(i));
        }

        // Each condition item is stamped with its group's key, so a selection can report which
        // filter parameter it belongs to.
        for (int i = 0; i < conditionsList.size(); i++) {
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                conditionsList.get(i).getItems().get(j).setKeys(conditionsList.get(i).getKey());
            }
        }

        // drop the leading item of every condition group
        for (int i = 0; i < conditionsList.size(); i++) {
            if (conditionsList.get(i) == null) continue;
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                // Only the j == 0 pass removes anything, so exactly one item goes per non-empty
                // group. The loop bound shrinks with the removal, and an empty group is left as it
                // is.
                if (j == 0) {
                    conditionsList.get(i).getItems().remove(0);
                }
            }
        }
        View lastedView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView lastedListView = (ListView) lastedView.findViewById(R.id.lasted);
        lastedAdapter = new DropDownAdapter(getActivity(), lastedList);
        lastedListView.setDividerHeight(0);
        lastedListView.setAdapter(lastedAdapter);

        View coahView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView coachListView = (ListView) coahView.findViewById(R.id.lasted);
        coachAdapter = new DropCoachAdapter(getActivity(), coachList);
        coachListView.setDividerHeight(0);
        coachListView.setAdapter(coachAdapter);

        View difficultyView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView difficultyListView = difficultyView.findViewById(R.id.lasted);
        difficultyAdapter = new DropDownAdapter(getActivity(), difficultyList);
        difficultyListView.setDividerHeight(0);
        difficultyListView.setAdapter(difficultyAdapter);

        View conditionView = getLayoutInflater().inflate(R.layout.condition_layout, null);
        RecyclerView conditionRecycler = conditionView.findViewById(R.id.condition);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        conditionRecycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        conditionAdapter = new ConditionAdapter(getActivity(), conditionsList);
        conditionAdapter.setFilterListener(this);
        conditionRecycler.setAdapter(conditionAdapter);
        mBtnFilterOK = conditionView.findViewById(R.id.ok);
        Button reset = conditionView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every selection in the panel but removes only the condition keys
                // from filterParam; the sort, coach and difficulty choices stay in effect.
                for (int i = 0; i < conditionsList.size(); i++) {
                    for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                        conditionsList.get(i).getItems().get(j).setSelected(false);
                    }
                }
                conditionAdapter.notifyDataSetChanged();
                Iterator<Map.Entry<String, String>> iterator = filterParam.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String filterParamKey = next.getKey();
                    if (resetKey.contains(filterParamKey)) {
                        iterator.remove();
                        Logger.d("RecordDebug", filterParamKey + "was deleted");
                    }
                }
                resetKey.clear();
                // After a reset no condition filter is pending, so the filter tab returns to its
                // default colour.
                textColor.put(6, 0);
                mDropDownMenu.setTabTextColor(textColor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        mBtnFilterOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab colour follows resetKey here: any condition touched since the last reset
                // marks the filter tab active.
                if (resetKey.size() == 0) {
                    textColor.put(6, 0);
                } else {
                    textColor.put(6, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                // The request uses the whole filterParam, so the tab choices and the condition
                // values are sent together.
                mPresenter.request(filterParam);
                keys = new ArrayList<>();

                for (Map.Entry<String, String> entry : filterParam.entrySet()) {
                    String filterParamsKey = entry.getKey();
                    String filterParamsvalue = entry.getValue();
                    keys.add(filterParamsKey + filterParamsvalue);
                    Logger.d("RecordDebug", filterParamsKey + filterParamsvalue + "was startRun");
                }
                mDropDownMenu.closeMenu();
                // The cast succeeds because filterParam is always the HashMap created at its
                // declaration.
                maiDian((HashMap) filterParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The order here must match headers below: DropDownMenu receives the two lists side by
        // side, sort first and the condition panel last.
        popupViews.clear();
        popupViews.add(lastedView);
        popupViews.add(coahView);
        popupViews.add(difficultyView);
        popupViews.add(conditionView);

        headers.clear();
        headers.add(list.get(0).getTitle());
        headers.add(list.get(1).getTitle());
        headers.add(list.get(2).getTitle());
        // The fourth tab gets a fixed title, 筛选 ("filter"), instead of a title from the menu data.
        headers.add("筛选");

        // Seeds keys 0, 2, 4 and 6 with 0, so all four tabs start in the default colour.
        for (int i = 0; i < 7; i += 2) {
            textColor.put(i, 0);
        }

        lastedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastedAdapter.setCheckItem(position);
                // Position 0 restores the group title as the tab label; any other row shows that
                // item's description. For example, choosing row 2 shows lastedList.get(2)'s
                // description and sets colour 1.
                mDropDownMenu.setTabText(position == 0 ? headers.get(0) : lastedList.get(position).getDescription());
                if (position == 0) {
                    textColor.put(0, 0);
                } else {
                    textColor.put(0, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                // Even position 0 writes its value under the group key, so picking the default
                // replaces the earlier choice instead of removing the key.
                filterParam.put(list.get(0).getKey(), lastedList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("RecordDebug", "key:" + list.get(0).getKey() + "   value:" + lastedList.get(position).getValue());
                HashMap<String, Object> param = new HashMap<>();
                param.put("cur_order", lastedList.get(position).getValue());
                // Sends a change_order analytics event carrying the chosen value; the two-argument
                // maiDian also adds level and coach_name defaults to this map.
                maiDian("change_order", param);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
        coachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coachAdapter.setCheckItem(position);
                // Same flow as the sort tab but for the coach group, using colour key 2 and the
                // filter_coach event.
                mDropDownMenu.setTabText(position == 0 ? headers.get(1) : coachList.get(position).getDescription());
                if (position == 0) {
                    textColor.put(2, 0);
                } else {
                    textColor.put(2, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(list.get(1).getKey(), coachList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("RecordDebug", "key:" + list.get(1).getKey() + "   value:" + coachList.get(position).getValue());

                HashMap<String, Object> param = new HashMap<>();
                param.put("coach_name", coachList.get(position).getValue());
                maiDian("filter_coach", param);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        difficultyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                difficultyAdapter.setCheckItem(position);
                // Same flow for the difficulty group, using colour key 4 and the filter_level
                // event.
                mDropDownMenu.setTabText(position == 0 ? headers.get(2) : difficultyList.get(position).getDescription());
                if (position == 0) {
                    textColor.put(4, 0);
                } else {
                    textColor.put(4, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(list.get(2).getKey(), difficultyList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("RecordDebug", "key:" + list.get(2).getKey() + "   value:" + difficultyList.get(position).getValue());

                HashMap<String, Object> param = new HashMap<>();
                param.put("level", difficultyList.get(position).getValue());
                maiDian("filter_level", param);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        View recordContentView = getLayoutInflater().inflate(R.layout.record_content_layout, null);

        recordContent = (RecyclerView) recordContentView.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) recordContentView.findViewById(R.id.refreshLayout);
        loadingView = (RelativeLayout) recordContentView.findViewById(R.id.rl_loading_view);
        noDataView = (RelativeLayout) recordContentView.findViewById(R.id.rl_empty_view);
        errorView = (RelativeLayout) recordContentView.findViewById(R.id.rl_error_view);
        retry = (TextView) recordContentView.findViewById(R.id.tv_rety);
        sf_header = (ClassicsHeader) recordContentView.findViewById(R.id.sf_header);
        // The refresh header is painted with the content colour so it blends with the list behind
        // it.
        sf_header.setBackgroundColor(getResources().getColor(R.color.content));
        adapter = new EvteTraAdapter(getActivity());
        recordContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing of 5 between record cards through SpacesItemDecoration.
        recordContent.addItemDecoration(new SpacesItemDecoration(5));
        recordContent.setAdapter(adapter);
        // Hands the tab titles, the popups and the record list to the menu; the record list
        // becomes the content shown under the tabs.
        mDropDownMenu.setDropDownMenu(headers, popupViews, recordContentView);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                // Retry requests with filterParam, so the current filters apply to that request;
                // the loading view shows as it does for the first load.
                loadingView();
                mPresenter.request(filterParam);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first load is sent with null instead of filterParam, so it runs with no filters.
        mPresenter.request(null);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh keeps the current filters; its answer replaces the list through
                // updataRefreshView.
                mPresenter.request(filterParam);
                Logger.d("RecordDebug", "mPresenter.request()");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // An empty token means the last response reported no further page, so the
                // load-more spinner is simply stopped.
                if (TextUtils.isEmpty(pageToken)) {
                    updataNoMoreDataView();
                } else {
                    mPresenter.requestMore(pageToken, filterParam);
                    Logger.d("RecordDebug", "mPresenter.requestMore()");
                }

            }
        });
    }

    @Override
    public void updataRefreshView(RecordDetail recordDetail) {
        // Any successful refresh hides the loading, empty and error views, so a list that earlier
        // failed or came back empty shows again.
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // The new token replaces the old one; a later load-more continues from this response, not
        // from an older page.
        pageToken = recordDetail.getNext();
        adapter.setData(recordDetail.getItems());
        // Scrolls back to the top because the data set was replaced, possibly with a different
        // filter.
        recordContent.smoothScrollToPosition(0);
        mRefreshLayout.finishRefresh();
        mBtnFilterOK.setText(R.string.record_view_course);
    }

    private void updateBtnFilterOKNum(RecordDetail recordDetail) {
        // A null detail or a null item list counts as zero items.
        int size = (recordDetail == null || recordDetail.getItems() == null) ? 0 : recordDetail.getItems().size();

        if (mBtnFilterOK != null && size <= 99) {
            String num = String.valueOf(size);
        }
    }

    @Override
    public void updataLoadMoreView(RecordDetail recordDetail) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Each page advances the token, so successive load-mores walk the pages in order until the
        // token comes back empty.
        pageToken = recordDetail.getNext();
        // Appends to the current items instead of replacing them.
        adapter.addData(recordDetail.getItems());
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void updataNoDataView() {
        updateBtnFilterOKNum(null);
        mRefreshLayout.finishRefresh();
        loadingView.setVisibility(View.GONE);
        // Clearing the adapter also makes updataErrorView treat the list as empty if a later
        // request fails.
        adapter.clearData();
        mRefreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);


    }

    @Override
    public void updataNoMoreDataView() {
        // Only the load-more spinner stops; the items already shown stay.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void updataErrorView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The full-screen error view appears only when nothing is shown yet; with items on screen,
        // a failed refresh or load-more keeps them and shows only a toast.
        if (adapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            // After a 500 ms delay the loading view hides and the error view shows; the Handler is
            // created on the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }, 500);

        }
        // Falls back to the application context when the fragment is detached, so the network
        // check still has a context.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            // The toast says the network is unavailable when there is no connection, and that
            // fetching failed otherwise.
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void loadingView() {
        // Only shows the loading view; the success, empty and error callbacks hide it again.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public String courseTypeId() {
        // Course type reported to the presenter for this screen.
        return "cycling";
    }

    @Override
    public void fetchOption(String key, String value, boolean isAdd) {
        // Condition values for one key are stored as one comma-joined string; a key not yet
        // present is stored with the value alone.
        if (filterParam.containsKey(key)) {
            if (isAdd) {
                // Adding appends the value, for example "10" plus "20" gives "10,20".
                String temp = filterParam.get(key) + "," + value;
                filterParam.put(key, temp);
            } else {
                StringBuilder builder = new StringBuilder();
                // Removal rebuilds the string without every entry equal to value. For example,
                // removing "20" from "10,20,30" builds "10,30," and the trailing comma is then
                // cut, leaving "10,30".
                String[] allvalue = filterParam.get(key).split(",");
                for (int i = 0; i < allvalue.length; i++) {
                    if (allvalue[i].equals(value)) continue;
                    builder.append(allvalue[i]);
                    builder.append(",");
                }
                String temp = builder.toString().replace(",,", ",");
                if (temp.length() > 1 && temp.charAt(temp.length() - 1) == ',') {
                    temp = temp.substring(0, temp.length() - 1);
                }
                if (temp.length() > 1 && temp.charAt(0) == ',') {
                    temp = temp.substring(1, temp.length());
                }
                // Removing the last value leaves an empty string; the key is then removed so the
                // request no longer carries it. For example, removing "10" from "10" drops the
                // key.
                if (temp.isEmpty()) {
                    filterParam.remove(key);
                } else {
                    filterParam.put(key, temp);
                }
            }
        } else {
            filterParam.put(key, value);
        }
        // Records the key once, so reset knows which filterParam keys came from the condition
        // panel.
        if (!resetKey.contains(key)) {
            resetKey.add(key);
        }
        // The filter tab colour follows keys from the last confirm, not the unconfirmed selection
        // just made.
        if (keys.size() == 0) {
            textColor.put(6, 0);
        } else {
            textColor.put(6, 1);
        }
        mDropDownMenu.setTabTextColor(textColor);
    }

    @Override
    public void reFresh() {
        // Updates the colour entry in the map only; it takes effect the next time textColor goes
        // to setTabTextColor.
        if (keys.size() == 0) {
            textColor.put(6, 0);
        } else {
            textColor.put(6, 1);
        }
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the confirm_filter analytics event from the confirmed filters; each known condition
     * key is copied across, and each missing one is reported as 全部 ("all").
     */
    public void maiDian(HashMap<String, String> param) {
        HashMap<String, String> properties = new HashMap<>();
        // level and coach_name are set to 全部 only when Empty.check holds for the param's value.
        if (Empty.check(param.get("level"))) {
            properties.put("level", "全部");
        }
        if (Empty.check(param.get("coach_name"))) {
            properties.put("coach_name", "全部");
        }

        if (param.containsKey("category_id")) {
            properties.put("filter_course_type", param.get("category_id"));
        } else {
            properties.put("filter_course_type", "全部");
        }
        if (param.containsKey("minute")) {
            properties.put("filter_course_minutes", param.get("minute"));
        }else{properties.put("filter_course_minutes", "全部");}

        if (param.containsKey("music_type_id")) {
            properties.put("filter_course_music_type", param.get("music_type_id"));
        }else{    properties.put("filter_course_music_type", "全部");}

        if (param.containsKey("calorie")) {
            properties.put("filter_course_calorie", param.get("calorie"));

        }else{    properties.put("filter_course_calorie", "全部");}
        if (param.containsKey("distance")) {
            properties.put("filter_course_distance", param.get("distance"));
        }else{
            properties.put("filter_course_distance", "全部");}
        SensorsDataUtil.getInstance().trackWithPublicData("confirm_filter", properties);
    }

    /**
     * Fills the level and coach_name defaults into the caller's map itself before tracking event
     * ev, so the map passed in is changed.
     */
    public void maiDian(String ev, HashMap<String, Object> param) {
        if (Empty.check(param.get("level"))) {
            param.put("level", "全部");
        }
        if (Empty.check(param.get("coach_name"))) {
            param.put("coach_name", "全部");
        }

        SensorsDataUtil.getInstance().trackWithPublicData(ev, param);
    }

}
