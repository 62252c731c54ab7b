/*
 * Binds a RankData leaderboard into a RecyclerView with two kinds of row. Position 0 shows a
 * reward header built from the first three reward options and the reward method. Every later
 * position shows one rank entry: medal or number, nickname, VIP badge, avatar, minutes and a vote
 * toggle. onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder branches
 * on the holder class that was created. Tapping the vote icon flips the entry's voted flag in the
 * shared RankData, reports it through the VoteListener, redraws the row and sends an analytics
 * event; tapping the avatar opens that user's home page.
 */
package com.branenex.client.views.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.RankData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

import navigation.CourseNavigator;

import app.util.AppUtil;
import app.util.SensorsTracker;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback that tells the host about a vote toggle; the id, vote flag and ranking all come
     * from the tapped entry.
     */
    public interface VoteListener {
        public void onVoteChanged(int id, boolean vote, int rank);
    }

    /**
     * Set through setVoteListener; the vote click calls it without a null check, so it must be set
     * before any vote icon can be tapped.
     */
    private VoteListener voteListener;

    /**
     * Shared model that every bind reads and the vote click writes; the adapter keeps the
     * reference it was given.
     */
    private RankData rankData;

    private Context context;

    public RankAdapter(RankData rankData, Context context) {
        this.rankData = rankData;
        this.context = context;
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    @Override
    public int getItemCount() {
        // One row per ranks element, but position 0 is drawn as the reward header, so ranks.get(0)
        // is never bound as an entry; for example, 5 ranks give one header and 4 entry rows.
        return rankData.getRanks().size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 selects the header layout in onCreateViewHolder and type 2 the entry layout.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            // Expects the rewards to hold at least three options; with fewer, get(1) or get(2)
            // throws while the header is bound.
            viewHolderHeader.rank1Text.setText(rankData.getRewards().getOptions().get(0).getRanking());
            viewHolderHeader.rank2Text.setText(rankData.getRewards().getOptions().get(1).getRanking());
            viewHolderHeader.rank3Text.setText(rankData.getRewards().getOptions().get(2).getRanking());
            viewHolderHeader.award1Text.setText(rankData.getRewards().getOptions().get(0).getAward());
            viewHolderHeader.award2Text.setText(rankData.getRewards().getOptions().get(1).getAward());
            viewHolderHeader.award3Text.setText(rankData.getRewards().getOptions().get(2).getAward());
            viewHolderHeader.methodText.setText(rankData.getRewards().getMethod());

        } else {

            // Rankings 1 to 3 hide the number and show a medal drawable; any other ranking,
            // including 0, shows the plain number and hides the medal. Each branch sets both views
            // because holders are recycled, so a row that showed a medal and is reused for rank 7
            // must be reset.
            if (rankData.getRanks().get(position).getRanking() == 1) {

                final ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.rankText.setVisibility(View.GONE);
                viewHolderEntry.medalIcon.setVisibility(View.VISIBLE);
                viewHolderEntry.medalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.medal1));

            } else if (rankData.getRanks().get(position).getRanking() == 2) {


                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.rankText.setVisibility(View.GONE);
                viewHolderEntry.medalIcon.setVisibility(View.VISIBLE);
                viewHolderEntry.medalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.medal2));

            } else if (rankData.getRanks().get(position).getRanking() == 3) {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.rankText.setVisibility(View.GONE);
                viewHolderEntry.medalIcon.setVisibility(View.VISIBLE);
                viewHolderEntry.medalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.medal3));
            } else {
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
                viewHolderEntry.rankText.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the medal's space reserved in the layout.
                viewHolderEntry.medalIcon.setVisibility(View.INVISIBLE);
                // Concatenating with an empty string turns the int ranking into text; an int
                // passed straight to setText would be read as a string resource id.
                viewHolderEntry.rankText.setText("" + rankData.getRanks().get(position).getRanking());
            }

            ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;


            viewHolderEntry.nickNameText.setText(rankData.getRanks().get(position).getNick_name());


            // Set both ways on every bind so that a recycled row never keeps a badge from its
            // previous entry.
            viewHolderEntry.vipBadge.setVisibility(!rankData.getRanks().get(position).isIs_vip() ? View.GONE : View.VISIBLE);

            AppUtil.loadImage(context, viewHolderEntry.avatarView, rankData.getRanks().get(position).getAvatar(), R.drawable.default_avatar_icon);


            // The selected state mirrors the stored voted flag, so every rebind restores the icon
            // from the model.
            viewHolderEntry.voteIcon.setSelected(rankData.getRanks().get(position).isIs_voted());

            viewHolderEntry.minutesText.setText("" + rankData.getRanks().get(position).getMinutes());


            // A new listener is set on every bind, replacing the one left over from the row's
            // earlier use.
            viewHolderEntry.voteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the click body for the instrumentation, so
                    // new click work belongs between them.
                    QAPMActionInstrumentation.onClickEventEnter(v, this);

                    ((ViewHolderEntry) holder).voteIcon.setSelected(!rankData.getRanks().get(position).isIs_voted());
                    // The icon was set from the old flag's negation just above, and the flag is
                    // flipped now, so icon and model agree; for example, voted false gives a
                    // selected icon and a stored flag of true.
                    rankData.getRanks().get(position).setIs_voted(!rankData.getRanks().get(position).isIs_voted());
                    voteListener.onVoteChanged(rankData.getRanks().get(position).getId(), !rankData.getRanks().get(position).isIs_voted(), rankData.getRanks().get(position).getRanking());
                    // Rebinds this row from the updated model.
                    notifyItemChanged(position);
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("like_user_name",rankData.getRanks().get(position).getNick_name());
                    maps.put("like_user_id", rankData.getRanks().get(position).getUser_id() + "");
                    maps.put("like_activity_minutes", rankData.getRanks().get(position).getMinutes() + "");
                    maps.put("like_rank", rankData.getRanks().get(position).getRanking() + "");
                    maps.put("like_like", "");
                    // Reads the flag after the toggle, so a new vote sends click_like and a
                    // withdrawn vote sends click_cancel_like.
                    if (rankData.getRanks().get(position).isIs_voted()) {
                        SensorsTracker.getInstance().trackMap("click_like", maps);
                    }else {
                        SensorsTracker.getInstance().trackMap("click_cancel_like", maps);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
            // The avatar tap passes this bind's position to openUserProfile.
            viewHolderEntry.avatarView.setOnClickListener(v -> {
                openUserProfile(position, v);
            });
        }
    }

    @SensorsDataInstrumented
    private void openUserProfile(int position, View v) {
        SensorsTracker.getInstance().trackPortraitClick("2");
        // Looks up the user at the same position in ranks and passes its user_id as a string.
        CourseNavigator.openUserHome(context, String.valueOf(rankData.getRanks().get(position).getUser_id()), "2");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any viewType other than 1 falls through to the entry layout, so holder is always
        // assigned before it is returned.
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (1 == viewType) {
            // With attachToRoot false the row receives the parent's layout params, while
            // RecyclerView itself does the attaching.
            View view = inflater.inflate(R.layout.view_rank_reward_info, parent, false);
            holder = new ViewHolderHeader(view);

        } else {
            View view = inflater.inflate(R.layout.view_rank_entry, parent, false);
            holder = new ViewHolderEntry(view);
        }

        return holder;
    }

    /**
     * Holds the seven header text views, looked up once when the holder is created so that binds
     * never search the layout.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView rank1Text;

        private TextView rank2Text;

        private TextView rank3Text;

        private TextView award1Text;

        private TextView award2Text;

        private TextView award3Text;

        private TextView methodText;

        public ViewHolderHeader(View itemView) {
            super(itemView);

            rank1Text = itemView.findViewById(R.id.rank_1);
            rank2Text = itemView.findViewById(R.id.rank_2);
            rank3Text = itemView.findViewById(R.id.rank_3);
            award1Text = itemView.findViewById(R.id.award_1);
            award2Text = itemView.findViewById(R.id.award_2);
            award3Text = itemView.findViewById(R.id.award_3);
            methodText = itemView.findViewById(R.id.method_text);
        }
    }

    /**
     * Holds the entry row's views, found once in the constructor and reused across every rebind of
     * a recycled row.
     */
    public class ViewHolderEntry extends RecyclerView.ViewHolder {

        private ImageView voteIcon; //点赞

        private TextView rankText;  //排名

        private ImageLoaderView avatarView; //头像
        private TextView nickNameText; //昵称


        private TextView vipBadge; //vip标识

        private ImageView medalIcon; //勋章标识

        private TextView minutesText; //分钟数

        public ViewHolderEntry(View itemView) {
            super(itemView);

            voteIcon = itemView.findViewById(R.id.vote_icon);
            medalIcon = itemView.findViewById(R.id.medal_icon);
            rankText = itemView.findViewById(R.id.rank_text);
            nickNameText = itemView.findViewById(R.id.nick_name);
            vipBadge = itemView.findViewById(R.id.vip_badge);
            minutesText = itemView.findViewById(R.id.minutes_text);
            avatarView = itemView.findViewById(R.id.image_avatar);
        }
    }
}
