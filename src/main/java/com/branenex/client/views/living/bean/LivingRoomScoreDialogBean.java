/*
 * Plain mutable carrier for a score hint: a type key that tells hints apart, and a title and body
 * for the dialog. All three are strings that stay null until they are set.
 */
package com.branenex.client.views.living.bean;

import java.io.Serializable;

/**
 * 直播间得分提示（socket "score_hints"）
 */
public class LivingRoomScoreDialogBean implements Serializable {
    //提示类型，如 percent_70
    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
