/*
 * Read-only holder filled by deserialization. Its counts are plain ints that stay 0 when unset.
 * getAvatars returns the stored list, which may be null, so callers check it before use.
 */
package com.branenex.client.views.evtetra.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sign-in challenge the user can join: days to train in a row, how many take part and how many
 * finished, with some of their avatars.
 */
public class ChallengeQuestionBean implements Serializable {
    private int days;
    private String title;
    private String subtitle;
    private String image;
    private int challenge;
    private int finish;
    private List<String> avatars;

    public int getDays() {
        return days;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public int getChallenge() {
        return challenge;
    }

    public int getFinish() {
        return finish;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}
