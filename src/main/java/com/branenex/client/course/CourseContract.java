/*
 * Contract for the network side of a class session: a presenter that gets and refreshes status
 * from two scale strings and a record item.
 */
package com.branenex.client.course;

import com.branenex.client.course.base.BaseContract;
import com.branenex.client.models.pojo.RecordDetail;

public interface CourseContract {

    /**
     * 上课，网络请求接口
     */
    interface PresenterNet extends BaseContract.BasePresenter {

        void getStatus(String scale, String delta_scale, RecordDetail.RecordItem item);

        void refreshStatus(String scale, String delta_scale, RecordDetail.RecordItem item);
    }
}
