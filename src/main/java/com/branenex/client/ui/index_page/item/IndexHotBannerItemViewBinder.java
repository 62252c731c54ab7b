/*
 * Turns an index-feed entry whose data is a list of hot activity banners into a titled card with a
 * horizontal list. On each bind, the untyped data goes through a JsonUtil round trip (to JSON,
 * then back) to become HotHuodongBean items. Those items feed a new IndexHotAdapter. A scroll
 * listener then reports the first visible banner to SensorsDataUtil. The report holds the banner's
 * id and title, a type chosen from the host of its action URI, and that URI's id query parameter.
 * The holder fixes the card height and hides the "more" link and bottom image once, when it is
 * created.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.IndexHotAdapter;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IndexHotBannerItemViewBinder extends ItemViewBinder<IndexSportBean, IndexHotBannerItemViewBinder.ItemBinder> {

    /**
     * Used for the layout manager, the adapter and resource lookups; the inner holder class reads
     * it as well.
     */
    private Context mContext;

    public IndexHotBannerItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself; the same layout is
        // used by IndexOperationListItemViewBinder, so each binder shows or hides its own parts.
        View root = inflater.inflate(R.layout.view_index_run_allcamp_layout, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean model) {
        //热门活动
        String hotData = JsonUtil.getInstance().toJson(model.getData());
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HotHuodongBean objects rather than generic maps.
        Type hotBannerType = new TypeToken<List<IndexSportBean.HotHuodongBean>>() {
        }.getType();
        List<IndexSportBean.HotHuodongBean> dataList = JsonUtil.getInstance().fromJson(hotData, hotBannerType);

        holder.tvHotListTitle.setText(model.getTitle());

        // A new layout manager and adapter are made on every bind; the scroll listener below
        // captures this layout manager and this dataList, so it reads the list of the model bound
        // last.
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        holder.rvHotCamp.setLayoutManager(LayoutManager);

        // Horizontal orientation makes the banners scroll sideways inside the vertical feed.
        LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        IndexHotAdapter mIndexHotAdapter = new IndexHotAdapter(mContext, dataList);
        holder.rvHotCamp.setAdapter(mIndexHotAdapter);

        //埋点
        holder.rvHotCamp.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // setOnScrollListener keeps a single listener, so a recycled holder replaces the
            // previous model's listener instead of adding a second one.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This runs on every scroll state change (dragging, settling, idle), so one swipe
                // can send more than one event.
                super.onScrollStateChanged(recyclerView, newState);
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("channel", "APP banner");
                // The first visible banner is reported; the guard stops an out-of-range get
                // when no item is visible.
                int position = LayoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid out;
                // the upper check covers a position beyond the parsed list.
                if (position < 0 || position >= dataList.size())
                    return;

                properties.put("channel_id", dataList.get(position).getId());
                properties.put("title", dataList.get(position).getTitle());
                Uri mData = Uri.parse(dataList.get(position).getAction());
                String host = mData.getHost();
                // The type comes only from the URI host; for example, an action whose host is
                // landing_page_web with query id=12 gives type 运营落地页 and landing_page_id "12". Any
                // other host gives 其他.
                if ("landing_page_web".equals(host)) {
                    //			    运营落地页
                    properties.put("type", "运营落地页");
                } else if ("product_operation_activity_web".equals(host)) {
                    //                运营活动落地页
                    properties.put("type", "活动落地页");
                } else {
                    properties.put("type", "其他");
                }

                // getQueryParameter returns null when the action has no id, so landing_page_id is
                // then sent as null.
                mData = Uri.parse(dataList.get(position).getAction());
                properties.put("landing_page_id", mData.getQueryParameter("id"));
                SensorsDataUtil.getInstance().trackWithPublicData("view_operating_position", properties);
            }
        });
    }

    /**
     * Not static, so it can read mContext when setting the height and background.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private RecyclerView rvHotCamp;
        private ImageView bgHotBottom;
        private RelativeLayout rlHotTitle;
        private TextView tvHotListTitle;
        private TextView tvHotListMore;

        ItemBinder(View itemView) {
            super(itemView);
            //固定条目高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemView.getLayoutParams());
            // getDimension turns the dp resource into pixels and the cast drops the fraction; the
            // copied params keep the inflated width and replace only the height.
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dp_220);
            itemView.setLayoutParams(layoutParams);

            rvHotCamp = itemView.findViewById(R.id.rv_all_camp);
            bgHotBottom = itemView.findViewById(R.id.bg_bottom);
            rlHotTitle = itemView.findViewById(R.id.rl_title);
            tvHotListTitle = itemView.findViewById(R.id.tv_camp_list_title);
            tvHotListMore = itemView.findViewById(R.id.tv_camp_list_more);

            // Set once per holder because every hot-banner card looks the same; nothing in
            // onBindViewHolder changes these views.
            rlHotTitle.setBackground(mContext.getResources().getDrawable(R.drawable.white_rect_bg));
            tvHotListMore.setVisibility(View.GONE);
            bgHotBottom.setVisibility(View.GONE);
        }
    }
}
