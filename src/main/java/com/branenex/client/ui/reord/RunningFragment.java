/*
 * Shows a paged list of running course records under a four-tab drop-down filter menu: sort,
 * coach, difficulty, and a multi-choice condition panel. Once updataMenuView has built the menus,
 * every tab pick or panel confirmation writes into the shared filterParam map and calls
 * mPresenter.request with it. The presenter then answers through the updata*View callbacks, which
 * swap between the list, loading, empty and error views and keep pageToken for load-more. resetKey
 * records which filterParam keys the condition panel owns, so Reset removes only those keys.
 * setSwitchData presets filters from an outside tag and relies on updataMenuView having filled
 * headers and the item lists first.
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
 * Acts as the presenter's view, and is also handed to ConditionAdapter as its filter listener and
 * to DropDownMenu as its mask listener.
 */
public class RunningFragment extends BaseFragment implements RecordView, OnFilter, OnMask {

    /**
     * Cached so that onCreateView returns the same hierarchy when the fragment's view is created
     * again, which keeps the built menus and the loaded list.
     */
    private View mContentView;

    /**
     * Holds the four menu panels in tab order. setDropDownMenu pairs them by position with
     * headers.
     */
    private List<View> popupViews = new ArrayList<>();

    private DropDownAdapter lastedAdapter;
    private DropCoachAdapter coachAdapter;
    private DropDownAdapter difficultyAdapter;
    private ConditionAdapter conditionAdapter;
    /**
     * Holds the query sent with every request. Single-choice menus store one value per key.
     * Condition-panel keys may hold comma-joined values, such as "10,20", which fetchOption
     * builds.
     */
    private Map<String, String> filterParam = new HashMap<>();
    //重置时removedParam的key
    private List<String> resetKey = new ArrayList<>();
    private DropDownMenu mDropDownMenu;
    /**
     * Items of rawData groups 0, 1 and 2. The items are shared with the adapters, so calling
     * setSelected on them changes what those menus show.
     */
    private List<Conditions.ConditionDetail> lastedList;
    private List<Conditions.ConditionDetail> coachList;
    private List<Conditions.ConditionDetail> difficultyList;
    /**
     * Groups 3 and up of rawData, shown in the condition panel. Each group loses its first item in
     * updataMenuView.
     */
    private List<Conditions> conditionsList;
    private EvteTraAdapter adapter;
    private RecyclerView recordContent;
    private RecorePresenter mPresenter;
    /**
     * Next-page cursor taken from record.getNext(). When it is empty, a load-more only stops the
     * animation.
     */
    private String pageToken;
    private SmartRefreshLayout mRefreshLayout;
    //获取数据时加载动画
    private RelativeLayout loadingView;
    //没有数据时显示的UI
    private RelativeLayout noDataView;
    //加载失败时显示的UI
    private RelativeLayout errorView;
    private Button mBtnFilterOK;
    private TextView retry;
    private ClassicsHeader sf_header;
    /**
     * Maps tab positions 0, 2, 4 and 6 (one per header) to 0 for the default color or 1 for the
     * selected color. DropDownMenu.setTabTextColor applies it.
     */
    private Map<Integer, Integer> textColor = new HashMap<>();
    /**
     * Tab titles. Header n sits at tab position 2n, so headers.get(1) goes to tab 2 and
     * headers.get(2) to tab 4.
     */
    private List<String> headers = new ArrayList<>();
    /**
     * Rebuilt only when OK is pressed, as key+value strings, e.g. {level=2} gives ["level2"]. Only
     * its size is read, to choose the filter tab color.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_running, container, false);
            mDropDownMenu = mContentView.findViewById(R.id.dropDownMenu);
            // The single presenter shared by every menu listener and every refresh callback below.
            mPresenter = new RecorePresenter(this);
            mPresenter.localData();
            mDropDownMenu.setMaskListener(this);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception from super.onCreate is printed and swallowed, so creation goes on.
        try {
            super.onCreate(savedInstanceState);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the condition-panel state and resets the coach and difficulty tabs. It then applies
     * the first tag field that matches, in this order: level rank, then music type, then tag plus
     * coach. Each branch replaces filterParam and sends one request. If no branch applies, no
     * request is sent.
     */
    public void setSwitchData(TagToCourseBean tagsBeans) {
        tagsBeans.getTagName();
        String coachName = tagsBeans.getCoachName();
        String musicType = tagsBeans.getMusicType();
        String leveRank = tagsBeans.getLeveRank();

        //重置"主要条件"UI
        if (conditionsList != null && conditionAdapter != null) {
            for (int i = 0; i < conditionsList.size(); i++) {
                for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                    conditionsList.get(i).getItems().get(j).setSelected(false);
                }
            }
            conditionAdapter.notifyDataSetChanged();
        }

        //清空FilterParam
        Iterator it = filterParam.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,String> entry = (Map.Entry<String,String>)it.next();
            String key = entry.getKey();
            if ( resetKey.contains(key)){
                //删除匹配key
                it.remove();
                Logger.d("David", key+ "was deleted");
            }
        }
        resetKey.clear();

        //重置"筛选"底部颜色
        mDropDownMenu.setTxtTabResetColor(6);

        // If the menus are not built yet, headers is empty or the lists are null. The exception is
        // caught and printed, and the rest is skipped.
        try {
            //重置教练
            mDropDownMenu.setTabText(headers.get(0), 0, false);
            mDropDownMenu.setTabText(headers.get(1), 2, false);
            for (int i = 0; i < coachList.size(); i++) {
                coachList.get(i).setSelected(false);
            }
            mDropDownMenu.setTxtTabResetColor(2);
            coachAdapter.setCheckItem(0);

            //重置难度
            mDropDownMenu.setTabText(headers.get(2), 4, false);
            for (int i = 0; i < difficultyList.size(); i++) {
                difficultyList.get(i).setSelected(false);
            }
            mDropDownMenu.setTxtTabResetColor(4);
            difficultyAdapter.setCheckItem(0);

            // The rank text picks a difficulty value: 初级 gives 1, 中级 gives 2, 高级 gives 3, and any
            // other text gives 1. For example, "中级…" gives 2, selects the difficulty item whose
            // value is "2", and sets tab 4's text to the first two characters of the rank.
            if (!TextUtils.isEmpty(leveRank)) {
                int num;
                if (leveRank.contains("初级")) {
                    num = 1;
                } else if (leveRank.contains("中级")) {
                    num = 2;
                } else if (leveRank.contains("高级")) {
                    num = 3;
                } else {
                    num = 1;
                }
                for (int i = 0; i < difficultyList.size(); i++) {
                    if (String.valueOf(num).equals(difficultyList.get(i).getValue())) {
                        difficultyList.get(i).setSelected(true);
                    } else {
                        difficultyList.get(i).setSelected(false);
                    }
                }
                difficultyAdapter.setCheckItem(num);
                mDropDownMenu.setTabText(leveRank.substring(0, 2), 4, true);

                // Clearing the map also drops any sort or coach choice, so the request carries
                // only level. level is not added to resetKey, so the panel's Reset will not remove
                // it.
                filterParam.clear();
                filterParam.put("level", String.valueOf(num));
                mPresenter.request(filterParam);
                return;
            }

            // Only the music_type_id group is searched, and the first item whose value equals
            // musicType is selected. If nothing matches, control falls through to the tag and
            // coach branch.
            if (!TextUtils.isEmpty(musicType) && conditionsList != null&&conditionsList.size() > 0) {
                for (int i = 0; i < conditionsList.size(); i++) {
                    if (conditionsList.get(i).getKey().equals("music_type_id")) {
                        for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                            if (conditionsList.get(i).getItems().get(j).getValue().equals(musicType)) {
                                conditionsList.get(i).getItems().get(j).setSelected(true);
                                conditionAdapter.notifyDataSetChanged();
                                //  设置"筛选"底部颜色
                                textColor.put(6, 1);
                                mDropDownMenu.setTabTextColor(textColor);
                                mDropDownMenu.closeMenu();

                                filterParam.clear();
                                filterParam.put("music_type_id", musicType);
                                resetKey.add("music_type_id");
                                mPresenter.request(filterParam);
                                return;
                            }
                        }
                    }
                }
            }

            // Runs only when both tagName and coachName are set. coach_id is put before the coach
            // menu is searched, so it is sent even if no coach item matches.
            if (!TextUtils.isEmpty(tagsBeans.getTagName()) && !TextUtils.isEmpty(tagsBeans.getCoachName())) {
                //需设置"教练"头部
                filterParam.clear();
                filterParam.put("coach_id", coachName);
                if (coachList != null&&coachList.size() > 0) {
                    for (int i = 0; i < coachList.size(); i++) {
                        if (coachList.get(i).getValue().equals(coachName)) {
                            coachList.get(i).setSelected(true);
                            coachAdapter.setCheckItem(i);
                            mDropDownMenu.setTabText(coachList.get(i).getDescription(), 2, true);
                            // Position 0 of a single-choice menu counts as "no choice", so the tab
                            // keeps its default color.
                            if (i == 0) {
                                textColor.put(2, 0);
                            } else {
                                textColor.put(2, 1);
                            }
                            mDropDownMenu.setTabTextColor(textColor);
                            break;
                        }
                    }
                }
                //主要条件中课程类别
                if (conditionsList != null&&conditionsList.size() > 0&&conditionsList.get(0).getKey().equals("category_id")) {
                    for (int i = 0; i < conditionsList.get(0).getItems().size(); i++) {
                        if (conditionsList.get(0).getItems().get(i).getDescription().equals(tagsBeans.tagName)) {
                            String tag = conditionsList.get(0).getItems().get(i).getValue();
                            conditionsList.get(0).getItems().get(i).setSelected(true);

                            conditionAdapter.notifyDataSetChanged();

                            //  状态改变的底部过滤按钮变色
                            textColor.put(6, 1);
                            mDropDownMenu.setTabTextColor(textColor);

                            // The category key is added to resetKey, so the panel's Reset removes
                            // it while coach_id stays.
                            filterParam.put("category_id", tag);
                            resetKey.add("category_id");
                            mPresenter.request(filterParam);
                            return;
                        }
                    }
                }

                // Reached when no category matched, so the request carries coach_id alone.
                mPresenter.request(filterParam);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updataMenuView(List<Conditions> rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return;
        }
        lastedList = rawData.get(0).getItems();
        coachList = rawData.get(1).getItems();
        difficultyList = rawData.get(2).getItems();

        conditionsList = new ArrayList<>();

        for (int i = 3; i < rawData.size(); i++) {
            conditionsList.add(rawData.get(i));
        }

        // Stamps each condition item with its group's key before the group's first item is removed
        // below.
        for (int i = 0; i < conditionsList.size(); i++) {
            for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                conditionsList.get(i).getItems().get(j).setKeys(conditionsList.get(i).getKey());
            }
        }

        // Removes index 0 once per non-empty group; for j ≥ 1 the loop does nothing. For example,
        // [x, a, b] becomes [a, b]. The single-choice menus keep their first item, which is the
        // position-0 "reset" entry their click handlers use.
        for (int i = 0; i < conditionsList.size(); i++) {
            if (conditionsList.get(i) != null) {
                for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                    if (j == 0) {
                        conditionsList.get(i).getItems().remove(0);
                    }
                }
            }
        }

        //初始化Menu
        View lastedMenu = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView lastedView = lastedMenu.findViewById(R.id.lasted);
        lastedAdapter = new DropDownAdapter(getActivity(), lastedList);
        lastedView.setDividerHeight(0);
        lastedView.setAdapter(lastedAdapter);

        View coachMenu = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView coachView = coachMenu.findViewById(R.id.lasted);
        coachAdapter = new DropCoachAdapter(getActivity(), coachList);
        coachView.setDividerHeight(0);
        coachView.setAdapter(coachAdapter);

        View difficultyMenu = getLayoutInflater().inflate(R.layout.menu_common_layout, null);
        ListView difficultyView = difficultyMenu.findViewById(R.id.lasted);
        difficultyAdapter = new DropDownAdapter(getActivity(), difficultyList);
        difficultyView.setDividerHeight(0);
        difficultyView.setAdapter(difficultyAdapter);

        View conditionMenu = getLayoutInflater().inflate(R.layout.condition_layout, null);
        RecyclerView conditionView = conditionMenu.findViewById(R.id.condition);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        conditionView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        conditionAdapter = new ConditionAdapter(getActivity(), conditionsList);
        // Panel selections reach this fragment's filter callbacks, which update filterParam and
        // resetKey.
        conditionAdapter.setFilterListener(this);
        //设置过滤Recycler属性
        conditionView.setAdapter(conditionAdapter);
        mBtnFilterOK = conditionMenu.findViewById(R.id.ok);

        //重置⬇
        Button resetBt = conditionMenu.findViewById(R.id.reset);
        // Reset clears the panel's selections and its keys from filterParam without sending a
        // request. For example, {order=x, category_id=3} with resetKey [category_id] becomes
        // {order=x}.
        resetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //重置"主要条件"UI
                for (int i = 0; i < conditionsList.size(); i++) {
                    for (int j = 0; j < conditionsList.get(i).getItems().size(); j++) {
                        conditionsList.get(i).getItems().get(j).setSelected(false);
                    }
                }
                conditionAdapter.notifyDataSetChanged();

                //清空FilterParam
                Iterator it = filterParam.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<String,String> entry = (Map.Entry<String,String>)it.next();
                    String key = entry.getKey();
                    if ( resetKey.contains(key)){
                        //删除匹配key
                        it.remove();
                        Logger.d("David", key+ "was deleted");
                    }
                }
                resetKey.clear();

                //重置"筛选"按钮底部颜色
                textColor.put(6, 0);
                mDropDownMenu.setTabTextColor(textColor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        //确定⬇
        mBtnFilterOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter tab is highlighted if any panel key was touched since the last reset.
                if (resetKey.size() == 0){
                    //  "筛选"按钮底部恢复默认颜色
                    textColor.put(6, 0);
                }else {
                    //  "筛选"按钮底部变为选中颜色
                    textColor.put(6, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);

                // Sends the whole map, including the sort, coach and difficulty keys, then
                // rebuilds keys from it for the color checks in fetchOption and reFresh.
                mPresenter.request(filterParam);
                keys = new ArrayList<>();
                for (Map.Entry<String,String> entry : filterParam.entrySet()){
                    String mapKey = entry.getKey();
                    String mapValue = entry.getValue();
                    keys.add(mapKey+mapValue);
                    Logger.d("David", mapKey+ mapValue + "was startRun");
                }
                mDropDownMenu.closeMenu();
                // The cast holds because filterParam is created as a HashMap.
                maiDian((HashMap<String, String>) filterParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加PopupMenu
        popupViews.clear();
        popupViews.add(lastedMenu);
        popupViews.add(coachMenu);
        popupViews.add(difficultyMenu);
        popupViews.add(conditionMenu);

        headers.clear();
        headers.add(rawData.get(0).getTitle());
        headers.add(rawData.get(1).getTitle());
        headers.add(rawData.get(2).getTitle());
        headers.add("筛选");

        // With four headers, i takes the values 0, 2, 4 and 6, so every tab starts in the default
        // color.
        for (int i = 0; i < headers.size() * 2; i = i + 2) {
            textColor.put(i, 0);
        }

        //设置排序菜单
        lastedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastedAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers.get(0) : lastedList.get(position).getDescription());

                if (position == 0) {
                    textColor.put(0, 0);
                } else {
                    textColor.put(0, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(rawData.get(0).getKey(), lastedList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("David", "key:" + rawData.get(0).getKey() + "   value:" + lastedList.get(position).getValue());
                HashMap<String, Object> actions = new HashMap<>();
                actions.put("cur_order", lastedList.get(position).getValue());
                maiDian("change_order", actions);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //设置教练菜单
        coachView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coachAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers.get(1) : coachList.get(position).getDescription());

                if (position == 0) {
                    textColor.put(2, 0);
                } else {
                    textColor.put(2, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(rawData.get(1).getKey(), coachList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("David", "key:" + rawData.get(1).getKey() + "   value:" + coachList.get(position).getValue());
                HashMap<String, Object> actions = new HashMap<>();
                actions.put("coach_name", coachList.get(position).getValue());
                maiDian("filter_coach", actions);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //设置难度菜单
        difficultyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                difficultyAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers.get(2) : difficultyList.get(position).getDescription());

                if (position == 0) {
                    textColor.put(4, 0);
                } else {
                    textColor.put(4, 1);
                }
                mDropDownMenu.setTabTextColor(textColor);
                mDropDownMenu.closeMenu();
                filterParam.put(rawData.get(2).getKey(), difficultyList.get(position).getValue());
                mPresenter.request(filterParam);
                Logger.d("David", "key:" + rawData.get(2).getKey() + "   value:" + difficultyList.get(position).getValue());
                HashMap<String, Object> actions = new HashMap<>();
                actions.put("level", difficultyList.get(position).getValue());
                maiDian("filter_level", actions);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //获取内容布局
        View recordContentView = getLayoutInflater().inflate(R.layout.record_content_layout, null);
        recordContent = recordContentView.findViewById(R.id.recyclerview);
        mRefreshLayout = recordContentView.findViewById(R.id.refreshLayout);
        loadingView = recordContentView.findViewById(R.id.rl_loading_view);
        noDataView = recordContentView.findViewById(R.id.rl_empty_view);
        errorView = recordContentView.findViewById(R.id.rl_error_view);
        retry = recordContentView.findViewById(R.id.tv_rety);

        sf_header = recordContentView.findViewById(R.id.sf_header);
        sf_header.setBackgroundColor(getResources().getColor(R.color.content));
        //设置菜单内容适配器
        adapter = new EvteTraAdapter(getActivity());
        recordContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordContent.addItemDecoration(new SpacesItemDecoration(5));
        recordContent.setAdapter(adapter);

        //初始化Menu列表
        mDropDownMenu.setDropDownMenu(headers, popupViews, recordContentView);

        // Retry hides the error view, shows the loading view and repeats the request with the
        // current filters.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadingView();
                mPresenter.request(filterParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The first load is sent with null instead of the filter map.
        mPresenter.request(null);

        //设置下拉刷新和上拉加载监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.request(filterParam);
                Logger.d("David", "mPresenter.request()");
            }
        });
        // A missing cursor only ends the load-more animation. Otherwise the next page is requested
        // with the same filters as the current list.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(pageToken)) {
                    updataNoMoreDataView();
                } else {
                    mPresenter.requestMore(pageToken, filterParam);
                    Logger.d("David", "mPresenter.requestMore()");
                }
            }
        });
    }

    @Override
    public void updataRefreshView(RecordDetail record) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        pageToken = record.getNext();
        adapter.setData(record.getItems());
        //	滚动到顶部
        recordContent.smoothScrollToPosition(0);
        mRefreshLayout.finishRefresh();
        mBtnFilterOK.setText(R.string.record_view_course);
    }

    private void updateBtnFilterOKNum(RecordDetail record) {
        int number = record == null || record.getItems() == null ? 0 : record.getItems().size();
        if (mBtnFilterOK != null && number <= 99) {
            String.valueOf(number);
        }
    }

    @Override
    public void updataLoadMoreView(RecordDetail record) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        pageToken = record.getNext();
        adapter.addData(record.getItems());
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void updataNoDataView() {
        updateBtnFilterOKNum(null);
        mRefreshLayout.finishRefresh();
        //清空数据
        adapter.clearData();
        mRefreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updataNoMoreDataView() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void updataErrorView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (adapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

        // When the fragment is detached, getContext() is null, so the network check falls back to
        // the application context. The toast text depends on whether a network is available.
        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", 0);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", 0);
        }
    }

    @Override
    public void loadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }


    @Override
    public void fetchOption(String key, String string, boolean add) {

        //获取过滤参数

        if (filterParam.containsKey(key)) {
            if (add) {
                filterParam.put(key, filterParam.get(key) + "," + string);
            } else {
                StringBuilder sb = new StringBuilder();
                String[] v = filterParam.get(key).split(",");
                for (int i = 0; i < v.length; i++) {
                    if (!v[i].equals(string)) {
                        sb.append(v[i]);
                        sb.append(",");
                    }
                }
                // Merges doubled commas and trims one leading or one trailing comma before the
                // result is stored.
                String x = sb.toString().replace(",,", ",");
                if (x.length() > 1 && x.charAt(x.length() - 1) == ',') {
                    x = x.substring(0, x.length() - 1);
                }
                if (x.length() > 1 && x.charAt(0) == ',') {
                    x = x.substring(1);
                }
                if (x.isEmpty()) {
                    filterParam.remove(key);
                } else {
                    filterParam.put(key, x);
                }
            }
        } else {
            filterParam.put(key, string);
        }

        // The key is recorded even when the removal emptied it, so Reset may be asked to remove a
        // key that is already gone.
        if (!resetKey.contains(key)) {
            //记录重置时需移除的key
            resetKey.add(key);
        }

        //  过滤按钮底部颜色改变

        if (keys.size() == 0) {

                textColor.put(6, 0);
        } else {

            textColor.put(6, 1);
        }
        mDropDownMenu.setTabTextColor(textColor);
    }

    @Override
    public void reFresh() {
        //  过滤按钮底部颜色改变

        if (keys.size() == 0) {

            textColor.put(6, 0);
        } else {

            textColor.put(6, 1);
        }
        conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public String courseTypeId() {
        return "running";
    }


    /**
     * 埋点
     */
    public void maiDian(HashMap<String, String> condition) {
        HashMap<String, Object> filterCondition = new HashMap<>();
        if (Empty.check(condition.get("level"))) {
            filterCondition.put("level", "全部");
        }
        if (Empty.check(condition.get("coach_name"))) {
            filterCondition.put("coach_name", "全部");
        }
        if (condition.containsKey("category_id")) {
            filterCondition.put("filter_course_type", condition.get("category_id"));
        } else {
            filterCondition.put("filter_course_type", "全部");
        }
        if (condition.containsKey("minute")) {
            filterCondition.put("filter_course_minutes", condition.get("minute"));
        } else {
            filterCondition.put("filter_course_minutes", "全部");
        }
        if (condition.containsKey("music_type_id")) {
            filterCondition.put("filter_course_music_type", condition.get("music_type_id"));
        } else {
            filterCondition.put("filter_course_music_type", "全部");
        }
        if (condition.containsKey("calorie")) {
            filterCondition.put("filter_course_calorie", condition.get("calorie"));
        } else {
            filterCondition.put("filter_course_calorie", "全部");
        }
        if (condition.containsKey("distance")) {
            filterCondition.put("filter_course_distance", condition.get("distance"));
        } else {
            filterCondition.put("filter_course_distance", "全部");
        }
        SensorsDataUtil.getInstance().trackWithPublicData("confirm_filter", filterCondition);
    }

    /**
     * Changes the caller's map in place, setting "全部" for level and coach_name whenever
     * Empty.check holds, and then sends it under the given event name.
     */
    public void maiDian(String key, HashMap<String, Object> condition) {
        if (Empty.check(condition.get("level"))) {
            condition.put("level", "全部");
        }
        if (Empty.check(condition.get("coach_name"))) {
            condition.put("coach_name", "全部");
        }
        SensorsDataUtil.getInstance().trackWithPublicData(key, condition);
    }
}
