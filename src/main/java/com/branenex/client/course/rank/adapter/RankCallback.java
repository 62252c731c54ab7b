/*
 * Supplies DiffUtil with an old and a new list of RTRUser, matching items by id. Because
 * areContentsTheSame returns false, every matched pair is reported as changed, and the change
 * payload is the DiffUtil default.
 */
package com.branenex.client.course.rank.adapter;

import android.support.v7.util.DiffUtil;

import com.branenex.client.course.model.RTRUser;

import java.util.List;

public class RankCallback extends DiffUtil.Callback {

    private List<RTRUser> oldItems;
    private List<RTRUser> newItems;

    public RankCallback(List<RTRUser> old, List<RTRUser> replaceAll) {
        this.oldItems = old;
        this.newItems = replaceAll;
    }
    /**
     * Takes the new list first and the old list second, the reverse of the constructor's order.
     */
    public void setNewItems(List<RTRUser> newIntems, List<RTRUser> oldItems){
        this.newItems = newIntems;
        this.oldItems = oldItems;
    }
    @Override
    public int getOldListSize() {
        // A null list counts as empty, though areItemsTheSame still needs both lists present.
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

}
