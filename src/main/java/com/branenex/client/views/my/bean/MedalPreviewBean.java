/*
 * Carries two MedalBean lists, box and items, each starting empty; the setters replace the lists
 * by reference rather than copying them.
 */
package com.branenex.client.views.my.bean;

import java.util.ArrayList;

/**
 * 自己的勋章列表
 */

public class MedalPreviewBean {

    private ArrayList<MedalBean> box = new ArrayList<>();
    private ArrayList<MedalBean> items = new ArrayList<>();

    public ArrayList<MedalBean> getBox() {
        return box;
    }

    public ArrayList<MedalBean> getItems() {
        return items;
    }

    public void setBox(ArrayList<MedalBean> box) {
        this.box = box;
    }

    public void setItems(ArrayList<MedalBean> items) {
        this.items = items;
    }
}
