/*
 * Declares the view callbacks the course status presenter drives: loading indicators, the VIP
 * order, control and live-ended screens chosen from a VideoStatus, starting playback by URL, error
 * display, participation state and sport data posting results.
 */
package com.branenex.client.course.status;

import com.branenex.client.course.error.PlayerError;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.SportResult;

public interface CourseStatusContract {
    interface View{
        void liveEndding(VideoStatus status,String id, RecordDetail.RecordItem data);
        void showLoading();
        void hideLoading();
        void showVipOrder(String status, String id, RecordDetail.RecordItem data);
        void showControl(VideoStatus status, String id, RecordDetail.RecordItem data);
        void showStatusError(PlayerError error);
        void startPlayer(String url);
        void setState(Boolean b);
        void sportDataError();
        void sportResult(SportResult data);
    }

}
