/*
 * Read-only course summary whose fields are filled by a deserializer, since the class has no
 * constructor arguments or setters. Unmapped fields stay null or 0. It is Serializable, so an item
 * can be handed between screens whole.
 */
package com.branenex.client.views.index_page.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A course as the home feed, search and plan cards list it.
 */
public class IndexCourseBean implements Serializable {
    private long id;
    private String title;
    private String subtitle;
    private String description;
    private String image;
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

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean; it is null when
     * the payload has no tags.
     */
    public List<String> getTags() {
        return tags;
    }
}
