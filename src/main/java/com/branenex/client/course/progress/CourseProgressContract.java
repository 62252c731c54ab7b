/*
 * Pairs a view that shows course progress and remaining time with a presenter whose single
 * operation counts time.
 */
package com.branenex.client.course.progress;

import com.branenex.client.course.base.BaseContract;

public interface CourseProgressContract {

    interface View extends BaseContract.IBaseView<Presenter> {
        void updateProgress(int progress);

        void showRemainingTime(int time);

    }


    interface Presenter extends BaseContract.BasePresenter {
        //计时
        void timeCount(int time);
    }
}
