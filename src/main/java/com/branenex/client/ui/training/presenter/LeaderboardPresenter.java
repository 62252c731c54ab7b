/*
 * Requests ranking data and votes through APIManager's singleton and passes each asynchronous
 * result to the LeaderboardView given at construction. Failures forward only the server message,
 * and neither request shows a loading state.
 */
package com.branenex.client.ui.training.presenter;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.training.model.response.LeaderboardData;
import com.branenex.client.ui.training.view.LeaderboardView;

import java.util.List;

public class LeaderboardPresenter {

    private LeaderboardView mView;

    public LeaderboardPresenter(LeaderboardView mView) {
        this.mView = mView;
    }

    /**
     * The id goes after the callback as the request's only argument.
     */
    public void getData(int id) {
        APIManager.getInstance().getRankData(new APICallback<List<LeaderboardData>>() {
            @Override
            public void onSucceed(int code, String message, List<LeaderboardData> leaderboardDataList) {
                mView.showData(leaderboardDataList);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mView.showFailureMessage(message);
            }
        }, id);
    }

    /**
     * The vote response is handed to the view untyped, as the callback receives it.
     */
    public void getStar(int userId, int actionId, boolean isLeader) {
        APIManager.getInstance().getStarData(new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                mView.showVoteSuccess(data);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mView.showVoteError(message);
            }
        }, userId, actionId, isLeader);
    }
}
