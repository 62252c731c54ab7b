/*
 * Holds a weekly ranking: a list of ranked users plus a rewards block that lists the award for
 * each ranking. Gson fills the fields by field name, or by the JSON key given in @SerializedName,
 * for example user_id into userId. Gson sets fields directly, so the accessor names play no part
 * in the mapping. The nested types are static, so Gson can create them without an enclosing
 * instance.
 */
package com.branenex.client.views.rank.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeekRanksBean {

    /**
     * No default is set here, so this field and rewards are null until they are set or
     * deserialized from a response that contains them.
     */
    private List<WeekRankBean> ranks;
    private RewardsBean rewards;

    public List<WeekRankBean> getRanks() {
        return ranks;
    }

    public RewardsBean getRewards() {
        return rewards;
    }

    public void setRanks(List<WeekRankBean> ranks) {
        this.ranks = ranks;
    }

    public void setRewards(RewardsBean rewards) {
        this.rewards = rewards;
    }

    public static class RewardsBean {

        private String method;
        private String title;
        /**
         * Null when the response has no options array, so callers iterating over it need a check.
         */
        private List<OptionsBean> options;

        public String getMethod() {
            return method;
        }

        public String getTitle() {
            return title;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * One award line; both fields are strings.
         */
        public static class OptionsBean {

            /**
             * Unlike WeekRankBean.ranking, which is an int, this ranking is text, so matching an
             * entry to its award needs a conversion.
             */
            private String ranking;
            private String award;

            public String getRanking() {
                return ranking;
            }

            public String getAward() {
                return award;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setAward(String award) {
                this.award = award;
            }
        }
    }

    /**
     * One user's row in the weekly ranking. Numeric fields that are missing from the JSON stay 0,
     * and booleans stay false.
     */
    public static class WeekRankBean {

        private int id;
        @SerializedName("user_id")
        private int userId;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;
        private int minutes;
        private int ranking;
        /**
         * The JSON key is_vip fills isVip, which is read through isVip() and written through
         * setVip().
         */
        @SerializedName("is_vip")
        private boolean isVip;
        /**
         * The JSON key is_voted fills isLike, which is read through isLike() and written through
         * setLike().
         */
        @SerializedName("is_voted")
        private boolean isLike;

        public boolean isVip() {
            return isVip;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        /**
         * Declared in the middle of the accessors but still an ordinary field; Gson maps vip_type
         * here because of the annotation, wherever the field sits.
         */
        @SerializedName("vip_type")
        private String vipType;
        /**
         * The JSON key hi_five fills likeCount; when the key is missing the count stays 0.
         */
        @SerializedName("hi_five")
        private int likeCount;

        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getRanking() {
            return ranking;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }


    }
}
