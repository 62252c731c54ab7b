/*
 * Response model for a medal list that carries a group label, with fields filled from the JSON
 * keys "items" and "group" and exposed through plain getters and setters.
 */
package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.pojo.Medal;

import java.util.List;

public class RespMedals {
    @SerializedName("items")
    private List<Medal> items;
    @SerializedName("group")
    private String group;
    
    
    public String getGroup() {
        return group;
    }

    
    public List<Medal> getItems() {
        return items;
    }

    
    public void setGroup(String group) {
        this.group = group;
    }

    
    public void setItems(List<Medal> items) {
        this.items = items;
    }

    
    @Override
    public String toString() {
        // The label reads "RespMedal", not the class name, so log searches should use that string.
        return "RespMedal{" +
            "items = '" + items + '\'' + 
            ",group = '" + group + '\'' + 
            "}";
        }

}
