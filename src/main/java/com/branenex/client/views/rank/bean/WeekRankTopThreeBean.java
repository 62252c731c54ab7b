/*
 * Wraps a list of weekly rank entries so the list can be passed around as one object. The
 * constructor replaces the initial empty list with its argument, so passing null leaves ranks
 * null.
 */
package com.branenex.client.views.rank.bean;

import java.util.ArrayList;
import java.util.List;

public class WeekRankTopThreeBean {

    private List<WeekRanksBean.WeekRankBean> ranks = new ArrayList<>();
    public WeekRankTopThreeBean(List<WeekRanksBean.WeekRankBean> ranks) {
        this.ranks = ranks;
    }

    public List<WeekRanksBean.WeekRankBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<WeekRanksBean.WeekRankBean> ranks) {
        this.ranks = ranks;
    }
}
