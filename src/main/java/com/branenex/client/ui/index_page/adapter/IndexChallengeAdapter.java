/*
 * Binds challenge banners to cards showing a thumbnail, a title and a start-to-end time line, and
 * opens each card's action URL through SchemeUtils on tap. Card size depends on how many
 * challenges there are: a lone card spans the width, while with several the first card gets a
 * fixed size.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class IndexChallengeAdapter extends RecyclerView.Adapter<IndexChallengeAdapter.ViewHolder> {

    private List<IndexSportBean.ChallengeBean> list;
    private Context mContext;

    /**
     * Layout params built once in the constructor and shared by every card that uses them: lp1 is
     * 295 by 200 dp, lp2 spans the width at 192 dp tall.
     */
    private ViewGroup.LayoutParams lp1;
    private ViewGroup.LayoutParams lp2;

    public IndexChallengeAdapter(Context context, List<IndexSportBean.ChallengeBean> list) {
        mContext = context;
        this.list = list;

        lp1 = new LinearLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.dp_295)), (int) context.getResources().getDimension(R.dimen.dp_200));
        lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_192));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_hot_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A single challenge fills the width, with 15 dp of padding on both sides.
        if(list.size() == 1){
            holder.rl_parent.setLayoutParams(lp2);
            holder.rl_parent.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_15),0,(int)mContext.getResources().getDimension(R.dimen.dp_15),0);
        }


        // With two or more, only position 0 gets the fixed size and a left-only padding; other
        // positions keep the params and padding they were inflated with or last bound with.
        if(position==0 && list.size()>1){
            holder.rl_parent.setLayoutParams(lp1);
            holder.rl_parent.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_15),0,0,0);
        }

        Helper.urlToImageView2(mContext,holder.simpleDraweeView,list.get(position).getThumbnails(),R.drawable.imageview_defult_bg);

        holder.tv_title.setText(list.get(position).getTitle());

        // A fixed label is followed by the start and end times, each formatted by
        // DateUtils.toDateTimeDescription8 and joined by a dash.
        holder.tv_desc.setText("活动时间: " +
                DateUtils.toDateTimeDescription8(list.get(position).getStart_time()) + " - " +
                DateUtils.toDateTimeDescription8(list.get(position).getEnd_time()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the bind-time position and passes a fixed source label, then
                // records the click with SensorsData.
                SchemeUtils.skipTo(mContext,list.get(position).getAction_url(), "APP banner");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_desc;
        private ImageLoaderView simpleDraweeView;
        private LinearLayout rl_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageLoaderView) itemView.findViewById(R.id.sd_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            rl_parent = (LinearLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
}
