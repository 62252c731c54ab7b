/*
 * Binds coaches to cards showing name, introduction and avatar, and shows or hides each card's
 * header block by position. Visibility comes from a position-to-flag map supplied through
 * changetShowDelImage, which redraws every card; before any map arrives only the first card shows
 * the block. Every card but the last has a fixed width, and the last one fills the width.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.HashMap;
import java.util.List;

public class IndexCoachAdapter extends RecyclerView.Adapter<IndexCoachAdapter.ViewHolder> {

    private List<IndexSportBean.CoachListBean> list;
    /**
     * Position-to-visibility flags for the header block, null until changetShowDelImage first
     * runs.
     */
    private HashMap<Integer, Boolean> hashMap;
    private Context mContext;

    private LinearLayout.LayoutParams lp1;
    private LinearLayout.LayoutParams lp2;

    /**
     * Copies the entries into the adapter's own map, clearing and reusing it when present, so
     * later edits to newHashMap have no effect until the next call; a null argument makes putAll
     * throw NullPointerException.
     */
    public void changetShowDelImage(HashMap<Integer, Boolean> newHashMap) {
        if (hashMap != null) {
            this.hashMap.clear();
        } else {
            hashMap = new HashMap<Integer, Boolean>();
        }
        hashMap.putAll(newHashMap);
        notifyDataSetChanged();
    }


    public IndexCoachAdapter(Context context, List<IndexSportBean.CoachListBean> list) {
        mContext = context;
        this.list = list;
        // lp1 spans the width; lp2 is 320 dp wide with a 5 dp right margin to space the cards
        // apart; both are 170 dp tall.
        lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.dp_170));
        lp2 = new LinearLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.dp_320)), (int) context.getResources().getDimension(R.dimen.dp_170));
        lp2.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_5);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_coach_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Only the last position fills the width, e.g. with three coaches positions 0 and 1 use
        // lp2 and position 2 uses lp1; a single coach is both first and last, so it fills the
        // width.
        if (position == list.size() - 1) {
            holder.rl_parent.setLayoutParams(lp1);
        } else {
            holder.rl_parent.setLayoutParams(lp2);
        }


        // With no map set, only position 0 is made visible.
        if (Empty.check(hashMap)) {
            if (position == 0) {
                holder.ll_headview.setVisibility(View.VISIBLE);
            } else {
                holder.ll_headview.setVisibility(View.INVISIBLE);
            }
        } else {
            // A position missing from the map, or mapped to false, hides the header block;
            // INVISIBLE keeps its space, so the card layout does not shift.
            if (hashMap.containsKey(position)) {
                if (hashMap.get(position)) {
                    holder.ll_headview.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_headview.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.ll_headview.setVisibility(View.INVISIBLE);
            }
        }

        holder.tv_coach_name.setText(list.get(position).getNick_name());

        holder.tv_desc.setText(list.get(position).getIntr());

        // The avatar is loaded through Helper.urlToImageView2 with default_photo passed as the
        // default drawable.
        Helper.urlToImageView2(mContext,holder.iv_headview,list.get(position).getAvatar(),R.mipmap.default_photo);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc;
        private RelativeLayout rl_parent;
        private TextView tv_coach_name;
        private ImageLoaderView iv_headview;
        private LinearLayout ll_headview;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            tv_coach_name = (TextView) itemView.findViewById(R.id.tv_coach_name);
            iv_headview = (ImageLoaderView) itemView.findViewById(R.id.iv_headview);
            ll_headview = (LinearLayout) itemView.findViewById(R.id.ll_headview);
        }
    }
}
