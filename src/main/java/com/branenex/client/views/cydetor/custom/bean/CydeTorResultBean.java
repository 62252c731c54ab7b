/*
 * Gson-mapped result holding an id that defaults to empty, plus a subscribe_clash flag and its
 * text under the same JSON keys.
 */
package com.branenex.client.views.cydetor.custom.bean;

public class CydeTorResultBean {
    private String id = "";
    private boolean subscribe_clash;
    /**
     * This field has no default, so it is null whenever the key is absent.
     */
    private String subscribe_clash_text;

    public String getId() {
        return id;
    }

    public String getSubscribe_clash_text() {
        return subscribe_clash_text;
    }

    public boolean isSubscribe_clash() {
        return subscribe_clash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscribe_clash(boolean subscribe_clash) {
        this.subscribe_clash = subscribe_clash;
    }

    public void setSubscribe_clash_text(String subscribe_clash_text) {
        this.subscribe_clash_text = subscribe_clash_text;
    }
}
