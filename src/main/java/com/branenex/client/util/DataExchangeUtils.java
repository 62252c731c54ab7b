/*
 * Converts achievement-step lists from two different index beans into the details bean type. Each
 * method copies the same six fields, title, id, involvement status, minute and start time, one
 * output per input in the same order. Distance, calorie and ranking are never copied; they are
 * always set to 0.
 */
package com.branenex.client.util;

import com.branenex.client.models.pojo.IndexCampBean;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.models.pojo.TrainDetailsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换的工具类
 */
public class DataExchangeUtils {

    /**
     * 将IndexCampBean.UnderwayCompletionScheduleBean.AchievementStepsBean 转换成 TrainDetailsData.AchievementStepsBean
     */
    public static List<TrainDetailsData.AchievementStepsBean> IndexDataToDetailsData(List<IndexCampBean.UnderwayCompletionScheduleBean.AchievementStepsBean> data) {
        // The input list must be non-null; an empty input gives an empty list.
        List<TrainDetailsData.AchievementStepsBean> tranData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TrainDetailsData.AchievementStepsBean bean = new TrainDetailsData.AchievementStepsBean();
            bean.setTitle(data.get(i).getTitle());
            // These three values are always 0 in the result, whatever the source holds.
            bean.setDistance(0);
            bean.setCalorie(0);
            bean.setRanking(0);
            bean.setId(data.get(i).getId());
            bean.setInvolvement_status(data.get(i).getInvolvement_status());
            bean.setMinute(data.get(i).getMinute());
            bean.setStart_time(data.get(i).getStart_time());
            tranData.add(bean);
        }
        return tranData;
    }

    /**
     * 将 IndexSportBean.MyCampBean.AchievementStepsBean 转换成 TrainDetailsData.AchievementStepsBean
     */
    public static List<TrainDetailsData.AchievementStepsBean> IndexSportDataToDetailsData(List<IndexSportBean.MyCampBean.AchievementStepsBean> data) {
        // Same mapping as the method above for a different source type; a field change in one
        // should be matched in the other.
        List<TrainDetailsData.AchievementStepsBean> tranData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TrainDetailsData.AchievementStepsBean bean = new TrainDetailsData.AchievementStepsBean();
            bean.setTitle(data.get(i).getTitle());
            bean.setDistance(0);
            bean.setCalorie(0);
            bean.setRanking(0);
            bean.setId(data.get(i).getId());
            bean.setInvolvement_status(data.get(i).getInvolvement_status());
            bean.setMinute(data.get(i).getMinute());
            bean.setStart_time(data.get(i).getStart_time());
            tranData.add(bean);
        }
        return tranData;
    }
}
