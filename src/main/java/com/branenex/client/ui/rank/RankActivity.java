/*
 * Shows the ranking screen. initData sets up the action bar and views, then asks APIManager for
 * ranks with 50 as the first argument and hands the result to updateRankView. Entry 0 of the
 * returned ranks is the user's own record and fills the fixed top section. The RecyclerView shows
 * the list through RankAdapter, whose position 0 is a reward header instead. Votes can be given
 * both from the top button and from a row, so the map field links the own ranking to its matching
 * row and keeps the two in step from either side; each change calls givePraise or
 * cancleGivePraise.
 */
package com.branenex.client.ui.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.RankData;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class RankActivity extends BaseModelActivity implements View.OnClickListener {

    private RecyclerView rv_rank;
    private ImageView iv_vote;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_order;
    private TextView tv_vip;
    private ImageLoaderView sd_headview;
    private RankAdapter adapter;
    /**
     * Latest response, kept for the click handlers; it stays null until the first successful
     * request.
     */
    private RankData rankData;
    /**
     * Id of entry 0, used for the top vote requests. It stays -1 until data with at least one rank
     * arrives, and while it is -1 the top button only toggles its look.
     */
    private int id = -1;

    // 自己的排名 -> 列表中同一排名所在的位置
    private Map<Integer, Integer> map;
    /**
     * Action bar title, filled from the rewards title once data arrives.
     */
    private TextView tv_title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initActionBar();
        initView();
        getRankData();
    }



    private void initView() {
        setStatusBarColor(R.color.app, true);
        rv_rank = (RecyclerView) findViewById(R.id.rv_rank);
        iv_vote = (ImageView) findViewById(R.id.iv_vote);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_time = (TextView) findViewById(R.id.tv_time);
        sd_headview = (ImageLoaderView) findViewById(R.id.sd_headview);
        iv_vote.setOnClickListener(this);
        // Opens the profile of entry 0 only when the ranks list has a non-null first entry; the
        // tracking call after the check runs on every tap.
        sd_headview.setOnClickListener(v -> {
            if (rankData != null && rankData.getRanks() != null && rankData.getRanks().size() > 0 && rankData.getRanks().get(0) != null) {
                SensorsDataUtil.getInstance().clickAvatar("2");
                SocialJump.jumpUserProfileOnly(RankActivity.this, String.valueOf(rankData.getRanks().get(0).getUser_id()), "2");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        View extraView = findViewById(R.id.action_bar);
        // The bar and its view_line divider both take R.color.app; the title text is set later
        // from the response.
        extraView.setBackgroundColor(getResources().getColor(R.color.app));
        extraView.findViewById(R.id.action_bar_back).setOnClickListener(this);
        tv_title = extraView.findViewById(R.id.action_bar_title);
        extraView.findViewById(R.id.view_line).setBackgroundColor(getResources().getColor(R.color.app));
    }


    private void updateRankView(RankData data) {
        rankData = data;
        // The map is rebuilt for every response, so a row position found for an earlier list is
        // dropped.
        map = new HashMap<>();
        // The title is set only when data and its rewards are present.
        if (data != null && data.getRewards() != null) {
            tv_title.setText(data.getRewards().getTitle());
        }
        if (data != null && data.getRanks().size() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("like", "");
            params.put("activity_minutes", data.getRanks().get(0).getMinutes() + "");
            params.put("rank", data.getRanks().get(0).getRanking() + "");
            SensorsDataUtil.getInstance().trackWithPublicData("view_detail_rank", params);
            // The duplicate-row search runs only for a ranking below 51. It starts at index 1,
            // skipping the own entry, and stops at the first row with the same ranking. Example:
            // own ranking 7 with ranks[5].ranking also 7 gives map {7 → 5}.
            if (data.getRanks().get(0).getRanking() < 51) {
                for (int i = 1; i < data.getRanks().size(); i++) {
                    if (data.getRanks().get(i).getRanking() == data.getRanks().get(0).getRanking()) {
                        map.put(data.getRanks().get(0).getRanking(), i);
                        break;
                    }
                }
            }
            id = data.getRanks().get(0).getId();
            // Fewer than 5 minutes shows 9999+ instead of the real ranking; for example, 3 minutes
            // at ranking 12 displays 9999+.
            if (data.getRanks().get(0).getMinutes() < 5) {
                tv_order.setText("9999+");
            } else {
                tv_order.setText(data.getRanks().get(0).getRanking() + "");
            }
            tv_name.setText(data.getRanks().get(0).getNick_name());
            tv_vip.setVisibility(data.getRanks().get(0).isIs_vip() ? View.VISIBLE : View.GONE);
            Helper.urlToImageView2(this, sd_headview, data.getRanks().get(0).getAvatar(), R.mipmap.default_photo);
            iv_vote.setSelected(data.getRanks().get(0).isIs_voted());
            tv_time.setText(data.getRanks().get(0).getMinutes() + "");

        }
        // The adapter gets the whole list, including entry 0, whose slot it renders as the reward
        // header.
        adapter = new RankAdapter(data, RankActivity.this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(RankActivity.this);
        rv_rank.setLayoutManager(linearLayout);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rank.setAdapter(adapter);

        // A row vote arrives with its state before the tap. When the row's ranking is the mapped
        // own ranking, the top button is set to the new state, !voted. The opposite request is
        // then sent: a row that was voted gets cancleGivePraise, otherwise givePraise.
        adapter.setListener((id, voted, ranking) -> {
            if (map != null && !map.isEmpty()) {
                if (map.containsKey(ranking)) {
                    iv_vote.setSelected(!voted);
                }
            }
            if (voted) {
                APIManager.getInstance().cancleGivePraise(id);
            } else {
                APIManager.getInstance().givePraise(id);
            }
        });
    }


    public void getRankData() {
        APIManager.getInstance().getRanks(50, new APICallback<RankData>() {
            @Override
            public void onSucceed(int code, String message, RankData rankData) {
                updateRankView(rankData);
            }

            @Override
            public void onFailed(int code, String message, Object data) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.iv_vote:
                // The state is read before anything toggles, so the mapped row gets the opposite
                // of the button's current state and is redrawn. For example, an unselected button
                // marks row 5 in the map {7 → 5} as voted.
                boolean selected = iv_vote.isSelected();
                if (map != null && !map.isEmpty()) {
                    rankData.getRanks().get(map.get(rankData.getRanks().get(0).getRanking())).setIs_voted(!selected);
                    adapter.notifyItemChanged(map.get(rankData.getRanks().get(0).getRanking()));
                }
                // With no entry 0 id, no request is sent and the button only flips its selected
                // state.
                if (id < 0) {
                    iv_vote.setSelected(!iv_vote.isSelected());
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("like_user_name", rankData.getRanks().get(0).getNick_name());
                    params.put("like_user_id", rankData.getRanks().get(0).getUser_id() + "");
                    params.put("like_like", "");
                    params.put("like_activity_minutes", rankData.getRanks().get(0).getMinutes() + "");
                    params.put("like_rank", rankData.getRanks().get(0).getRanking() + "");
                    // A selected button means a vote already exists, so the branch cancels it,
                    // deselects the button and tracks click_cancel_like. Otherwise it votes,
                    // selects the button and tracks click_like. Both events carry entry 0's name,
                    // user id, minutes and ranking.
                    if (iv_vote.isSelected()) {
                        APIManager.getInstance().cancleGivePraise(id);
                        iv_vote.setSelected(false);
                        SensorsDataUtil.getInstance().trackWithPublicData("click_cancel_like", params);
                    } else {
                        APIManager.getInstance().givePraise(id);
                        iv_vote.setSelected(true);
                        SensorsDataUtil.getInstance().trackWithPublicData("click_like", params);
                    }
                }
                break;
        }
        // Runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public Object newPresent() {
        return null;
    }
}
