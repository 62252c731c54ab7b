/*
 * Holds one page of comments parsed from JSON. The outer bean carries the paging values (limit,
 * total, page, next) and the list of comments. Each comment carries its author, text, like and
 * reply counters, the users it mentions, and a nested list of replies. Gson maps the snake_case
 * keys through @SerializedName, and the mention list also has a fastjson @JSONField name so both
 * libraries read the same key. Comments can also be built directly through either constructor, and
 * addReplyList puts new replies at the front of a comment's reply list.
 */
package com.branenex.client.views.postdetail.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.publisher.bean.FocusBean;

import java.util.ArrayList;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentListDataBean {
    private int limit;
    private int total;
    /**
     * page and next default to empty strings, so a new bean returns non-null values until a setter
     * or the parsed data supplies null.
     */
    private String page = "";
    private String next = "";
    /**
     * Starts as an empty list, but setItems accepts any list including null, so readers should not
     * assume non-null after a set.
     */
    private ArrayList<CommentBean> items = new ArrayList<>();

    public ArrayList<CommentBean> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public String getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<CommentBean> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * CommentBean has no no-argument constructor, so when Gson creates an instance it does not run
     * the field initializers here. A key missing from the JSON then leaves that field null, 0 or
     * false instead of the empty default, and addReplyList guards against that null list.
     */
    public static class CommentBean {
        @SerializedName("id")
        private String commentId = "";
        @SerializedName("user_id")
        private String userId = "";
        @SerializedName("nick_name")
        private String nickName = "";
        private String avatar = "";
        @SerializedName("time_info")
        private long timeInfo;
        private String content = "";
        @SerializedName("is_like")
        private boolean isLike;
        @SerializedName("like_count")
        private int likeCount;
        @SerializedName("reply_count")
        private int replyCount;
        @SerializedName("vip_type")
        private int vipType;
        @SerializedName("replys")
        public ArrayList<ReplyBean> replyList = new ArrayList<>();
        @SerializedName("to_user_nickname")
        private String toUser;
        private int authLevel;
        @SerializedName("atUsersInfoList")
        @JSONField(name = "atUsersInfoList")
        private ArrayList<FocusBean> focusList = new ArrayList<>();
        @SerializedName("from_user")
        private String fromUser;

        //构造方法
        public CommentBean(String commentId, String userId, String nickName, String avatar, long timeInfo, String content, boolean isLike, int likeCount, int replyCount, int vipType, String toUser, ArrayList<FocusBean> focusList) {
            this.commentId = commentId;
            this.userId = userId;
            this.nickName = nickName;
            this.avatar = avatar;
            this.timeInfo = timeInfo;
            this.content = content;
            this.isLike = isLike;
            this.likeCount = likeCount;
            this.replyCount = replyCount;
            this.vipType = vipType;
            this.toUser = toUser;
            this.focusList = focusList;
        }

        /**
         * Same as the constructor above except toUser is not set and stays null.
         */
        public CommentBean(String commentId, String userId, String nickName, String avatar, long timeInfo, String content, boolean isLike, int likeCount, int replyCount, int vipType, ArrayList<FocusBean> focusList) {
            this.commentId = commentId;
            this.userId = userId;
            this.nickName = nickName;
            this.avatar = avatar;
            this.timeInfo = timeInfo;
            this.content = content;
            this.isLike = isLike;
            this.likeCount = likeCount;
            this.replyCount = replyCount;
            this.vipType = vipType;
            this.focusList = focusList;
        }

        /**
         * Creates the list when it is null, then inserts at index 0 so the newest reply comes
         * first. For example, a list [A, B] becomes [C, A, B] after adding C. replyCount is not
         * changed, so callers must keep it in step themselves.
         */
        public void addReplyList(ReplyBean reply) {
            if (replyList == null) {
                replyList = new ArrayList<>();
            }
            replyList.add(0, reply);
        }

        public int getAuthLevel() {
            return authLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<FocusBean> getFocusList() {
            return focusList;
        }

        public String getFromUser() {
            return fromUser;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public ArrayList<ReplyBean> getReplyList() {
            return replyList;
        }

        public long getTimeInfo() {
            return timeInfo;
        }

        public String getToUser() {
            return toUser;
        }

        public String getUserId() {
            return userId;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setAuthLevel(int authLevel) {
            this.authLevel = authLevel;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFocusList(ArrayList<FocusBean> focusList) {
            this.focusList = focusList;
        }

        public void setFromUser(String frompUser) {
            this.fromUser = frompUser;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setReplyList(ArrayList<ReplyBean> replyList) {
            this.replyList = replyList;
        }

        public void setTimeInfo(long timeInfo) {
            this.timeInfo = timeInfo;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        /**
         * ReplyBean also has no no-argument constructor. Its author name comes from the nick_name
         * key into fromUser, and the addressee comes from to_user_nickname into toUser.
         */
        public static class ReplyBean {
            @SerializedName("id")
            private String replyId;
            @SerializedName("to_user_nickname")
            private String toUser;
            private String content;
            private int authLevel;
            @SerializedName("nick_name")
            private String fromUser;

            /**
             * Sets only the author, text and id. toUser stays null and authLevel stays 0 until
             * their setters are called.
             */
            public ReplyBean(String fromUser, String content, String replyId) {
                this.fromUser = fromUser;
                this.content = content;
                this.replyId = replyId;
            }

            public int getAuthLevel() {
                return authLevel;
            }

            public String getContent() {
                return content;
            }

            public String getFromUser() {
                return fromUser;
            }

            public String getReplyId() {
                return replyId;
            }

            public String getToUser() {
                return toUser;
            }

            public void setAuthLevel(int authLevel) {
                this.authLevel = authLevel;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFromUser(String frompUser) {
                this.fromUser = frompUser;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public void setToUser(String toUser) {
                this.toUser = toUser;
            }
        }
    }
}
