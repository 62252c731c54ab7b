/*
 * Carries a list of tabs, each with an id and a title, together with one user's avatar, id and
 * nick name. The nested beans only store values, and their setters are the only way this code
 * fills them.
 */
package com.branenex.client.models.pojo;

import java.util.List;

public class AlnoTiaTabsBean {
    /**
     * Stays null until it is set. getTabs returns this same list, so changes a caller makes to it
     * are seen here.
     */
    private List<TabsBean> tabs;
    private UserBean user;

    public static class TabsBean {
        private String tab_id;
        private String title;

        public String getTab_id() {
            return this.tab_id;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTab_id(String tab_id) {
            this.tab_id = tab_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class UserBean {
        private String avatar;
        private String id;
        /**
         * The snake-case names match their accessors, such as getNick_name and setTab_id, so
         * renaming a field also means renaming both of those methods.
         */
        private String nick_name;

        public String getAvatar() {
            return this.avatar;
        }

        public String getId() {
            return this.id;
        }

        public String getNick_name() {
            return this.nick_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }

    public List<TabsBean> getTabs() {
        return this.tabs;
    }

    public UserBean getUser() {
        return this.user;
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs = tabs;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
