/*
 * Holds a LotteryTipsBean and a list of TipsBean entries, with plain accessors and no logic.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable, as is the nested LotteryTipsBean.
 */
public class MainTipsBean implements Serializable {
    private LotteryTipsBean lottery;

    /**
     * Java serialization writes this list too, so it succeeds only if the list and every TipsBean
     * in it are serializable.
     */
    private List<TipsBean> operation;

    public LotteryTipsBean getLottery() {
        return lottery;
    }

    public List<TipsBean> getOperation() {
        return operation;
    }

    public void setLottery(LotteryTipsBean lottery) {
        this.lottery = lottery;
    }

    public void setOperation(List<TipsBean> operation) {
        this.operation = operation;
    }

    public static class LotteryTipsBean implements Serializable {

        /**
         * A primitive, so it reads 0 when never set.
         */
        private int isIndexShow;


        public int getIsIndexShow() {
            return isIndexShow;
        }



        public void setIsIndexShow(int isIndexShow) {
            this.isIndexShow = isIndexShow;
        }


    }
}
