/*
 * Holds a list of image strings and a selected index read from selected_index; images starts empty
 * so getImages is non-null on a new bean, and selectedNumber defaults to 0 with no range check
 * against the list.
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserWallpaperInfoBean {

    private ArrayList<String> images;

    @SerializedName("selected_index")
    private int selectedNumber;

    public UserWallpaperInfoBean() {
        images = new ArrayList<>();
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
}
