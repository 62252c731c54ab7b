/*
 * Read-only holder filled by deserialization, with getters and no setters. The list getters return
 * the stored lists themselves, or null when none were set, so callers must check before indexing
 * and should read dates and signs at the same index together.
 */
package com.branenex.client.views.evtetra.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's sign-in (daily training) challenge. status: 0 running, 1 succeeded, 2 failed,
 * 3 not joined. dates are the challenge days (yyyy-MM-dd) and signs the sign state of each.
 */
public class ChallengeDetailBean implements Serializable {
    /**
     * Declared as an int, so it is 0 unless set, the value the class comment reads as running.
     */
    private int status;
    private int days;
    private int signDays;
    private String title;
    private String subtitle;
    private ArrayList<String> dates;
    private ArrayList<Integer> signs;

    public int getStatus() {
        return status;
    }

    public int getDays() {
        return days;
    }

    public int getSignDays() {
        return signDays;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public ArrayList<Integer> getSigns() {
        return signs;
    }
}
