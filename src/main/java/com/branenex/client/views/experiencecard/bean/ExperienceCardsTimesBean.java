/*
 * Carries the experience-card count response that ExperienceCardsActivity.showCardTimes reads:
 * status chooses the screen layout, empty_text fills the empty panel, and tips becomes the line of
 * text under the header.
 */
package com.branenex.client.views.experiencecard.bean;

public class ExperienceCardsTimesBean {

    /**
     * Read as 0 for the empty panel showing empty_text, and as 1 for the card list, which also
     * starts loading the cards.
     */
    private int status;
    private int available;
    private String tips;
    private String tips_pre;
    private String tips_post;
    private String empty_text;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips_pre() {
        return tips_pre;
    }

    public void setTips_pre(String tips_pre) {
        this.tips_pre = tips_pre;
    }

    public String getTips_post() {
        return tips_post;
    }

    public void setTips_post(String tips_post) {
        this.tips_post = tips_post;
    }

    public String getEmpty_text() {
        return empty_text;
    }

    public void setEmpty_text(String empty_text) {
        this.empty_text = empty_text;
    }
}
