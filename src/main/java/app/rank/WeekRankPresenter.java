/*
 * Presenter for the weekly ranking screen: it fetches the top 50 ranking entries and toggles a
 * vote on one entry, passing each result to the attached WeekRankActivity. Every callback wraps
 * its view calls in try/catch, and most also skip the call when no view is attached, since a
 * response can arrive after the screen is gone.
 */
package app.rank;

import com.branenex.client.views.rank.WeekRankActivity;
import com.branenex.client.views.rank.bean.WeekRanksBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * 排行榜Presenter
 */

public class WeekRankPresenter extends BasePresenter<WeekRankActivity> {

    public void loadWeekRanks() {

        try {
            // 50 is the number of entries requested; a null body counts as an empty result, the
            // same outcome as a failure.
            ApiManager.getInstance().getWeekRanks(50, new ResponseCallback<WeekRanksBean>() {
                @Override
                public void onSucceed(int statusCode, String msg, WeekRanksBean weekRanksBean) {
                    try {
                        if (getView() != null) {
                            if (weekRanksBean != null) {
                                getView().showRanks(weekRanksBean);
                            } else {
                                getView().onEmptyResult();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int statusCode, String msg, Object o) {

                    try {
                        getView().onEmptyResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the cancel-vote endpoint and reports through the view's unlike callbacks; position is
     * handed back so the view knows which row the result is for.
     */
    public void likeRank(String id, final int position) {
        ApiManager.getInstance().cancelRankingVoteById(id, new ResponseCallback<Boolean>() {
            @Override
            public void onSucceed(int statusCode, String msg, Boolean aBoolean) {

                try {
                    if (getView() != null) {
                        // The empty message and null argument are fixed; only position and id
                        // carry information.
                        getView().onUnlikeSuccess("", null, position, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int statusCode, String msg, Object o) {

                try {
                    if (getView() != null) {
                        getView().onCancelLikeFailed(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Calls the vote endpoint and reports through the view's like callbacks, the mirror image of
     * likeRank.
     */
    public void unlikeRank(String id, final int position) {
        ApiManager.getInstance().voteRankingById(id, new ResponseCallback<Boolean>() {
            @Override
            public void onSucceed(int statusCode, String msg, Boolean aBoolean) {

                try {
                    if (getView() != null) {
                        getView().onLikeSuccess("", null, position, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int statusCode, String msg, Object o) {

                try {
                    if (getView() != null) {
                        getView().onLikeFailed(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
