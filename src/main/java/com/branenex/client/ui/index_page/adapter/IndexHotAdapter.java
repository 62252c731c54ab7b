/*
 * Shows hot activity banners in a RecyclerView, sizes the cards by how many there are, and on tap
 * opens the banner's action and sends a click_operating_position analytics event. The constructor
 * converts dimension resources into two reusable LinearLayout parameter sets once.
 * onBindViewHolder picks one of them based on the list size and the position, then loads the image
 * and the text. The click handler passes the action to SchemeUtils for navigation and takes the
 * event's type and landing page id from the action's URI.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class IndexHotAdapter extends RecyclerView.Adapter<IndexHotAdapter.ViewHolder> {

    private Context mContext;
    private List<IndexSportBean.HotHuodongBean> list ;
    /**
     * lp1 is a fixed-size card used for the first item when several banners scroll. lp2 spans the
     * full width for a single banner.
     */
    private ViewGroup.LayoutParams lp1 , lp2;

    public IndexHotAdapter(Context mContext , List<IndexSportBean.HotHuodongBean> list) {
        this.mContext = mContext;
        this.list = list;

        lp1 = new LinearLayout.LayoutParams((int)mContext.getResources().getDimension(R.dimen.dp_295)
                , (int)mContext.getResources().getDimension(R.dimen.dp_200));
        lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int)mContext.getResources().getDimension(R.dimen.dp_192));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_hot_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A single banner fills the row with dp_15 padding on both sides. With several banners,
        // only position 0 gets new parameters: a fixed card with left padding only. Other
        // positions keep whatever parameters their view already has.
        if(list.size() == 1){
            holder.rl_parent.setLayoutParams(lp2);
            holder.rl_parent.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_15)
                    ,0
                    ,(int)mContext.getResources().getDimension(R.dimen.dp_15),0);
        }
        if(position == 0 && list.size() >1){
            holder.rl_parent.setLayoutParams(lp1);
            holder.rl_parent.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_15)
                    ,0
                    ,0,0);
        }

        Helper.urlToImageView2(mContext, holder.simpleDraweeView, list.get(position).getImage(), R.drawable.imageview_defult_bg);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_desc.setText(list.get(position).getContent());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens before the analytics map is built, and it uses the same
                // channel label that the event records.
                SchemeUtils.skipTo(mContext, list.get(position).getAction(), "APP banner");
                HashMap<String,Object> map = new HashMap<>();
                map.put("channel","APP banner");
                map.put("channel_id",list.get(position).getId());
                map.put("title",list.get(position).getTitle());
                String action = list.get(position).getAction();
                Uri uri = Uri.parse(action);
                String host = uri.getHost();
                // The event type is chosen from the action's host. landing_page_web and
                // product_operation_activity_web each map to their own label. Any other host,
                // including a missing one (getHost returns null), gets the generic label.
                if("landing_page_web".equals(host)){
                    map.put("type","运营落地页");
                }else if("product_operation_activity_web".equals(host)){
                    map.put("type","活动落地页");
                }else{
                    map.put("type","其他");
                }
                // getQueryParameter returns null when the action has no id, so landing_page_id can
                // be null. For example, an action with host landing_page_web and query id=12
                // produces that host's type label and landing_page_id "12".
                String id = uri.getQueryParameter("id");
                map.put("landing_page_id",id);
                SensorsDataUtil.getInstance().trackWithPublicData("click_operating_position",map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout rl_parent;
        private ImageLoaderView simpleDraweeView;
        private TextView tv_title, tv_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sd_bg);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rl_parent = itemView.findViewById(R.id.rl_parent);
        }
    }
}
