/*
 * Pairs a playback view, which starts, restarts or stops video and receives a seconds count, with
 * a presenter that adds nothing.
 */
package com.branenex.client.course.player;

import com.branenex.client.course.base.BaseContract;

public interface CoursePlayerContract {

    interface View extends BaseContract.IBaseView<Presenter> {

        void startPlayer(String url);

        void startPlayer();

        void stopPlayer();

        void count(int second);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

}
