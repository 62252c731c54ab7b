/*
 * Lists the product models of one brand in a grid, showing each model's name and icon, plus a
 * label when its status is 2. The list is either collapsed to the first three models or expanded
 * to all of them, as the isShowAll flag decides. The owning brand adapter flips that flag and then
 * calls notifyDataSetChanged, because setShowAll does not refresh the list itself.
 */
package com.branenex.client.ui.my_equipment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class TreadmillProductAdapter extends RecyclerView.Adapter<TreadmillProductAdapter.ViewHolder> {

    /**
     * Must be non-null; getItemCount reads its size without a check.
     */
    private List<TreadmillTypeBean.DevicesBean> list;
    private Context mContext;
    /**
     * False means collapsed, and every new adapter starts collapsed.
     */
    private boolean isShowAll = false;

    public TreadmillProductAdapter(List<TreadmillTypeBean.DevicesBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_treadmill_product_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getName());

        Helper.urlToImageView2(mContext, holder.iv_treadmill_icon, list.get(position).getIcon(), R.drawable.efefef_defult_bg);

        // 状态2表示近期开通
        if  (list.get(position).getStatus() == 2){
            holder.tv_state.setText("(近期开通)");
            holder.tv_state.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            holder.tv_state.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // 收起时最多显示3个
        if (list.size() >= 3){
            // Only lists of three or more are capped: 5 models give 3 cells collapsed and 5
            // expanded, while 2 models give 2 either way.
            if(isShowAll){
                return list.size();
            }
            return 3;
        }
        return list.size() ;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_state;
        private ImageLoaderView iv_treadmill_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_treadmill_icon = itemView.findViewById(R.id.iv_treadmill_icon);
        }
    }
}
