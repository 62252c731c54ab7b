/*
 * Shows the home-page coach section: a horizontal pager-like list of coach cards plus a pile of
 * stacked avatars for every coach after the first. onBindViewHolder parses the item's data into
 * coach beans, builds an IndexCoachAdapter, fills the pile with avatars from position 1 onward and
 * installs a scroll listener. While the list scrolls, coachHeadAnim takes the front avatar off the
 * pile when a card reaches the pile going forward and puts one back going backward. In both cases
 * it tells the adapter through hashMap which positions to flag. The adapter, layout manager,
 * direction and hashMap are binder-wide fields that each bind overwrites or clears.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.coach.CoachDetailsActivity;
import com.branenex.client.ui.index_page.adapter.IndexCoachAdapter;
import com.branenex.client.ui.view.VpRecyView;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IndexCoachListItemViewBinder extends ItemViewBinder<IndexSportBean, IndexCoachListItemViewBinder.ItemBinder> {

    private Context mContext;

    /**
     * The adapter from the latest bind; coachHeadAnim pushes flag changes into it.
     */
    private IndexCoachAdapter indexCoachAdapter;

    /**
     * The layout manager of the most recently bound list, read by the scroll listener, which casts
     * it to LinearLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Built from the constructor's context and used to inflate pile avatars, separate from the
     * inflater passed to onCreateViewHolder.
     */
    private LayoutInflater inflater;

    public IndexCoachListItemViewBinder(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        hashMap = new HashMap<>();
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.view_index_run_coach_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {
        // Clearing drops the flags of an earlier bind, so the new adapter starts with no position
        // flagged.
        hashMap.clear();
        holder.tv_coach_title.setText(item.getTitle());

        // item.getData() has no element type here; the JSON round trip with a TypeToken yields a
        // typed List<CoachListBean>.
        String coachListJson = JsonUtil.getInstance().toJson(item.getData());
        Type coachListType = new TypeToken<List<IndexSportBean.CoachListBean>>() {
        }.getType();
        List<IndexSportBean.CoachListBean> coachListBeans = JsonUtil.getInstance().fromJson(coachListJson, coachListType);

        indexCoachAdapter = new IndexCoachAdapter(mContext, coachListBeans);
        holder.vp_coach.setAdapter(indexCoachAdapter);

        //侧边叠放除第一位以外的教练头像
        holder.pl_index_coach.removeAllViews();
        layoutManager = holder.vp_coach.getLayoutManager();
        if (!Empty.check(coachListBeans)) {
            // Starts at 1, since the first coach is shown only as a card. Example: 4 coaches put
            // avatars for positions 1, 2 and 3 in the pile, so its child count starts at 3; an
            // empty list adds none.
            for (int i = 1; i < coachListBeans.size(); i++) {
                ImageLoaderView imageLoaderView = (ImageLoaderView) inflater.inflate(R.layout.item_pilelayout_index_coach, holder.pl_index_coach, false);
                Helper.urlToImageView2(mContext, imageLoaderView, coachListBeans.get(i).getAvatar(), R.mipmap.default_photo);
                holder.pl_index_coach.addView(imageLoaderView);
            }
        }

        // The listener from the previous bind of this holder is removed before a new one is added.
        if (holder.scrollListener != null) {
            holder.vp_coach.removeOnScrollListener(holder.scrollListener);
        }
        // The new listener captures this bind's coach list and holder, so the pile it edits
        // matches the data it reads.
        holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The card after the first visible one is the one compared with the pile; when it
                // is not laid out (for example the last card is first visible) the callback does
                // nothing.
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View itemPosition = layoutManager.findViewByPosition(firstPosition + 1);
                if (Empty.check(itemPosition)) return;
                int left = itemPosition.getLeft();
                // The sign of dx picks the direction: negative sets 2, positive sets 1, and a dx
                // of 0 leaves both direction and the pile unchanged.
                if (dx < 0) {
                    direction = 2;
                    coachHeadAnim(coachListBeans, left, firstPosition + 1, holder);
                } else if (dx > 0) {
                    direction = 1;
                    coachHeadAnim(coachListBeans, left, firstPosition + 1, holder);
                }
            }
        };
        holder.vp_coach.addOnScrollListener(holder.scrollListener);

        // A click opens coach details, with the clicked coach's id sent as a string under
        // "coach_id".
        holder.vp_coach.setOnPagerClickListener((recyclerView, position) -> {
            Intent intent = new Intent(mContext, CoachDetailsActivity.class);
            intent.putExtra("coach_id", coachListBeans.get(position).getId() + "");
            mContext.startActivity(intent);
        });

    }

    /**
     * Set by the scroll listener just before each coachHeadAnim call, 1 for dx > 0 and 2 for dx <
     * 0; it is 0 only before the first scroll.
     */
    private int direction = 0;

    /**
     * Maps a coach position to the flag given to the adapter; the whole map is passed on every
     * change, so earlier entries stay in effect.
     */
    private HashMap<Integer, Boolean> hashMap;

    /**
     * 侧边教练头像动画
     */
    private void coachHeadAnim(List<IndexSportBean.CoachListBean> coachListBeans, int left, int position,
                               IndexCoachListItemViewBinder.ItemBinder holder) {
        // position is the index of the card after the first visible one. The checks below rely on
        // the pile holding totle - position avatars while that card is still uncovered. Right
        // after bind, position 1 and count 3 with 4 coaches match.
        int totle = coachListBeans.size();
        int count = holder.pl_index_coach.getChildCount();
        if (direction == 1) {
            // Forward step: once the card's left edge reaches the pile's left edge and the count
            // still matches, the front avatar is removed and the position flagged true. Example
            // with 4 coaches: card 1 crossing drops the count to 2, and the equality then only
            // holds for position 2, so each position is handled once.
            if (left <= (holder.ll_pl.getLeft()) && (totle - position == count)) {
                if (indexCoachAdapter != null) {
                    hashMap.put(position, true);
                    indexCoachAdapter.changetShowDelImage(hashMap);
                }
                if (holder.pl_index_coach.getChildCount() > 0) {
                    holder.pl_index_coach.removeViewAt(0);
                }
            }
        } else if (direction == 2) {
            // Backward step: runs while the pile holds fewer avatars than totle - position and the
            // card's left edge is no more than 50dp to the left of the pile. Example: after card 1
            // crossed (count 2 of 4 coaches), returning to position 1 gives 3 > 2, so that avatar
            // is put back and the count returns to 3, stopping further adds.
            if ((left >= ((holder.ll_pl.getLeft()) - mContext.getResources().getDimension(R.dimen.dp_50))) &&
                    ((totle - position) > count)) {
                if (indexCoachAdapter != null) {
                    hashMap.put(position, false);
                    // The returning position loses its flag and the position before it gains one.
                    hashMap.put(position - 1, true);
                    indexCoachAdapter.changetShowDelImage(hashMap);
                }
                ImageLoaderView imageLoaderView = (ImageLoaderView) inflater.inflate(R.layout.item_pilelayout_index_coach, holder.pl_index_coach, false);
                Helper.urlToImageView2(mContext, imageLoaderView, coachListBeans.get(position).getAvatar(), R.mipmap.default_photo);
                // Index 0 puts the returning avatar at the front of the pile, where the forward
                // step removes from.
                holder.pl_index_coach.addView(imageLoaderView, 0);
            }
        }
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_coach_title;

        private PileLayout pl_index_coach;

        private VpRecyView vp_coach;

        private LinearLayout ll_pl;

        /**
         * Kept on the holder so the next bind of the same holder can remove this listener before
         * adding its own.
         */
        private RecyclerView.OnScrollListener scrollListener;

        ItemBinder(View itemView) {
            super(itemView);

            tv_coach_title = itemView.findViewById(R.id.tv_coach_title);
            pl_index_coach = itemView.findViewById(R.id.pl_index_coach);
            vp_coach = itemView.findViewById(R.id.vp_coach);
            ll_pl = itemView.findViewById(R.id.ll_pl);
        }
    }
}
