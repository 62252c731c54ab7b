/*
 * Shows one home-page section of camps as a horizontal list and sends an exposure analytics event
 * for each camp card as it comes into view. onBindViewHolder turns the item's untyped data into a
 * list of camp beans and builds a horizontal adapter over them. It also wires the "more" link to
 * the camp history screen and reports the first card at once. A scroll listener then reports each
 * newly visible position once, using mScrollMap as the shared record of positions already sent.
 * The map is cleared at the start of every bind, so reporting starts over whenever the section is
 * bound again.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.history_training_camp.HistoryCampActivity;
import com.branenex.client.ui.my.IndexAllCampAdapter;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IndexCampsListItemViewBinder extends ItemViewBinder<IndexSportBean, IndexCampsListItemViewBinder.ItemBinder> {

    private Context mContext;

    /**
     * Only used as an on/off switch in this class: while it is null no exposure events are sent,
     * and none of its methods are called here.
     */
    private OnItemMultiClickListener mOnItemMultiClickListener;

    /**
     * Keyed by position in the inner camp list; a present key means that card's exposure event was
     * already sent during the current bind. Only buryingPointOfView adds entries, and
     * onBindViewHolder empties it.
     */
    private HashMap<Integer, IndexSportBean.CampListBean> mScrollMap = new HashMap<>(); //记录滑动过的item

    public IndexCampsListItemViewBinder(Context mContext, OnItemMultiClickListener mOnItemMultiClickListener) {
        this.mContext = mContext;
        this.mOnItemMultiClickListener = mOnItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.view_index_run_allcamp_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {

        // Because the map is emptied here, binding the section again (for example after it is
        // recycled and shown anew) sends exposure events again for cards already seen.
        mScrollMap.clear();

        // item.getData() carries no element type here, so it is serialized to JSON and parsed back
        // with an anonymous TypeToken subclass, which keeps the generic List<CampListBean> type
        // for the parser.
        String campListJson = JsonUtil.getInstance().toJson(item.getData());
        Type campListType = new TypeToken<List<IndexSportBean.CampListBean>>() {
        }.getType();
        List<IndexSportBean.CampListBean> campListBeans = JsonUtil.getInstance().fromJson(campListJson, campListType);

        LinearLayoutManager campLayoutManager = new LinearLayoutManager(mContext);
        holder.rvAllCamp.setLayoutManager(campLayoutManager);
        campLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        IndexAllCampAdapter indexAllCampAdapter = new IndexAllCampAdapter(mContext, campListBeans);
        holder.rvAllCamp.setAdapter(indexAllCampAdapter);
        holder.tvCampListTitle.setText(item.getTitle());
        // Opens the camp history screen from the constructor's context with 1 under the key
        // "where", then sends a click event with a fixed camp_model label and passes the view to
        // the SDK's auto-tracked click handler.
        holder.tvCampListMore.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HistoryCampActivity.class);
            intent.putExtra("where", 1);
            mContext.startActivity(intent);
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("camp_model", "全部训练营卡片查看更多");
            SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click", properties);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //第一条曝光
        if (mOnItemMultiClickListener != null && campListBeans != null && !campListBeans.isEmpty()) {
            // No scroll state change has happened yet at bind time, so the listener below would
            // not report the initially shown card; position 0 is reported here. Other cards
            // already on screen are only reported once the list's scroll state changes.
            buryingPointOfView(campListBeans.get(0), 0);
        }

        //滑动埋点
        holder.rvAllCamp.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleIndex = linearManager.findLastVisibleItemPosition();
                    // Checks every position from first to last visible. Example: first 2 and last
                    // 4 check positions 2, 3 and 4, and any of them not yet in mScrollMap is
                    // reported and added.
                    for (int i = linearManager.findFirstVisibleItemPosition(); i <= lastVisibleIndex; i++) {
                        // findFirstVisibleItemPosition gives -1 when no item is laid out, and the
                        // loop stops at once in that case.
                        if (i < 0) {
                            break;
                        }
                        // campListBeans.get(i) throws if the parsed list is null or i is past its
                        // end; such positions are skipped without reporting.
                        try {
                            IndexSportBean.CampListBean bean = campListBeans.get(i);
                            if (mOnItemMultiClickListener != null && !mScrollMap.containsKey(i)) {
                                buryingPointOfView(bean, i);
                            }
                        } catch (Exception e) {
                            //忽略无效位置
                        }
                    }
                }
            }
        });
    }

    /**
     * 全部训练营曝光埋点
     */
    private void buryingPointOfView(IndexSportBean.CampListBean campListBean, int position) {
        // The position is recorded before sending, so later scroll checks skip this card for the
        // rest of the bind.
        mScrollMap.put(position, campListBean);
        HashMap<String, Object> properties = new HashMap<>();
        // The id and the day count are sent as strings through concatenation with an empty string.
        properties.put("camp_id", campListBean.getId() + "");
        properties.put("camp_model", "全部训练营卡片");
        properties.put("camp_days", campListBean.getHas_been_day() + "");
        // The status label depends on both the subscription flag and calc_status: "enter",
        // "underway" and "summing"/"out" each map to a label, with a different label set for
        // subscribed camps. Any other calc_status, null included, leaves camp_status_check unset;
        // equals is called on the literal, so a null status does not throw.
        if (!campListBean.isIs_subscribe()) {
            if ("enter".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "立即报名");
            } else if ("underway".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "已开始");
            } else if ("summing".equals(campListBean.getCalc_status()) || "out".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "已结束");
            }
        } else {
            if ("enter".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "已报名");
            } else if ("underway".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "训练中");
            } else if ("summing".equals(campListBean.getCalc_status()) || "out".equals(campListBean.getCalc_status())) {
                properties.put("camp_status_check", "已完成");
            }
        }
        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_view", properties);
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private RecyclerView rvAllCamp;

        private TextView tvCampListTitle, tvCampListMore;

        ItemBinder(View itemView) {
            super(itemView);

            rvAllCamp = itemView.findViewById(R.id.rv_all_camp);
            tvCampListTitle = itemView.findViewById(R.id.tv_camp_list_title);
            tvCampListMore = itemView.findViewById(R.id.tv_camp_list_more);

            // Set once at holder creation: the adapter's content changes do not resize the list,
            // and disabling nested scrolling keeps the inner horizontal list out of nested
            // scrolling with the page's outer scroll.
            rvAllCamp.setHasFixedSize(true);
            rvAllCamp.setNestedScrollingEnabled(false);
        }
    }
}
