/*
 * Binds one person's row in a playground ranking list: rank number, avatar, nickname, score, a
 * crown for the user's own rank, and a clap counter with its animation. The list's owner supplies
 * the user's rank through setMyRank, and both binding and clap handling compare each row's rank
 * with it. A clap tap on a row not yet clapped and not the user's own plays the animation, shows
 * the count plus one and reports the clap action; a tap on the row itself reports the item action.
 * Neither tap is debounced, and each records the click for analytics.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.playground.PlayGroundFragment;
import com.branenex.client.views.playground.bean.PlayGroundRankBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class RankPeopleAdapter extends ItemViewBinder<PlayGroundRankBean.PlayGroundRankPeopleBean,
        RankPeopleAdapter.RankPeopleViewHolder> {

    private Context context;
    private OnItemMultiClickListener clickListener;
    /**
     * The user's own rank, given by the list's owner through setMyRank. It is read at bind time and
     * click time, so set it before rebinding; until then it stays 0, which matches no rank.
     */
    private int myRank;

    public RankPeopleAdapter(Context mContext, OnItemMultiClickListener listener) {
        this.context = mContext;
        this.clickListener = listener;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    @SensorsDataInstrumented
    private void onClapClick(PlayGroundRankBean.PlayGroundRankPeopleBean data,
                             RankPeopleViewHolder holder, View v) {
        // Clapped rows and the user's own row change nothing. The count shown is the bound number
        // plus one, e.g. 12 becomes 13, and the view changes even if the position check below
        // fails.
        if (!data.isClap() && data.getRankNum() != myRank) {
            holder.clapAnim.playAnimation();
            holder.clapCount.setText(String.valueOf(data.getClapNum() + 1));
            holder.clapCount.setTextColor(Color.parseColor("#FFFF3F5C"));
            if (holder.getAdapterPosition() >= 0) {
                if (clickListener != null) {
                    clickListener.onBaseItemMultiClick(MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP,
                            holder.getAdapterPosition(), 0);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onItemClick(RankPeopleViewHolder holder, View v) {
        // Sends the item action for any row with a valid position, the user's own included.
        if (holder.getAdapterPosition() >= 0) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.PLAY_GROUND_RANK_ITEM,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RankPeopleAdapter.RankPeopleViewHolder holder,
                      @NonNull PlayGroundRankBean.PlayGroundRankPeopleBean data) {
        holder.nickname.setText(data.getNickName());     //昵称
        holder.rankText.setText(String.valueOf(data.getRankNum()));     //排名 1, 2, 3, 4 ...
        holder.score.setText(data.getScore());
        ImageLoader2.with(context)
                .load(data.getAvatar())
                .priority(Priority.NORMAL)
                .into(holder.avatar);
        // Set on every bind so a recycled row drops a crown it showed for another person.
        holder.crown.setVisibility(data.getRankNum() == myRank ? View.VISIBLE : View.GONE);

        //击掌数
        holder.clapCount.setText(String.valueOf(data.getClapNum()));
        // The label comes from a static field of the playground fragment, read again at each bind.
        holder.clapLabel.setText(PlayGroundFragment.distanceUnit);
        //已经击掌点亮
        if (data.isClap()) {
            // Progress 1 shows the lit state without playing; unclapped rows reset to frame 0 and
            // white text, clearing a recycled row.
            holder.clapAnim.setProgress(1);
            holder.clapCount.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.clapAnim.setProgress(0);
            holder.clapCount.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Rebuilt per bind so onClapClick sees this row's item, its clap state and its rank.
        holder.clapArea.setOnClickListener(v -> onClapClick(data, holder, v));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @NonNull
    @Override
    protected RankPeopleAdapter.RankPeopleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(2131493591, parent, false);
        return new RankPeopleAdapter.RankPeopleViewHolder(v);
    }

    class RankPeopleViewHolder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private ImageLoaderView avatar;
        private TextView nickname;
        private TextView score;
        private ImageView crown;
        private LottieAnimationView  clapAnim;
        private TextView clapCount;
        private LinearLayout clapArea;
        private TextView clapLabel;

        RankPeopleViewHolder(View view) {
            super(view);
            rankText = (TextView) view.findViewById(R.id.rank_text);
            // Each view is looked up once per holder; a cast throws ClassCastException if the
            // layout holds another view type at that id.
            avatar = (ImageLoaderView) view.findViewById(R.id.avater);
            nickname = (TextView) view.findViewById(R.id.nick_name);
            score = (TextView) view.findViewById(R.id.rank_score);
            crown = (ImageView) view.findViewById(R.id.crown);
            clapAnim = (LottieAnimationView ) view.findViewById(R.id.lottie_view);
            clapCount = (TextView) view.findViewById(R.id.clap_num);
            clapArea = (LinearLayout) view.findViewById(R.id.clap_layout);
            clapLabel = (TextView) view.findViewById(R.id.clap_unit);
        }
    }
}
