/*
 * Shows a filterable, paged list of fitness course records beneath a four-tab drop-down menu, and
 * rebuilds the query whenever a menu choice changes. A RecorePresenter supplies menu data through
 * updataMenuView and record pages through the updata... callbacks. The fragment turns each tab
 * tap, filter checkbox or external switch into entries of the shared filterParam map and passes
 * that map back to the presenter. Single-choice tabs write one key each, the filter panel builds
 * comma-joined values through fetchOption, and setSwitchData replaces the map to jump straight to
 * a level, music type, or coach plus category. textColor, resetKey and keys track which tabs and
 * filter keys are active, so tab colouring and panel reset stay in step; updataMenuView must run
 * before setSwitchData or any list callback, because it creates the lists, adapters and views
 * those methods use.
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
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.DropDownMenu;
import com.branenex.client.util.Empty;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.branenex.frame.util.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's RecordView, receives filter-panel checkbox changes through
 * fetchOption, and is registered with the drop-down menu as its mask listener.
 */
public class FitRecordFragment extends BaseFragment implements RecordView, OnFilter, OnMask {

    private DropDownMenu mDropDownMenu;
    private RecorePresenter mPresenter;
    private View mContentView;
    private RecyclerView recordContent;
    private DropDownAdapter lastedAdapter;
    /**
     * Filter-panel groups: every menu data group from index 3 on, each with its first item
     * removed.
     */
    private List<Conditions> conditionsList;
    private List<Conditions.ConditionDetail> lastedList;
    private List<Conditions.ConditionDetail> coachList;
    /**
     * Tab titles in menu order; entries 0 to 2 come from the first three data groups and entry 3
     * is the fixed filter-panel label.
     */
    private List<String> headers;
    /**
     * Popup content views in the same order as headers; cleared before refilling so a repeated
     * updataMenuView does not append duplicates.
     */
    private List<View> popupViews = new ArrayList<>();
    private ConditionAdapter conditionAdapter;

    private EvteTraAdapter adapter;
    /**
     * Next-page token from the latest response; when it is empty, the load-more gesture only
     * finishes and sends no request.
     */
    private String pageToken;

    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout loadingView;
    private RelativeLayout noDataView;
    private RelativeLayout errorView;
    private TextView retry;
    private Button mBtnFilterOK;
    /**
     * Query sent with every request: sort, coach and level each hold one value, while filter-panel
     * keys hold comma-joined values.
     */
    private Map<String, String> filterParam = new HashMap<>();
    /**
     * Filter-panel keys touched since the last reset; Reset and setSwitchData remove exactly these
     * from filterParam, so sort, coach and level choices survive.
     */
    private List<String> resetKey = new ArrayList<>();
    /**
     * Highlight state per menu tab position (0, 2, 4, 6 for sort, coach, level and the filter
     * panel): 0 for the default look, 1 when a non-default choice is active.
     */
    private Map<Integer, Integer> textColor = new HashMap<>();
    private DropCoachAdapter coachAdapter;
    private List<Conditions.ConditionDetail> difficultyList;
    private DropDownAdapter difficultyAdapter;
    /**
     * key+value strings captured on the last OK press; whether it is empty decides the filter tab
     * colour in fetchOption and reFresh.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the menu and presenter are built
        // only the first time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_running, container, false);
            mDropDownMenu = (DropDownMenu) mContentView.findViewById(R.id.dropDownMenu);
            mPresenter = new RecorePresenter(this);
            mPresenter.localData();
            mDropDownMenu.setMaskListener(this);
        } else {
            // A reused view may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies a preset from another screen. It first clears filter-panel checks and the coach and
     * level tabs, then applies the first usable preset in this order: level, music type, coach
     * plus category. Each preset replaces filterParam and issues one request. Call this only after
     * updataMenuView, because conditionsList and the adapters are read before the guarded block.
     */
    public void setSwitchData(TagToCourseBean tagToCourseBean) {

        String tagName = tagToCourseBean.getTagName();
        String coachName = tagToCourseBean.getCoachName();
        String musicType = tagToCourseBean.getMusicType();
        String leveRank = tagToCourseBean.getLeveRank();
        Logger.d("times","mTagName="+tagName+",leveRank="+leveRank);
        for (int i = 0; i < conditionsList.size(); i++) {
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                conditionsList.get(i).getItems().get(j).setSelected(false);
            }
        }
        conditionAdapter.notifyDataSetChanged();
        //如果是清空勾选 resetKey不包括最近分类、教练
        Iterator<Map.Entry<String, String>> entries = filterParam.entrySet().iterator();
        while (entries.hasNext()) {
            String key = entries.next().getKey();
            if (resetKey.contains(key)) {
                entries.remove();
                Logger.d("David",key + "was deleted");
            }
        }
        resetKey.clear();
        mDropDownMenu.setTxtTabResetColor(6);
        try {
            mDropDownMenu.setTabText(headers.get(0),0,false);
            mDropDownMenu.setTabText(headers.get(1),2,false);
            for (int i = 0; i < coachList.size(); i++) { //初始化教练状态
                coachList.get(i).setSelected(false);
            }
            mDropDownMenu.setTxtTabResetColor(2);
            coachAdapter.setCheckItem(0);
            //难度
            mDropDownMenu.setTabText(headers.get(2),4,false);
            for (int i = 0; i<difficultyList.size(); i++){
                difficultyList.get(i).setSelected(false);
            }
            mDropDownMenu.setTxtTabResetColor(4);
            difficultyAdapter.setCheckItem(0);
            // Worked example: a rank containing "中级" yields 2, so the level item whose value is
            // "2" is checked, adapter position 2 is marked, the tab shows the rank's first two
            // characters, and the request carries only level=2. A rank containing none of the
            // three words keeps the default 1.
            if (!TextUtils.isEmpty(leveRank)) {
                int leverRand = 1;
                if (leveRank.contains("初级")){
                    leverRand = 1;
                }else if (leveRank.contains("中级")){
                    leverRand = 2;
                }else if (leveRank.contains("高级")){
                    leverRand = 3;
                }
                for (int j = 0; j < difficultyList.size(); j++) {
                    if (String.valueOf(leverRand).equals(difficultyList.get(j).getValue())) {
                        difficultyList.get(j).setSelected(true);
                    } else {
                        difficultyList.get(j).setSelected(false);
                    }
                }
                difficultyAdapter.setCheckItem(leverRand);
                mDropDownMenu.setTabText(leveRank.substring(0,2),4,true);
                filterParam.clear();
                filterParam.put("level", String.valueOf(leverRand));
                mPresenter.request(filterParam);
                return;
            }
            // Music type is matched by item value inside the group keyed music_type_id; the first
            // match is checked, highlights the filter tab, and is requested as the only key.
            if (!TextUtils.isEmpty(musicType) && conditionsList != null && conditionsList.size() > 0) {
                for (int i = 0; i < conditionsList.size(); i++) {
                    if (conditionsList.get(i).getKey().equals("music_type_id")) {
                        for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                            if (conditionsList.get(i).getItems().get(j).getValue().equals(musicType)) {
                                conditionsList.get(i).getItems().get(j).setSelected(true);
                                conditionAdapter.notifyDataSetChanged();
                                textColor.put(6,1);
                                mDropDownMenu.setTabTextColor(textColor);
                                mDropDownMenu.closeMenu();
                                filterParam.clear();
                                filterParam.put("music_type_id", musicType);
                                mPresenter.request(filterParam);
                                return;
                            }
                        }
                    }
                }
            }

            // The coach-and-category preset needs both a tag name and a coach name; without
            // either, only the cleared state remains and no request is made.
            if (TextUtils.isEmpty(tagToCourseBean.getTagName()) || TextUtils.isEmpty(tagToCourseBean.getCoachName())) {
                return;
            }
            filterParam.clear();
            // coach_id enters the query even when no coach item carries that value; the list
            // lookup below only updates the coach tab's display.
            filterParam.put("coach_id", coachName);
            if (coachList != null && coachList.size() > 0) {
                for (int i = 0; i < coachList.size(); i++) {
                    if (coachList.get(i).getValue().equals(coachName)) {
                        coachList.get(i).setSelected(true);
                        coachAdapter.setCheckItem(i);
                        mDropDownMenu.setTabText(coachList.get(i).getDescription(),2,true);
                        // Position 0 is the list's default entry, so a match there leaves the
                        // coach tab uncoloured.
                        if (i == 0){
                            textColor.put(2,0);
                        }else {
                            textColor.put(2,1);
                        }
                        mDropDownMenu.setTabTextColor(textColor);
                        break;
                    }
                }
            }
            if (conditionsList != null && conditionsList.size() > 0) {
                // Category matching compares item descriptions with the tag name, and only when
                // the first filter group is keyed category_id; the matched item's value becomes
                // category_id. With no match, the stored coach_id is never requested.
                if (conditionsList.get(0).getKey().equals("category_id")) {
                    for (int i = 0; i < conditionsList.get(0).getItems().size(); i++) {
                        if (conditionsList.get(0).getItems().get(i).getDescription().equals(tagToCourseBean.tagName)) {
                            String category_id = conditionsList.get(0).getItems().get(i).getValue();
                            conditionsList.get(0).getItems().get(i).setSelected(true);
                            conditionAdapter.notifyDataSetChanged();
                            textColor.put(6,1);
                            mDropDownMenu.setTabTextColor(textColor);
                            filterParam.put("category_id", category_id);
                            mPresenter.request(filterParam);
                            return;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataMenuView(final List<Conditions> allData) {

        // Empty menu data leaves the screen unbuilt; non-empty data must hold at least three
        // groups, since indexes 0 to 2 are read without checks.
        if (allData == null || allData.isEmpty()) {
            return;
        }

        //获取第一级menu数据源
        lastedList = allData.get(0).getItems();
        coachList = allData.get(1).getItems();
        difficultyList = allData.get(2).getItems();

        conditionsList = new ArrayList<>();

        // 手动筛选内容
        for (int i = 3; i < allData.size(); i++) {
            conditionsList.add(allData.get(i));
        }
        // Each item is given its group's key, so the condition adapter can report key and value
        // back through fetchOption.
        for (int i = 0; i < conditionsList.size(); i++) {
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                conditionsList.get(i).getItems().get(j).setKeys(conditionsList.get(i).getKey());
            }
        }

        // In each non-empty group, the item at index 0 is removed once, on the first pass, so
        // items [A, B, C] become [B, C]; the inner loop's later passes do nothing.
        for (int i = 0; i < conditionsList.size(); i++) {
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                if (j == 0) {
                    conditionsList.get(i).getItems().remove(0);
                }
            }
        }

        // The three single-choice menus share one list layout, and each gets its own adapter over
        // the matching data group.
        final View lastedView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView lastedMenuListView = (ListView) lastedView.findViewById(R.id.lasted);
        lastedAdapter = new DropDownAdapter(getActivity(), lastedList);
        lastedMenuListView.setDividerHeight(0);
        lastedMenuListView.setAdapter(lastedAdapter);

        final View coachView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView coachListView = (ListView) coachView.findViewById(R.id.lasted);
        coachAdapter = new DropCoachAdapter(getActivity(), coachList);
        coachListView.setDividerHeight(0);
        coachListView.setAdapter(coachAdapter);

        final View difficultyView = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView difficultyListView = (ListView) difficultyView.findViewById(R.id.lasted);
        difficultyAdapter = new DropDownAdapter(getActivity(), difficultyList);
        difficultyListView.setDividerHeight(0);
        difficultyListView.setAdapter(difficultyAdapter);

        View conditionView = getLayoutInflater().inflate(R.layout.condition_layout, null);
        RecyclerView conditionMenu = (RecyclerView) conditionView.findViewById(R.id.condition);
        conditionMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        conditionAdapter = new ConditionAdapter(getActivity(), conditionsList);
        conditionAdapter.setFilterListener(this);
        conditionMenu.setAdapter(conditionAdapter);
        mBtnFilterOK = (Button) conditionView.findViewById(R.id.ok);

        Button btnReset = (Button) conditionView.findViewById(R.id.reset);
        // Reset clears only filter-panel state and sends no request; the new query goes out when
        // OK is pressed.
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < conditionsList.size(); i++) {
                    for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                        conditionsList.get(i).getItems().get(j).setSelected(false);
                    }
                }
                conditionAdapter.notifyDataSetChanged();
                //如果是清空勾选 resetKey不包括最近分类、教练
                Iterator<Map.Entry<String, String>> entries = filterParam.entrySet().iterator();
                while (entries.hasNext()) {
                    String key = entries.next().getKey();
                    if (resetKey.contains(key)) {
                        entries.remove();
                        Logger.d("David",key + "was deleted");
                    }
                }
                resetKey.clear();
                textColor.put(6,0);
                mDropDownMenu.setTabTextColor(textColor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // OK sends the accumulated filterParam, snapshots its entries into keys for later tab
        // colouring, closes the menu, and reports the confirmed filter to analytics.
        mBtnFilterOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty resetKey means no filter-panel key has been touched since the last
                // reset, so the filter tab stays uncoloured.
                if (resetKey.size() == 0){
                    textColor.put(6,0);
                }else {
                    textColor.put(6,1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mPresenter.request(filterParam);
                keys = new ArrayList<String>();
                for (Map.Entry<String, String> entry : filterParam.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    keys.add(key + value);
                    Logger.d("David",key + value + "was startRun");
                }
                mDropDownMenu.closeMenu();

                //埋点上报
                maiDian((HashMap<String, String>) filterParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        popupViews.clear();
        popupViews.add(lastedView);
        popupViews.add(coachView);
        popupViews.add(difficultyView);
        popupViews.add(conditionView);

        //菜单标题的数据
        headers = new ArrayList<>();
        // Titles follow the popup order, so tab n opens popupViews entry n.
        headers.add(allData.get(0).getTitle());
        headers.add(allData.get(1).getTitle());
        headers.add(allData.get(2).getTitle());
        headers.add("筛选");
        // Initialises the highlight state for tab positions 0, 2, 4 and 6.
        for (int i = 0; i<= 6 ; i += 2){
            textColor.put(i,0);
        }
        // Each single-choice list click runs the same steps: mark the row, show its description
        // (or the header for row 0), set the tab colour, close the menu, store the group's key and
        // the row's value in filterParam, request, and send an analytics event. Row 0's value is
        // stored too, so it overwrites the previous choice for that key.
        lastedMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                lastedAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers.get(0) : lastedList.get(i).getDescription());
                if (i == 0){
                    textColor.put(0,0);
                }else {
                    textColor.put(0,1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(allData.get(0).getKey(), lastedList.get(i).getValue());
                mPresenter.request(filterParam);
                Logger.d("David","key:" + allData.get(0).getKey() + "   value:"  + lastedList.get(i).getValue());
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("cur_order",lastedList.get(i).getValue());
                maiDian("change_order",stringStringHashMap);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

        });

        // Same steps as the sort list, for the coach group at tab position 2; the analytics event
        // records the row's value under coach_name.
        coachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                coachAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers.get(1) : coachList.get(i).getDescription());
                if (i == 0){
                    textColor.put(2,0);
                }else {
                    textColor.put(2,1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(allData.get(1).getKey(), coachList.get(i).getValue());
                mPresenter.request(filterParam);
                Logger.d("David","key:" + allData.get(1).getKey() + "   value:" + coachList.get(i).getValue());
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("coach_name",coachList.get(i).getValue());
                maiDian("filter_coach",stringStringHashMap);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        // Same steps for the level group at tab position 4, with the value reported under level.
        difficultyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                difficultyAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers.get(2) : difficultyList.get(i).getDescription());
                if (i == 0){
                    textColor.put(4,0);
                }else {
                    textColor.put(4,1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(allData.get(2).getKey(), difficultyList.get(i).getValue());
                mPresenter.request(filterParam);
                Logger.d("David","key:" + allData.get(2).getKey() + "   value:" + difficultyList.get(i).getValue());
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("level",difficultyList.get(i).getValue());
                maiDian("filter_level",stringStringHashMap);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

        });

        // The record list, its refresh wrapper, and the loading, empty and error overlays all live
        // in one content view placed under the menu.
        View contentView = getLayoutInflater().inflate(R.layout.record_content_layout, null);
        recordContent = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        loadingView = (RelativeLayout) contentView.findViewById(R.id.rl_loading_view);
        noDataView = (RelativeLayout) contentView.findViewById(R.id.rl_empty_view);
        errorView = (RelativeLayout) contentView.findViewById(R.id.rl_error_view);
        retry = (TextView) contentView.findViewById(R.id.tv_rety);
        adapter = new EvteTraAdapter(getActivity());
        recordContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordContent.addItemDecoration(new SpacesItemDecoration(5));
        recordContent.setAdapter(adapter);

        //init context view
        mDropDownMenu.setDropDownMenu(headers, popupViews, contentView);
        // Retry hides the error overlay, shows loading, and repeats the current query.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadingView();
                mPresenter.request(filterParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //默认加载数据
        mPresenter.request(null);
    }

    @Override
    public void updataRefreshView(RecordDetail data) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        pageToken = data.getNext();
        adapter.setData(data.getItems());
        recordContent.smoothScrollToPosition(0);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.request(filterParam);
                Logger.d("David","mPresenter.request()");
            }
        });
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(pageToken)) {
                    updataNoMoreDataView();
                } else {
                    mPresenter.requestMore(pageToken, filterParam);
                    Logger.d("David","mPresenter.requestMore()");
                }
            }
        });


        Logger.d("David","updataRefreshView");
        Logger.d("David","pageToken:" + pageToken);
        Logger.d("David","refreshData:" + data.getItems().size());
        // Restores the OK button's plain label after each first page.
        mBtnFilterOK.setText(R.string.record_view_course);
    }

    private void updateBtnFilterOKNum(RecordDetail data){
        int size = 0;
        if (data != null && data.getItems() != null) {
            size = data.getItems().size();
        }
        if (mBtnFilterOK != null) {
            Logger.d("times", "data.getItems().size()=" + size);
            if (size <= 99) {
                String.valueOf(size);
            }
        }
    }

    @Override
    public void updataLoadMoreView(RecordDetail data) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        pageToken = data.getNext();
        adapter.addData(data.getItems());
        mRefreshLayout.finishLoadMore();
        Logger.d("David","updataLoadMoreView");
        Logger.d("David","addSize:" + data.getItems().size());
    }

    @Override
    public void updataNoDataView() {
        updateBtnFilterOKNum(null);
        mRefreshLayout.finishRefresh();
        adapter.clearData();
        mRefreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        Logger.d("David","updataNoDataView");
    }

    @Override
    public void updataNoMoreDataView() {
        mRefreshLayout.finishLoadMore();
        Logger.d("David","updataNoMoreDataView");
    }

    @Override
    public void updataErrorView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (adapter.getItemCount() == 0) { // 列表为空时显示错误页
            mRefreshLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
        // Falls back to the application context when getContext() returns null, so the network
        // check always has a context.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public String courseTypeId() {
        return "fitness";
    }

    @Override
    public void loadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchOption(String key, String value, boolean isAdd) {

        Logger.d("David","key:" + key + "   value:" + value);
        //同一类过滤选项拼装
        if (filterParam.containsKey(key)) { //如果该类下包含 “分类 负荷 模式” key
            if (isAdd) { //拼装
                String optionsKeyValue = filterParam.get(key) + "," + value; //精简条件下的所有内容的value拼装到key中 的value 去
                filterParam.put(key, optionsKeyValue); //把拼装好的value 放到与当前key一样的 筛选条件再返回进去
            } else { //删除
                StringBuilder builder = new StringBuilder();
                String[] optionRawKey = filterParam.get(key).split(",");
                for (int i = 0; i < optionRawKey.length; i++) {
                    if (!optionRawKey[i].equals(value)) {
                        builder.append(optionRawKey[i]);
                        builder.append(",");
                    }
                }
                String s = builder.toString();
                s.replace(",,", ",");
                // Every kept value is followed by a comma, so the last one is trimmed here.
                if (s.length() > 1 && s.charAt(s.length() - 1) == ',') { //移除最后一个逗号
                    s = s.substring(0, s.length() - 1);
                }
                if (s.length() > 1 && s.charAt(0) == ',') { //移除第一个逗号
                    s = s.substring(1);
                }
                if (s.isEmpty()) {
                    filterParam.remove(key);
                } else {
                    filterParam.put(key, s);
                }
            }
        } else {
            filterParam.put(key, value);
        }
        //重置按钮 mDropDownMenu重置数据处理的key拼装
        if (!resetKey.contains(key)) {
            resetKey.add(key);
        }
        // The filter tab colour here follows the last confirmed snapshot in keys, not the pending
        // change.
        if (keys.size() == 0){
            textColor.put(6,0);
        }else {
            textColor.put(6,1);
        }
        mDropDownMenu.setTabTextColor(textColor);
    }

    @Override
    public void reFresh() {
        Logger.d("David","keysize:" + keys.size());
        if (keys.size() == 0){
            textColor.put(6,0);
        }else {
            textColor.put(6,1);
        }
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one confirm_filter event. Each known filter key maps to an analytics property, and a
     * key absent from the query is reported as "全部".
     */
    public void maiDian(HashMap<String, String> sensorsParams){

        String level = "level";
        String coach_name = "coach_name";
        String category_id = "category_id";
        String time = "minute";
        String music_type_id = "music_type_id";
        String calorie = "calorie";
        String distance = "distance";

        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        // level and coach_name get the "全部" placeholder when Empty.check flags their value in the
        // query.
        if (Empty.check(sensorsParams.get(level))){
            stringStringHashMap.put(level,"全部");
        }

        if (Empty.check(sensorsParams.get(coach_name))){
            stringStringHashMap.put(coach_name,"全部");
        }
        if (sensorsParams.containsKey(category_id)) {
            stringStringHashMap.put("filter_course_type", sensorsParams.get(category_id));
        } else {
            stringStringHashMap.put("filter_course_type", "全部");
        }
        if (sensorsParams.containsKey(time)) {
            stringStringHashMap.put("filter_course_minutes", sensorsParams.get(time));
        } else {
            stringStringHashMap.put("filter_course_minutes", "全部");
        }
        if (sensorsParams.containsKey(music_type_id)) {
            stringStringHashMap.put("filter_course_music_type", sensorsParams.get(music_type_id));
        } else {
            stringStringHashMap.put("filter_course_music_type", "全部");
        }
        if (sensorsParams.containsKey(calorie)) {
            stringStringHashMap.put("filter_course_calorie", sensorsParams.get(calorie));
        } else {
            stringStringHashMap.put("filter_course_calorie", "全部");
        }
        if (sensorsParams.containsKey(distance)) {
            stringStringHashMap.put("filter_course_distance", sensorsParams.get(distance));
        } else {
            stringStringHashMap.put("filter_course_distance", "全部");
        }
        SensorsDataUtil.getInstance().trackWithPublicData("confirm_filter", stringStringHashMap);
    }

    /**
     * Sends the named event with the caller's map, adding the "全部" placeholder for level or
     * coach_name where Empty.check flags them; the placeholders are written into the caller's map
     * itself.
     */
    public void maiDian(String eventName, HashMap<String, Object> sensorsParams){

        if (Empty.check(sensorsParams.get("level"))){
            sensorsParams.put("level","全部");
        }
        if (Empty.check(sensorsParams.get("coach_name"))){
            sensorsParams.put("coach_name","全部");
        }
        SensorsDataUtil.getInstance().trackWithPublicData(eventName, sensorsParams);
    }
}
