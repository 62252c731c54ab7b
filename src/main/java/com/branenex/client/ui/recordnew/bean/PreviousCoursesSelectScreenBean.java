/*
 * Groups the conditions that do not fit as separate grid cells into one cell. It carries a display
 * title, a key, a selected flag and a selected title, and is Serializable so it can be passed as a
 * whole.
 */
package com.branenex.client.ui.recordnew.bean;

import com.branenex.client.models.pojo.Conditions;

import java.io.Serializable;
import java.util.List;

public class PreviousCoursesSelectScreenBean implements Serializable {

    /**
     * Default title shown on the grid cell until setTitle replaces it.
     */
    private String title = "筛选";
    private String key;
    private List<Conditions> items;
    private boolean isSelect;
    private String selectTitle;

    /**
     * The list reference is stored as given, with no copy. From setData it is a subList view of
     * the caller's list.
     */
    public PreviousCoursesSelectScreenBean(List<Conditions> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Conditions> getItems() {
        return items;
    }

    public void setItems(List<Conditions> items) {
        this.items = items;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }
}
