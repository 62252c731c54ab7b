/*
 * Draws one text row per stream bean in a RecyclerView and tracks a single selected index. The
 * index lives in mCurrentSelect and is also written onto each bean's selected flag, both when a
 * list is loaded and when setSelected is called. After either update, every row is rebound. Row
 * taps go to the registered OnItemClickListener with the bound position, unless
 * Helper.isQuickClick flags the tap.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.model.RightDrawerItemBean;
import com.branenex.client.util.Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RightDrawerSelectAdapter extends RecyclerView.Adapter<RightDrawerSelectAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<RightDrawerItemBean> mListVideos = new ArrayList<>();
    /**
     * Starts at 0, so a new adapter highlights the first item as soon as a list is set.
     */
    private int mCurrentSelect =0;

    public RightDrawerSelectAdapter(){

    }

    /**
     * Flags are written onto the caller's beans before their references are copied in, so the
     * caller's list sees the same flags. A null list leaves the adapter empty and refreshes it.
     */
    public void setListVideos(List<RightDrawerItemBean> mListVideos) {
        this.mListVideos.clear();
        if(mListVideos==null){
            notifyDataSetChanged();
            return;
        }
        for (int i=0;i<mListVideos.size();i++){
            if(mCurrentSelect ==i)
                mListVideos.get(i).setSelected(true);
            else
                mListVideos.get(i).setSelected(false);
        }
        this.mListVideos.addAll(mListVideos);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onCreateViewHolder and MyViewHolder's colour lookups use this context, so rows can only
        // be built after the adapter is attached.
        mContext=recyclerView.getContext();

    }
    /**
     * An index outside the list leaves every bean unselected. For example, with three rows,
     * setSelected(1) flags only row 1 and rebinds all rows.
     */
    public void setSelected(int  mCurrentSelect){
        this.mCurrentSelect = mCurrentSelect;
        for (int i=0;i<mListVideos.size();i++){
            if(mCurrentSelect ==i)
                mListVideos.get(i).setSelected(true);
            else
                mListVideos.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adpter_drawer_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.renderView(mListVideos.get(position), position);
        // The listener keeps position as it was at bind time. When Helper.isQuickClick returns
        // true, the item listener is skipped and only the tracking call runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Helper.isQuickClick(view)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mListVideos.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    /**
     * The base holder's renderView draws nothing; onCreateViewHolder always returns the
     * MyViewHolder subclass.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
        public void renderView(RightDrawerItemBean mInfoBean, int position){

        }
    }
    class MyViewHolder extends ViewHolder {
        private int currentPosition;
        private TextView streamNameTxt;
        public MyViewHolder(View itemView) {
            super(itemView);
            streamNameTxt = (TextView) itemView.findViewById(R.id.player_stream_name);

        }
        @Override
        public void renderView(RightDrawerItemBean mInfoBean, int position){
            // Text colour follows the bean's selected flag, with resources read through the
            // enclosing adapter's mContext.
            this.currentPosition=position;
            streamNameTxt.setText(mInfoBean.getName());
            streamNameTxt.setSelected(mInfoBean.isSelected());
            if (mInfoBean.isSelected()) {
                streamNameTxt.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            } else {
                streamNameTxt.setTextColor(mContext.getResources().getColor(R.color.base_FFFFFF));
            }
        }

    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
