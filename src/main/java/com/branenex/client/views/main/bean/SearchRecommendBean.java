/*
 * Plain data holder for search recommendations: hot search words, recommended courses and
 * recommended plans. It exposes only getters and nothing in it assigns the lists, so each stays
 * null until set from outside the class.
 */
package com.branenex.client.views.main.bean;

import com.branenex.client.views.index_page.bean.IndexCourseBean;
import com.branenex.client.views.index_page.bean.MiriRenBean;

import java.util.List;

public class SearchRecommendBean {

    private List<String> hotWords;
    private List<IndexCourseBean> recommendCourses;
    private List<MiriRenBean> recommendPlans;

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<IndexCourseBean> getRecommendCourses() {
        return recommendCourses;
    }

    public List<MiriRenBean> getRecommendPlans() {
        return recommendPlans;
    }
}
