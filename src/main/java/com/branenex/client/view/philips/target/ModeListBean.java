/*
 * Groups a list of ModeBean entries under a title and a description; getData hands back the stored
 * list itself, so changes made through it reach this bean.
 */
package com.branenex.client.view.philips.target;

import com.branenex.client.view.philips.splash.ModeBean;

import java.io.Serializable;
import java.util.List;

public class ModeListBean implements Serializable {
    private String title;
    private String desc;
    private List<ModeBean> data;

    public List<ModeBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }


    public void setData(List<ModeBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
