/*
 * Renders a RankData list in which position 0 is a reward header and every later position is a
 * rank entry read from the ranks list at that same index, so ranks[0] never appears as an entry
 * row. The header reads the first three reward options and the rewards method. Each entry shows
 * ranking, name, VIP tag, avatar, minutes and a vote toggle. A vote tap flips the entry's is_voted
 * in the RankData the adapter was given and reports id, previous state and ranking through
 * voteClickListener. It then redraws the row and sends an analytics event. An avatar tap opens
 * that user's profile.
 */
package com.branenex.client.ui.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.RankData;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RankData rankData;
    private Context context;
    /**
     * Called on every vote tap without a null check, so it has to be set before any row can be
     * tapped.
     */
    private voteClickListener listener;
    /**
     * View type codes: ONE_ITEM for the header at position 0, TWO_ITEM for every other position.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;

    /**
     * Only swaps the data reference; rows already drawn keep their content until the adapter is
     * notified.
     */
    public void setRankData(RankData rankData) {
        this.rankData = rankData;
    }

    public void setListener(voteClickListener listener) {
        this.listener = listener;
    }

    public RankAdapter(RankData rankData, Context context) {
        this.rankData = rankData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Any view type other than ONE_ITEM gets the entry layout.
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_rank_header_layout, parent, false);
            holder = new ViewHolderHeader(view);
        } else {
            View view = inflater.inflate(R.layout.item_rank_entry_layout, parent, false);
            holder = new ViewHolderEntry(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            // Needs at least three reward options: options 0 to 2 fill placing and reward pairs 1
            // to 3.
            viewHolderHeader.tv_placing1.setText(rankData.getRewards().getOptions().get(0).getRanking());
            viewHolderHeader.tv_placing2.setText(rankData.getRewards().getOptions().get(1).getRanking());
            viewHolderHeader.tv_placing3.setText(rankData.getRewards().getOptions().get(2).getRanking());
            viewHolderHeader.tv_reward1.setText(rankData.getRewards().getOptions().get(0).getAward());
            viewHolderHeader.tv_reward2.setText(rankData.getRewards().getOptions().get(1).getAward());
            viewHolderHeader.tv_reward3.setText(rankData.getRewards().getOptions().get(2).getAward());
            viewHolderHeader.tv_way.setText(rankData.getRewards().getMethod());

        } else {
            // Rankings 1 to 3 show a medal image and hide the number; any other ranking shows the
            // number. Every branch sets both views because a recycled holder keeps the visibility
            // from its last bind.
            if (rankData.getRanks().get(position).getRanking() == 1) {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.tv_order.setVisibility(View.GONE);
                viewHolderEntry.iv_order.setVisibility(View.VISIBLE);
                viewHolderEntry.iv_order.setImageDrawable(context.getResources().getDrawable(R.mipmap.one_ranking));
            } else if (rankData.getRanks().get(position).getRanking() == 2) {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.tv_order.setVisibility(View.GONE);
                viewHolderEntry.iv_order.setVisibility(View.VISIBLE);
                viewHolderEntry.iv_order.setImageDrawable(context.getResources().getDrawable(R.mipmap.two_ranking));
            } else if (rankData.getRanks().get(position).getRanking() == 3) {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.tv_order.setVisibility(View.GONE);
                viewHolderEntry.iv_order.setVisibility(View.VISIBLE);
                viewHolderEntry.iv_order.setImageDrawable(context.getResources().getDrawable(R.mipmap.three_ranking));
            } else {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.tv_order.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the empty image's space in the row layout.
                viewHolderEntry.iv_order.setVisibility(View.INVISIBLE);
                viewHolderEntry.tv_order.setText(rankData.getRanks().get(position).getRanking() + "");

            }
            ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
            viewHolderEntry.tv_name.setText(rankData.getRanks().get(position).getNick_name());
            viewHolderEntry.tv_vip.setVisibility(rankData.getRanks().get(position).isIs_vip() ? View.VISIBLE : View.GONE);
            Helper.urlToImageView2(context, viewHolderEntry.sd_headview, rankData.getRanks().get(position).getAvatar(), R.mipmap.default_photo);
            // The icon's selected state mirrors is_voted, so rebinding after a model change
            // updates it.
            viewHolderEntry.iv_vote.setSelected(rankData.getRanks().get(position).isIs_voted());
            viewHolderEntry.tv_time.setText(rankData.getRanks().get(position).getMinutes() + "");
            viewHolderEntry.iv_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace for a row not yet voted: the icon becomes selected, is_voted becomes
                    // true, onVote gets voted=false, the row is rebound, and click_like is tracked
                    // because the model now reads true.
                    viewHolderEntry.iv_vote.setSelected(!rankData.getRanks().get(position).isIs_voted());
                    rankData.getRanks().get(position).setIs_voted(!rankData.getRanks().get(position).isIs_voted());
                    // The voted argument negates the new value, so it is the state before this
                    // tap; RankActivity uses it to choose between givePraise and cancleGivePraise.
                    listener.onVote(rankData.getRanks().get(position).getId(), !rankData.getRanks().get(position).isIs_voted(), rankData.getRanks().get(position).getRanking());
                    notifyItemChanged(position);
                    Map<String, String> params = new HashMap<>();
                    params.put("like_user_name", rankData.getRanks().get(position).getNick_name());
                    params.put("like_user_id", rankData.getRanks().get(position).getUser_id() + "");
                    params.put("like_like", "");
                    params.put("like_activity_minutes", rankData.getRanks().get(position).getMinutes() + "");
                    params.put("like_rank", rankData.getRanks().get(position).getRanking() + "");
                    // Checked after the toggle, so true means this tap added the vote.
                    if (rankData.getRanks().get(position).isIs_voted()) {
                        SensorsDataUtil.getInstance().trackWithPublicData("click_like", params);
                    } else {
                        SensorsDataUtil.getInstance().trackWithPublicData("click_cancel_like", params);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Uses this row's user_id and the same "2" source value as the activity's top avatar.
            viewHolderEntry.sd_headview.setOnClickListener(v -> {
                SensorsDataUtil.getInstance().clickAvatar("2");
                SocialJump.jumpUserProfileOnly(context, String.valueOf(rankData.getRanks().get(position).getUser_id()), "2");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Equals the ranks list size even though position 0 shows the header, so the header takes
        // entry 0's slot.
        return rankData.getRanks().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ONE_ITEM;
        } else {
            return TWO_ITEM;
        }
    }

    /**
     * Holds the three placing and reward text pairs and the method text of the header layout.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView tv_placing1;
        private TextView tv_placing2;
        private TextView tv_placing3;
        private TextView tv_reward1;
        private TextView tv_reward2;
        private TextView tv_reward3;
        private TextView tv_way;

        public ViewHolderHeader(View view) {
            super(view);

            tv_placing1 = (TextView) view.findViewById(R.id.tv_placing1);
            tv_placing2 = (TextView) view.findViewById(R.id.tv_placing2);
            tv_placing3 = (TextView) view.findViewById(R.id.tv_placing3);
            tv_reward1 = (TextView) view.findViewById(R.id.tv_reward1);
            tv_reward2 = (TextView) view.findViewById(R.id.tv_reward2);
            tv_reward3 = (TextView) view.findViewById(R.id.tv_reward3);
            tv_way = (TextView) view.findViewById(R.id.tv_way);

        }
    }

    /**
     * Caches the entry row's views; the medal image and the number text both exist so binding can
     * show one or the other.
     */
    public class ViewHolderEntry extends RecyclerView.ViewHolder {

        private ImageView iv_vote;
        private ImageView iv_order;
        private TextView tv_order;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_vip;
        private ImageLoaderView sd_headview;

        public ViewHolderEntry(View view) {
            super(view);
            iv_vote = (ImageView) view.findViewById(R.id.iv_vote);
            iv_order = (ImageView) view.findViewById(R.id.iv_order);
            tv_order = (TextView) view.findViewById(R.id.tv_order);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_vip = (TextView) view.findViewById(R.id.tv_vip);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            sd_headview = (ImageLoaderView) view.findViewById(R.id.sd_headview);
        }
    }

    /**
     * voted is the state before the tap, not after it; ranking lets the listener match the row
     * against the own ranking.
     */
    public interface voteClickListener {
        void onVote(int id, boolean voted, int ranking);
    }
}
