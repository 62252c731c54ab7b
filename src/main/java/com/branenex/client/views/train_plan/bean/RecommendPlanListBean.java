/*
 * Read-only data of one recommended plan, filled only by deserialisation since it has no setters.
 * Being Serializable lets it travel in an intent or a bundle.
 */
package com.branenex.client.views.train_plan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A plan recommended under a plan's details. chargeType: 1 free for a limited time, 2 free for
 * members, 3 paid for members.
 */
public class RecommendPlanListBean implements Serializable {
    private long id;
    private String title;
    private String subtitle;
    private String image;
    private int chargeType;
    /**
     * Null when the answer carries no tags.
     */
    private List<String> tags;

    public long getId() {
        return id;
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

    public int getChargeType() {
        return chargeType;
    }

    public List<String> getTags() {
        return tags;
    }
}
