/*
 * Wraps the list of live entries from IndexRunBean so it can be used as one banner row in a list.
 */
package com.branenex.client.item.bean;

import com.branenex.client.models.pojo.IndexRunBean;

import java.util.List;

public class IndexBannerItemBean {

    /**
     * The list is stored as given, not copied, so changes made by the caller show through getLive.
     */
    private List<IndexRunBean.LiveBean> live;

    public IndexBannerItemBean(List<IndexRunBean.LiveBean> live) {
        this.live = live;
    }

    public List<IndexRunBean.LiveBean> getLive() {
        return live;
    }

    public void setLive(List<IndexRunBean.LiveBean> live) {
        this.live = live;
    }
}
