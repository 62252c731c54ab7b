/*
 * Screen callbacks for a ranking list. LeaderboardPresenter sends rankings to showData, vote
 * results to showVoteSuccess, and server messages to showFailureMessage or showVoteError.
 */
package com.branenex.client.ui.training.view;

import com.branenex.client.ui.base.BaseView;
import com.branenex.client.ui.training.model.response.LeaderboardData;

import java.util.List;

public interface LeaderboardView extends BaseView {

    void showFailureMessage(String msg);

    void showErrorMessage();

    void showData(List<LeaderboardData> dataList);

    void showVoteSuccess(Object data);

    void showVoteError(String msg);
}
