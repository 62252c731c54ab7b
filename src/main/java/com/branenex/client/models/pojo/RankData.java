/*
 * Holds a ranking: a list of ranked users and one reward block. Each user has an id, nickname,
 * avatar, ranking place, score, votes and minutes, plus a VIP flag and two separate vote flags
 * read from different keys. The reward block carries a title, an image, method text and a list of
 * options, each pairing a ranking label with an award. Only the is_voted flag has a setter, so it
 * is the one value that can change after parsing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The ranking list and its rewards.
 */
public class RankData implements Serializable {
    @SerializedName("ranks")
    private List<RankUser> ranks;
    @SerializedName("rewards")
    private Reward rewards;

    public List<RankUser> getRanks() {
        return ranks;
    }

    public Reward getRewards() {
        return rewards;
    }

    /** One ranked user. */
    public static class RankUser implements Serializable {
        @SerializedName("minutes")
        private int minutes;
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("is_vip")
        private boolean is_vip;
        /**
         * Read from "is_voted"; the field further down reads "voted", and the two are never synced
         * here, so JSON with only "voted":true leaves this false.
         */
        @SerializedName("is_voted")
        private boolean is_voted;

        public int getMinutes() {
            return minutes;
        }

        public int getUser_id() {
            return user_id;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public boolean isIs_voted() {
            return is_voted;
        }

        /**
         * Changes only is_voted; isVoted keeps returning the parsed "voted" value.
         */
        public void setIs_voted(boolean is_voted) {
            this.is_voted = is_voted;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("nick_name")
        private String nick_name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("ranking")
        private int ranking;
        @SerializedName("score")
        private int score;
        @SerializedName("votes")
        private int votes;
        @SerializedName("voted")
        private boolean voted;

        public int getId() {
            return id;
        }


        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRanking() {
            return ranking;
        }

        public int getScore() {
            return score;
        }

        public int getVotes() {
            return votes;
        }

        public boolean isVoted() {
            return voted;
        }
    }

    /** The rewards of the ranking: a title, how places are won, and the reward per place. */
    public static class Reward implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        @SerializedName("method")
        private String method;
        @SerializedName("options")
        private List<Option> options;

        public String getMethod() {
            return method;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    /** One rewarded place: its ranking label and the award. */
    public static class Option implements Serializable {
        /**
         * Text here, while RankUser.ranking is an int, so matching a user's place to an option
         * needs a conversion.
         */
        @SerializedName("ranking")
        private String ranking;
        @SerializedName("award")
        private String award;

        public String getRanking() {
            return ranking;
        }

        public String getAward() {
            return award;
        }
    }
}
