/*
 * Fetches a course's video status through APIManager and routes the view to one of three outcomes.
 * Status 10 leads to showVipOrder. Type "live" with status 1 shows controls or starts the player.
 * Type "playback" with status 1 does the same, but only if the previous successful fetch was also
 * "playback". Every other case leads to liveEndding. mPreStatus and time are shared by getStatus,
 * getEnddingStatus and refreshStatus, so each fetch depends on the previous ones. setView must be
 * called before any request, because the callbacks use mView without a null check. The presenter
 * also loads course info, participation state and posts sport data.
 */
package com.branenex.client.course.status;

import android.content.Context;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseContract;
import com.branenex.client.course.error.PlayerError;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;

public class CourseStatusPresenter implements CourseContract.PresenterNet {

    private CourseStatusContract.View mView;
    private final static String TAG = "ExitLiving";
    /**
     * Counts consecutive failures of getEnddingStatus. Any success in getEnddingStatus or
     * refreshStatus resets it to 0, and so does giving up.
     */
    private int time = 0;
    /**
     * Type from the last successful fetch, starting as "playback". A first response of playback
     * with status 1 therefore shows controls. A change from "live" to "playback" goes to
     * liveEndding, because the stored type is "live".
     */
    private String mPreStatus = "playback";//之前的状态

    /**
     * Shows loading before the request and hides it on every outcome. A failure shows NO_NETWORK
     * without retrying.
     */
    @Override
    public void getStatus(String recordId, String id, RecordDetail.RecordItem data) {
        mView.showLoading();
        APIManager.getInstance().getCourseStatus(recordId, new APICallback<VideoStatus>() {
            @Override
            public void onSucceed(int code, String msg, VideoStatus data_item) {
                Logger.e(TAG,"第一次进直播获取状态" + data_item.getType());
                // Status 10 is checked before the type, so it routes to showVipOrder whatever the
                // type is.
                if (data_item.getStatus() == 10) {
                    mView.showVipOrder(data_item.getType(), id, data);
                    mView.hideLoading();
                } else {
                    // A live stream only needs status 1. Playback also requires the stored
                    // previous type to be "playback".
                    if ("live".equals(data_item.getType()) && data_item.getStatus() == 1) {
                        mView.showControl(data_item,id, data);
                        mView.hideLoading();
                    } else if (mPreStatus.equals(data_item.getType()) && "playback".equals(data_item.getType())&&data_item.getStatus() == 1){
                        mView.showControl(data_item,id, data);
                        mView.hideLoading();
                    }else {
                        mView.liveEndding(data_item,id, data);
                        mView.hideLoading();
                    }
                }
                // Updated after routing, so the comparison above uses the value from the previous
                // fetch.
                mPreStatus = data_item.getType();
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
                mView.hideLoading();
                mView.showStatusError(PlayerError.NO_NETWORK);
            }
        });
    }

    /**
     * Uses the same routing as getStatus, but shows no loading at the start and retries once after
     * a failure.
     */
    public void getEnddingStatus(String recordId, String id, RecordDetail.RecordItem data) {
        APIManager.getInstance().getCourseStatus(recordId, new APICallback<VideoStatus>() {
            @Override
            public void onSucceed(int code, String msg, VideoStatus data_item) {
                time = 0;
                Logger.e(TAG,"getEnddingStatus获取状态" + data_item.getType());
                if (data_item.getStatus() == 10) {
                    Logger.e(TAG,"getEnddingStatus===showVipOrder");
                    mView.showVipOrder(data_item.getType(), id, data);
                    mView.hideLoading();
                } else {
                    if ("live".equals(data_item.getType()) && data_item.getStatus() == 1) {
                        Logger.e(TAG,"getEnddingStatus==live");
                        mView.showControl(data_item, id, data);
                        mView.hideLoading();
                    } else if (mPreStatus.equals(data_item.getType()) && "playback".equals(data_item.getType())&&data_item.getStatus() == 1) {
                        mView.showControl(data_item, id, data);
                        mView.hideLoading();
                        Logger.e(TAG,"getEnddingStatus==playback");
                    } else {
                        mView.liveEndding(data_item,id, data);
                        mView.hideLoading();
                        Logger.e(TAG,"getEnddingStatus==ending");
                    }

                }
                mPreStatus = data_item.getType();
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
                time += 1;
                Logger.e(TAG,"getEnddingStatus==onFailed==times" + time);
                // Starting from 0, the first failure sets time to 1 and retries. A second failure
                // sets it to 2, shows NO_NETWORK and resets to 0. This makes at most two requests
                // per call.
                if (time < 2) {
                    getEnddingStatus(recordId, id, data);
                } else {
                    mView.showStatusError(PlayerError.NO_NETWORK);
                    time = 0;
                }
            }
        });
    }

    /**
     * Same checks as getStatus, but the playable cases start the player directly. The response
     * must carry at least one stream, because the first stream's URL is used.
     */
    @Override
    public void refreshStatus(String recordId, String id, RecordDetail.RecordItem data) {
        APIManager.getInstance().getCourseStatus(recordId, new APICallback<VideoStatus>() {
            @Override
            public void onSucceed(int code, String msg, VideoStatus data_item) {
                Logger.e(TAG,"grefreshStatus获取状态" + data_item.getType());
                time = 0;
                if (data_item.getStatus() == 10) {
                    Logger.e(TAG,"refreshStatus===showVipOrder");
                    mView.showVipOrder(data_item.getType(),id,data);
                    mView.hideLoading();
                } else {
                    if ("live".equals(data_item.getType()) && data_item.getStatus()== 1) {
                        Logger.e(TAG,"refreshStatus==live");
                        mView.startPlayer(data_item.getStreams().get(0).getUrl());
                        mView.hideLoading();
                    } else if (mPreStatus.equals(data_item.getType()) && "playback".equals(data_item.getType())&&data_item.getStatus() == 1) {
                        mView.startPlayer(data_item.getStreams().get(0).getUrl());
                        mView.hideLoading();
                        Logger.e(TAG,"refreshStatus==playback");
                    } else {
                        mView.liveEndding(data_item,id,data);
                        mView.hideLoading();
                        Logger.e(TAG,"refreshStatus==ending");
                    }
                }
                mPreStatus = data_item.getType();
            }
            @Override
            public void onFailed(int code, String msg, Object errorData) {
                // Unlike getEnddingStatus, a failure here is not retried.
                mView.showStatusError(PlayerError.NO_NETWORK);
                Logger.i(TAG,"refreshStatus==onFailed");

            }
        });
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    /**
     * Must be set before calling any request method.
     */
    public void setView(CourseStatusContract.View view){
        mView = view;
    }


    /**
     * Loads course info, then chains into getStatus with the course id as a string and the title
     * in the id slot. Loading stays visible until getStatus finishes, while a failure here hides
     * it and shows NO_NETWORK.
     */
    public void queryCourseById(String id) {
        mView.showLoading();
        APIManager.getInstance().getCourseInfo(id, new APICallback<RecordDetail.RecordItem>() {
            @Override
            public void onSucceed(int code, String msg, RecordDetail.RecordItem data) {
                Logger.e("");
                getStatus(data.getId() + "", data.getTitle(), data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                mView.hideLoading();
                mView.showStatusError(PlayerError.NO_NETWORK);
            }
        });
    }

    /**
     * Passes the server's Boolean straight to setState. Failures leave the view unchanged.
     */
    public void participation(){
        APIManager.getInstance().getParticipation(new APICallback<Boolean>() {
            @Override
            public void onSucceed(int code, String msg, Boolean data) {
                mView.setState(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });

    }

    /**
     * In onSucceed, data is the SportResult, tagged with title before it is shown. In onFailed,
     * data is still the SportData argument, which is saved in SharedPreferences under "SportData"
     * before the view is told that the post failed.
     */
    public void postSportData(Context mContext, String title, SportData data){
        Logger.e(TAG,"postSportData");
        APIManager.getInstance().postSportData(data, new APICallback<SportResult>() {
            @Override
            public void onSucceed(int code, String msg, SportResult data) {
                Logger.e(TAG,"postSportData==onSucceed==message" +  msg);
                data.setTitle(title);
                mView.sportResult(data);
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
                Logger.e(TAG,"postSportData==onFailed==message" +  msg);
                SharedPreferencesUtils.setObject(mContext,"SportData",data);
                mView.sportDataError();
            }
        });
    }
}
