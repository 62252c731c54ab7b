/*
 * Read-only plan summary filled by a deserializer through its fields, with getters only; absent
 * keys leave null or 0, and Serializable lets it be passed whole.
 */
package com.branenex.client.views.index_page.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A training plan as the home feed, search and operation cards list it. chargeType: 1 free for a
 * limited time, 2 free for members, 3 paid for members.
 */
public class MiriRenBean implements Serializable {
    private long id;
    private String title;
    private String subtitle;
    private String image;
    private List<String> tags;
    /**
     * Stays 0 when the payload omits it, which is none of the three values listed above.
     */
    private int chargeType;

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

    public List<String> getTags() {
        return tags;
    }

    public int getChargeType() {
        return chargeType;
    }
}
