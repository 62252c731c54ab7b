/*
 * Read-only card data for one sport group. No setter or constructor assigns the four strings, so
 * they come from deserialization and are null when missing.
 */
package com.branenex.client.views.my.bean;

/**
 * One sport group of the group list: its card texts and picture, and the scheme its join button
 * opens.
 */
public class SportGroupListBean {
    private String title;
    private String subtitle;
    private String image;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }
}
