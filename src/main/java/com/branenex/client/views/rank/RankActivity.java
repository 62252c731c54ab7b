/*
 * Shows a ranking page. The header is filled from the first entry of the response, and the whole
 * list goes to RankAdapter. initData sets up the action bar and views, then loadRank fetches the
 * data and showRank fills everything. Likes on the header and on list rows both call voteRanking
 * or cancelRankingVote. rankIndexMap records the list row whose ranking equals the header's, so
 * toggling one side also updates the other. Clicks, page views and lifecycle steps are also
 * reported to Sensors Data and QAPM.
 */
package com.branenex.client.views.rank;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.RankData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;
import java.util.Map;

import navigation.CourseNavigator;

import app.util.SensorsTracker;
import app.util.AppUtil;

@QAPMInstrumented
public class RankActivity extends BaseModelActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageLoaderView avatarView;
    private TextView nickNameView;
    private TextView vipView;
    private TextView rankView;
    private TextView minutesView;
    private ImageView likeButton;
    private RankAdapter adapter;
    /**
     * The last response given to showRank, null until the first successful load.
     */
    private RankData rankData;
    private TextView titleView;
    /**
     * Stays -1 until showRank reads the first entry's id. onClick treats a negative value as the
     * signal to toggle the like button locally without calling the server.
     */
    private int topRankId = -1;
    /**
     * Maps the header entry's ranking to the index of the first later row with the same ranking.
     * It holds at most one key and is recreated on each showRank.
     */
    private Map<Integer, Integer> rankIndexMap;

    /**
     * Opens the first entry's user page only when rankData holds a non-null first entry. The same
     * string "2" goes to the tracker and to the navigator.
     */
    @SensorsDataInstrumented
    private void onTopRankClicked(View v) {
        if (rankData != null && rankData.getRanks() != null && rankData.getRanks().size() > 0 && rankData.getRanks().get(0) != null) {
            SensorsTracker.getInstance().trackPortraitClick("2");
            CourseNavigator.openUserPage(this, String.valueOf(rankData.getRanks().get(0).getUser_id()),"2");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * getRanks() must be non-null here, because only getRewards() is null-checked.
     */
    private void showRank(RankData data) {
        rankData = data;
        rankIndexMap = new HashMap<>();
        // The title is set only when the response carries rewards.
        if (data.getRewards() != null) {
            titleView.setText(data.getRewards().getTitle());
        }
        // With no entries the header stays unfilled and rankIndexMap stays empty.
        if (data.getRanks().size() > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("like","");
            // like is sent as an empty string, while minutes and rank are turned into strings.
            params.put("activity_minutes",data.getRanks().get(0).getMinutes()+"");
            params.put("rank",data.getRanks().get(0).getRanking()+"");
            SensorsTracker.getInstance().trackMap("view_detail_rank",params);

            // Rows are searched only when the header ranking is below 51. The loop starts at index
            // 1 to skip the header entry and stops at the first match. Example: rankings [3, 1, 2,
            // 3] give the map {3→3}.
            if (data.getRanks().get(0).getRanking() < 51){
                for (int i = 1; i < data.getRanks().size(); i++) {
                    if (data.getRanks().get(i).getRanking() == data.getRanks().get(0).getRanking()){
                        rankIndexMap.put(data.getRanks().get(0).getRanking(),i);
                        break;
                    }
                }
            }

            topRankId = data.getRanks().get(0).getId();
            // Fewer than 5 minutes shows 9999+ instead of the ranking. For example, 4 minutes at
            // ranking 12 shows 9999+, while 5 minutes shows 12.
            if (data.getRanks().get(0).getMinutes() < 5) {
                rankView.setText("9999+");
            } else {
                rankView.setText(data.getRanks().get(0).getRanking() + "");
            }
            nickNameView.setText(data.getRanks().get(0).getNick_name());
            vipView.setVisibility(data.getRanks().get(0).isIs_vip() ? View.VISIBLE : View.GONE);
            AppUtil.loadImage(this, avatarView, data.getRanks().get(0).getAvatar(), R.drawable.default_user_avatar);
            likeButton.setSelected(data.getRanks().get(0).isIs_voted());
            minutesView.setText(data.getRanks().get(0).getMinutes() + "");
        }

        // A new adapter and listener are set on each call. The listener reads rankIndexMap when a
        // vote happens, so it sees the map from the latest showRank.
        adapter = new RankAdapter(data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RankActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        adapter.setVoteListener(new RankAdapter.VoteListener() {
            @Override
            public void onVoteChanged(int rankId, boolean isVoted, int rank) {
                // isVoted is the row's state before the tap, which is why true sends a cancel.
                // When the row's rank is the mapped one, the header button takes the new state
                // !isVoted, keeping both in step.
                if (rankIndexMap != null && !rankIndexMap.isEmpty() && rankIndexMap.containsKey(rank)){
                    likeButton.setSelected(!isVoted);
                }

                if (isVoted) {
                    ApiManager.getInstance().cancelRankingVote(rankId);
                } else {
                    ApiManager.getInstance().voteRanking(rankId);
                }

            }
        });
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        // The action bar and its divider take the same colour that initView gives the status bar.
        actionBar.setBackgroundColor(getResources().getColor(R.color.c_fff050));
        View back = actionBar.findViewById(R.id.me_settings_back_iv);
        back.setOnClickListener(this);
        titleView = (TextView) actionBar.findViewById(R.id.action_bar_title);
        View top_divider = actionBar.findViewById(R.id.top_divider);
        top_divider.setBackgroundColor(getResources().getColor(R.color.c_fff050));
    }

    private void initView() {
        setStatusBarColor(R.color.c_fff050, true);
        recyclerView = findViewById(R.id.rankRV);
        likeButton = findViewById(R.id.iv_like);
        rankView = findViewById(R.id.tv_rank);
        nickNameView = findViewById(R.id.name);
        vipView = findViewById(R.id.tv_v);
        minutesView = findViewById(R.id.tv_time);
        avatarView = findViewById(R.id.head_iv);
        likeButton.setOnClickListener(this);
        // The avatar has its own handler and never goes through onClick.
        avatarView.setOnClickListener(v -> onTopRankClicked(v));
    }

    public void loadRank() {
        // onFailed does nothing, so a failed load leaves the header and list unfilled.
        ApiManager.getInstance().getRankData(50, new ResponseCallback<RankData>() {
            @Override
            public void onSucceed(int code, String msg, RankData data) {
                RankActivity.this.showRank(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: titleView and the header views must exist before the loadRank callback
        // reaches showRank.
        initActionBar();
        initView();
        loadRank();
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.me_settings_back_iv) {
            this.finish();
        } else if (viewId == R.id.iv_like) {
            //点赞事件
            boolean isVoted = likeButton.isSelected();

            // A non-empty map implies rankData is set. The matching row's is_voted becomes the
            // header's new state and that row is redrawn. With the map {3→3} and a selected
            // header, row 3 becomes not voted.
            if (rankIndexMap != null && !rankIndexMap.isEmpty()) {
                rankData.getRanks().get(rankIndexMap.get(rankData.getRanks().get(0).getRanking())).setIs_voted(!isVoted);
                adapter.notifyItemChanged(rankIndexMap.get(rankData.getRanks().get(0).getRanking()));
            }

            // Before a load with entries, topRankId is -1, so the button only toggles locally and
            // nothing is sent.
            if (topRankId < 0) {
                likeButton.setSelected(!likeButton.isSelected());
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("like_user_name", rankData.getRanks().get(0).getNick_name());
                params.put("like_user_id",rankData.getRanks().get(0).getUser_id()+"");
                params.put("like_like", "");
                params.put("like_activity_minutes", rankData.getRanks().get(0).getMinutes() + "");
                params.put("like_rank", rankData.getRanks().get(0).getRanking() + "");
                // Selected means currently liked, so a tap cancels the vote, and otherwise it
                // votes. The button flips at once without waiting for a server reply, and the
                // matching Sensors Data event carries the header's name, user id, minutes and
                // rank.
                if (likeButton.isSelected()) {
                    ApiManager.getInstance().cancelRankingVote(topRankId);
                    likeButton.setSelected(false);
                    SensorsTracker.getInstance().trackMap("click_cancel_like", params);
                } else {
                    ApiManager.getInstance().voteRanking(topRankId);
                    likeButton.setSelected(true);
                    SensorsTracker.getInstance().trackMap("click_like", params);
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only tracing happens here, because view setup and loading run in initData.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
