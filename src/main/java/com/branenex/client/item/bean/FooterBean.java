/*
 * Holds the text of a list footer row, which starts as "Loading..." until setFooterDes replaces
 * it.
 */
package com.branenex.client.item.bean;

public class FooterBean {
    private String footerDes ="正在加载...";

    public String getFooterDes() {
        return footerDes;
    }

    public void setFooterDes(String footerDes) {
        this.footerDes = footerDes;
    }
}
