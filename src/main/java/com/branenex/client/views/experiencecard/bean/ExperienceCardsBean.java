/*
 * Holds one page for cursor paging: a caller shows the items and, while isHasNext is true, asks
 * for the next page using next. Only the boolean is safe to read unset, since it stays false;
 * items and next may be null.
 */
package com.branenex.client.views.experiencecard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's experience cards: the cards, whether more follow and the cursor of the
 * next page.
 */
public class ExperienceCardsBean {
    private List<ItemsBean> items;
    @SerializedName("has_next")
    private boolean hasNext;
    private String next;

    public List<ItemsBean> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public String getNext() {
        return next;
    }

    /**
     * One card: remaining uses, end of validity and status (1 usable, 2 used up or expired).
     */
    public static class ItemsBean {
        private String id;
        private int remain;
        /**
         * Kept as the text that was sent; no date parsing happens here.
         */
        @SerializedName("expire_time")
        private String expireTime;
        /**
         * Declared as an int, so it is 0 unless set, a value the class comment gives no meaning
         * to.
         */
        private int status;

        public String getId() {
            return id;
        }

        public int getRemain() {
            return remain;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
