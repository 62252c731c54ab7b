/*
 * One page of notices with its paging fields. Each item holds a style number and a raw JSON
 * string. The nested classes form the hierarchy that such a string is mapped to: BaseNoticeBean,
 * extended by SystemNoticeBean and by UserNoticeBean, which in turn is extended by
 * LikeCommentNoticeBean and FansNoticeBean. hasNext and next carry the state needed to ask for the
 * following page, and getNext never returns null.
 */
package com.branenex.client.views.messagecenter.bean;

import java.util.List;

/**
 * One page of the message centre list (/message/list/{type}). Each item carries a style (1 system
 * notice, 2/3 like or comment, 4/5 new fan; 0 is not shown) and its notice as a JSON string, which
 * the list parses into the matching nested bean.
 */
public class MessageCenterListBean {

    private List<ItemsBean> items;
    private boolean hasNext;
    /**
     * The field starts empty, but setNext or a deserializer can still store null here, which is
     * why getNext maps null back to an empty string.
     */
    private String next = "";
    private int limit;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /** The cursor of the next page; empty when there is none. */
    public String getNext() {
        return next == null ? "" : next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The item leaves the notice unparsed; its style decides which nested class the data string is
     * read as.
     */
    public static class ItemsBean {
        private int style;
        /**
         * Raw JSON text rather than an object, so it has to be parsed again before any of its
         * fields can be read.
         */
        private String data;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /** Fields every notice kind shares. */
    public static class BaseNoticeBean {
        /**
         * These fields are inherited by every notice class, so parsing data into any subclass also
         * fills them.
         */
        private String messageId;
        private String userId;
        /**
         * Kept as an int flag rather than a boolean, so a value other than 0 or 1 is stored
         * unchanged.
         */
        private int isRead;
        private long time;
        private String jumpProtocol;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /** 1 when read. */
        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getJumpProtocol() {
            return jumpProtocol;
        }

        public void setJumpProtocol(String jumpProtocol) {
            this.jumpProtocol = jumpProtocol;
        }
    }

    /**
     * System notices have no sender profile, so they extend the base directly and add text, an
     * icon and an image.
     */
    public static class SystemNoticeBean extends BaseNoticeBean {
        private String content;
        private String iconImage;
        private String image;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /** A notice about another user (a like, a comment, a new fan). */
    public static class UserNoticeBean extends BaseNoticeBean {
        private String avatar;
        private String nickname;
        private String title;
        private int authLevel;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** 0 plain user, 1 and up a certified one. */
        public int getAuthLevel() {
            return authLevel;
        }

        public void setAuthLevel(int authLevel) {
            this.authLevel = authLevel;
        }
    }

    /**
     * Adds content and thumb to the sender fields; per the class description it serves styles 2
     * and 3.
     */
    public static class LikeCommentNoticeBean extends UserNoticeBean {
        private String content;
        private String thumb;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * The two flags together show mutual following: when fans and followed are both true, each
     * user follows the other.
     */
    public static class FansNoticeBean extends UserNoticeBean {
        private boolean followed;
        private boolean fans;

        /** Whether the current user follows this fan back. */
        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        /** Whether this user follows the current user. */
        public boolean isFans() {
            return fans;
        }

        public void setFans(boolean fans) {
            this.fans = fans;
        }
    }
}
