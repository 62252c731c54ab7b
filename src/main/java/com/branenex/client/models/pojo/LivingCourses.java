/*
 * Carries a list of IndexLivingCourseBean items and two icon strings. When read by Gson, the icons
 * come from the snake_case keys icon_empty and icon_header, while items binds under its own field
 * name.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LivingCourses {

    @SerializedName("icon_empty")  private String iconEmpty;

    @SerializedName("icon_header")  private String iconHeader;

    private List<IndexDataBean.IndexLivingCourseBean> items;

    public String getIconEmpty() {
        return iconEmpty;
    }

    public String getIconHeader() {
        return iconHeader;
    }

    public List<IndexDataBean.IndexLivingCourseBean> getItems() {
        return items;
    }

    public void setIconEmpty(String iconEmpty) {
        this.iconEmpty = iconEmpty;
    }

    public void setIconHeader(String iconHeader) {
        this.iconHeader = iconHeader;
    }

    public void setItems(List<IndexDataBean.IndexLivingCourseBean> items) {
        this.items = items;
    }

}
