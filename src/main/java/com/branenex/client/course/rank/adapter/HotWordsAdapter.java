/*
 * Lists hot-word entries in a RecyclerView, one text row per entry showing its description, and
 * reports taps to an optional listener. The adapter keeps the list it was given rather than a
 * copy, so changes the caller makes to that list change what getItemCount and binding see. The
 * context used for inflation is captured when the adapter attaches to a RecyclerView, which the
 * framework does before it creates view holders.
 */
package com.branenex.client.course.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.util.Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HotWordsAdapter extends RecyclerView.Adapter<HotWordsAdapter.ViewHolder> {

    private List<RTInterActionData.RTInteractSelected> mHotWordDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private int mCurrentSelect = 0;

    public HotWordsAdapter(List<RTInterActionData.RTInteractSelected> datas){
        mHotWordDatas = datas;
    }

    public void onAttachedToRecyclerView(RecyclerView root){
        super.onAttachedToRecyclerView(root);
        mContext = root.getContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on mContext from onAttachedToRecyclerView; every holder created here is a
        // MyViewHolder.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_hotwords,parent,false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.renderView(mHotWordDatas.get(position),position);
        // The position is captured at bind time, so a tap reports the index from the most recent
        // bind of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Helper.isQuickClick decides whether the tap counts; a quick repeat skips the
                // listener, while both branches still record the click for analytics.
                if (!Helper.isQuickClick(v)) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHotWordDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView){
            super(itemView);
        }
        /**
         * Empty in the base holder; MyViewHolder supplies the rendering.
         */
        public void renderView(RTInterActionData.RTInteractSelected data, int pos){

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends ViewHolder {
        private TextView streamNameTxt;
        private int currentPosition;
        public MyViewHolder(View itemView) {
            super(itemView);
            streamNameTxt = (TextView)itemView.findViewById(R.id.player_stream_name);
        }

        @Override
        public void renderView(RTInterActionData.RTInteractSelected data, int pos) {
            currentPosition = pos;
            streamNameTxt.setText(data.getDescription());
        }


    }

    /**
     * Receives the clicked row view and the position it was bound at.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
