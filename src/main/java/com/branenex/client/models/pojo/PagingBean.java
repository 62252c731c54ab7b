/*
 * Generic page holder; Gson can type the items only when parsing is given the concrete element
 * type, for example through a TypeToken, otherwise each item arrives as a map.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: its items, whether more follow, and the cursor of the next page.
 */
public class PagingBean<T> implements Serializable {
    @SerializedName("items")
    private List<T> items;
    @SerializedName("has_next")
    private boolean hasNext;
    @SerializedName("next")
    private String next;

    public List<T> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public String getNext() {
        return next;
    }
}
