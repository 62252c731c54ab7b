/*
 * Gson-mapped home feed row that carries the texts of a model or scene entry card and its list of
 * categories. Category is Parcelable, so a chosen tab list can travel in an Intent or Bundle.
 */
package com.branenex.client.item.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Home feed row of type "model" or "scene": an entry card that opens the model or scene list with
 * its categories.
 */
public class IndexModelSceneItem {
    private String title;
    private String subtitle;
    /**
     * Accepts both the snake_case key and the camelCase key from the feed JSON. If both appear,
     * Gson keeps the last one it reads.
     */
    @SerializedName(value = "action_tips", alternate = {"actionTips"})
    private String actionTips;
    private String front;
    /** The row type ("model" or "scene"); set by the feed from the row it was read from. */
    private String type;
    /**
     * Null when the JSON has no category key, so callers must check before iterating.
     */
    private ArrayList<Category> category;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getActionTips() {
        return actionTips;
    }

    public String getFront() {
        return front;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    /** One tab of the model/scene list. */
    public static class Category implements Parcelable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, id and then name. Changing
         * one order without the other swaps or corrupts the values.
         */
        protected Category(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only an int and a String, with no file
            // descriptors.
            return 0;
        }

        /**
         * The static CREATOR field is what the Parcel machinery uses to rebuild Category objects
         * and arrays of them.
         */
        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };
    }
}
