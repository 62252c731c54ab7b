/*
 * Declares the two sides of the course ranking screen. The Presenter uploads the user's
 * interaction, distance, barrage and action data and turns socket handling on and off. The View
 * receives joins, leaves, counts, rankings and score changes from the presenter, which is linked
 * to it through setView.
 */
package com.branenex.client.course.rank;

import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.course.base.BaseContract;
import com.branenex.client.course.base.BaseMachineView;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.course.model.RTScoreChange;

import java.util.ArrayList;
import java.util.TreeMap;

public interface CourseRankContract {

    interface Presenter extends BaseContract.BasePresenter{
        void changeCountTimes(long val);

        void setBaseMachineView(BaseMachineView baseMachineView);

        void uploadInteractionSelect(RTInterActionData.RTInteractSelected interactionSelect);

        void uploadInteraction();

        void sendBarrage(String text);

        void setView(View view);

        void uploadUserDistance(String distance);

        void showSuggestSpeed(int speed);

        void uploadClearHeart(boolean isShow);

        /**
         * uploadInteraction and uploadUserDistance each have two overloads: one takes treadmill
         * data, and the other takes no argument or a distance string.
         */
        void uploadInteraction(TreadmillDataInfo info);

        void uploadUserDistance(TreadmillDataInfo info);


        void sendActionData(String actionData);

        void getScore();//获取实时分数

        void fromCacheUsers();

        int getRank();

        void onAllSocketIO();

        void offAllSocketIO();
    }

    interface View extends BaseContract.IBaseView<Presenter> {
        void showJoinCout(int joinCout);

        void showSelf();

        void removeSelf();

        void userLeave(int showRank);

        void showTotalCount(int totalCount);

        void userJoin(RTRUser user);

        /**
         * The map is keyed by String, the same shape as mMapType in BaseRankPresenter.
         */
        void setMap(TreeMap<String, RTRUser> treeMap);

        void upDateGetScoreInterval(int interval);

        void updateHeaderFooter(RTRUser rtrUser);

        void scoreChange(ArrayList<RTScoreChange> rtScoreChanges);

        /**
         * The index returned here can be passed to getMyselfRTRUser below to fetch the user's own
         * entry.
         */
        int getMySelfIndex(RTRUser oldMeRank);

        RTRUser getMyselfRTRUser(int myselfIndex);

        void setPlaybackUserMap(TreeMap<String, RTRUser> usersMap);
    }
}
