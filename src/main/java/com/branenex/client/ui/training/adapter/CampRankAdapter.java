/*
 * Binds a camp leaderboard to a RecyclerView, where each row shows rank, nickname, avatar, star
 * count and up to three achievement pairs, and the user can star or unstar a member. A tap on the
 * star icon or on its animation goes through star(), which sends the request with the id given to
 * the constructor. Only when that request succeeds does it flip the LeaderboardData item and the
 * row's views together. Binds and clicks read the same list object, so a change made on click is
 * what later binds show. A tap on the avatar opens that member's profile.
 */
package com.branenex.client.ui.training.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.ui.training.model.response.LeaderboardData;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class CampRankAdapter extends RecyclerView.Adapter<CampRankAdapter.ViewHolder> {
    /**
     * Rows in display order; getItemCount and every bind and click read it directly, so a caller
     * that changes it must notify the adapter.
     */
    private List<LeaderboardData> list;
    private Context mContext;
    /**
     * Passed as the first id argument of every getStarData request, beside the member's own id.
     */
    private int id;
    /**
     * Ranks of members starred through star() while this adapter lives: a successful star puts the
     * rank, a successful unstar removes it. It is keyed by rank, so rows that share a rank share
     * one entry.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    public CampRankAdapter(List<LeaderboardData> list, int id, Context mContext) {

        this.list = list;
        this.id = id;
        this.mContext = mContext;
    }

    @Override
    public CampRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row's root in the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, null, false);
        return new CampRankAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The rank is set as text here; the rank checks further down restyle this same view.
        holder.tv_index.setText(String.valueOf(list.get(position).getRank()));
        holder.tv_name.setText(list.get(position).getNick_name());
        // This text is overwritten below when the row has at least one achievement; with none it
        // stays empty.
        holder.tv_live_count.setText("");
        holder.tv_star.setText(String.valueOf(list.get(position).getStar()));
        // Only the first three achievements are shown, one per label pair; extra entries are
        // ignored, and pairs for missing ones are hidden.
        holder.tv_live_count.setVisibility(View.GONE);
        holder.tv_live_count_name.setVisibility(View.GONE);
        holder.tv_playback_count.setVisibility(View.GONE);
        holder.tv_playback_count_name.setVisibility(View.GONE);
        holder.tv_involvement_count.setVisibility(View.GONE);
        holder.tv_involvement_count_name.setVisibility(View.GONE);
        // Example: two achievements fill the live and playback pairs and leave the involvement
        // pair hidden.
        for (int m = 0; m < list.get(position).getAchievement().size(); m++) {
            if (m == 0) {
                holder.tv_live_count.setVisibility(View.VISIBLE);
                holder.tv_live_count_name.setVisibility(View.VISIBLE);
                holder.tv_live_count.setText(String.valueOf(list.get(position).getAchievement().get(0).getValue()));
                holder.tv_live_count_name.setText(String.valueOf(list.get(position).getAchievement().get(0).getName()));
            } else if (m == 1) {
                holder.tv_playback_count.setVisibility(View.VISIBLE);
                holder.tv_playback_count_name.setVisibility(View.VISIBLE);
                holder.tv_playback_count.setText(String.valueOf(list.get(position).getAchievement().get(1).getValue()));
                holder.tv_playback_count_name.setText(String.valueOf(list.get(position).getAchievement().get(1).getName()));
            } else if (m == 2) {
                holder.tv_involvement_count.setVisibility(View.VISIBLE);
                holder.tv_involvement_count_name.setVisibility(View.VISIBLE);
                holder.tv_involvement_count.setText(String.valueOf(list.get(position).getAchievement().get(2).getValue()));
                holder.tv_involvement_count_name.setText(String.valueOf(list.get(position).getAchievement().get(2).getName()));
            }
        }
        Helper.urlToImageView2(mContext,holder.civ_headview,list.get(position).getAvatar(),R.mipmap.default_photo);

        // Ranks 1 to 3 get the first, second or third icon behind a small, padded index number;
        // any other rank gets a larger grey number, no icon and no rl_rank background.
        if (list.get(position).getRank() == 1) {
            holder.tv_index.setTextColor(mContext.getResources().getColor(R.color.content));
            holder.tv_index.setTextSize(10);
            holder.tv_index.setPadding(0, 8, 3, 0);
            holder.iv_index.setVisibility(View.VISIBLE);
            holder.iv_index.setImageResource(R.mipmap.frist_icon);
        } else if (list.get(position).getRank() == 2) {
            holder.tv_index.setTextColor(mContext.getResources().getColor(R.color.content));
            holder.tv_index.setTextSize(10);
            holder.tv_index.setPadding(0, 8, 3, 0);
            holder.iv_index.setVisibility(View.VISIBLE);
            holder.iv_index.setImageResource(R.mipmap.second_icon);
        } else if (list.get(position).getRank() == 3) {
            holder.tv_index.setTextColor(mContext.getResources().getColor(R.color.content));
            holder.tv_index.setTextSize(10);
            holder.tv_index.setPadding(0, 8, 3, 0);
            holder.iv_index.setVisibility(View.VISIBLE);
            holder.iv_index.setImageResource(R.mipmap.third_icon);
        } else {
            holder.rl_rank.setBackground(null);
            holder.tv_index.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv_index.setTextSize(18);
            holder.iv_index.setVisibility(View.GONE);
        }
        // Shows the animation in place of the icon for ranks that hashMap records as starred.
        if (hashMap.containsKey(list.get(position).getRank())) {
            holder.lottie_likeanim.setVisibility(View.VISIBLE);
            holder.iv_star.setVisibility(View.INVISIBLE);
        } else {
            holder.lottie_likeanim.setVisibility(View.GONE);
            holder.iv_star.setVisibility(View.VISIBLE);
        }

        // Whatever the check above chose, each bind ends with the static icon shown and the
        // animation hidden. The animation is therefore visible only between a successful star in
        // star() and the next bind of that row.
        holder.iv_star.setVisibility(View.VISIBLE);
        holder.lottie_likeanim.setVisibility(View.GONE);

        // isStar_it picks the pressed icon and a green count; otherwise the count is grey, and a
        // count of zero is replaced by the 赞 label.
        if (list.get(position).isStar_it()) {
            holder.iv_star.setImageResource(R.mipmap.icon_awesome_pressed);
            holder.tv_star.setTextColor(mContext.getResources().getColor(R.color.color_9FF013));
        } else {
            holder.iv_star.setImageResource(R.mipmap.icon_awesome);
            holder.tv_star.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            if (list.get(position).getStar() == 0) {
                holder.tv_star.setText("赞");
            }

        }
        // Both the icon and the animation toggle the star. position is the one captured at this
        // bind, and list.get(position) is read at click time.
        holder.iv_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star(list.get(position), holder.lottie_likeanim, holder.iv_star, holder.tv_star);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.lottie_likeanim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star(list.get(position), holder.lottie_likeanim, holder.iv_star, holder.tv_star);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.civ_headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the avatar click and opens the profile, both tagged with the source
                // value 3.
                SensorsDataUtil.getInstance().clickAvatar("3");
                SocialJump.jumpUserProfileOnly(mContext, String.valueOf(list.get(position).getId()), "3");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends the star or unstar request and changes nothing until the callback runs. The last
     * argument is isStar_it as it stands before the change, and on success the same value picks
     * the branch.
     */
    private void star(final LeaderboardData item, final LottieAnimationView lav, final ImageView iv, final TextView tv) {

        APIManager.getInstance().getStarData(new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                // Was starred: the count text is computed from the old star value before setStar
                // lowers it, so text and model end on the same number. For example, 5 shows 4 and
                // the item stores 4, while 1 ends on the 赞 label.
                if (item.isStar_it()) {
                    iv.setImageResource(R.mipmap.icon_awesome);
                    tv.setText(String.valueOf(item.getStar() - 1));
                    iv.setVisibility(View.VISIBLE);
                    lav.setVisibility(View.GONE);
                    item.setStar_it(false);
                    item.setStar(item.getStar() - 1);
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    if (item.getStar() == 0) {
                        tv.setText("赞");
                    }
                    hashMap.remove(item.getRank());

                } else {
                    // Was not starred: for example, a star of 5 shows 6, plays the animation over
                    // the now invisible icon, stores 6 and records the rank in hashMap.
                    iv.setImageResource(R.mipmap.icon_awesome_pressed);
                    tv.setText(String.valueOf(item.getStar() + 1));
                    iv.setVisibility(View.INVISIBLE);
                    lav.setVisibility(View.VISIBLE);
                    lav.playAnimation();
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_9FF013));
                    item.setStar_it(true);
                    item.setStar(item.getStar() + 1);
                    hashMap.put(item.getRank(), true);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                // On failure a hint is shown, and the item and the row stay as they were.
                Helper.showHints(mContext, "网络异常");
            }
        }, id, item.getId(), item.isStar_it());


    }



    /**
     * Looks up every view a row needs once per inflated row. It also points the Lottie view at the
     * star.json asset, with its images under images/, so star() only has to call playAnimation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_live_count_name, tv_live_count, tv_playback_count_name,
                tv_playback_count, tv_involvement_count_name, tv_involvement_count, tv_index, tv_name, tv_star;
        private ImageView iv_index, iv_star;
        private ImageLoaderView civ_headview;
        private RelativeLayout rl_rank;
        private LottieAnimationView lottie_likeanim;

        public ViewHolder(View view) {
            super(view);

            iv_index = view.findViewById(R.id.iv_index);
            iv_star = view.findViewById(R.id.iv_star);
            tv_index = view.findViewById(R.id.tv_index);
            tv_name = view.findViewById(R.id.tv_name);
            tv_star = view.findViewById(R.id.tv_star);
            tv_live_count_name = view.findViewById(R.id.tv_live_count_name);
            tv_live_count = view.findViewById(R.id.tv_live_count);
            tv_playback_count_name = view.findViewById(R.id.tv_playback_count_name);
            tv_playback_count = view.findViewById(R.id.tv_playback_count);
            tv_involvement_count_name = view.findViewById(R.id.tv_involvement_count_name);
            tv_involvement_count = view.findViewById(R.id.tv_involvement_count);
            civ_headview = view.findViewById(R.id.civ_headview);
            rl_rank = view.findViewById(R.id.rl_rank);
            lottie_likeanim = view.findViewById(R.id.lottie_likeanim);
            lottie_likeanim.setAnimation("star.json");
            lottie_likeanim.setImageAssetsFolder("images/");
        }
    }
}
