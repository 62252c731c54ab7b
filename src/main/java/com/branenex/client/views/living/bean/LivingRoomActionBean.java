/*
 * Describes one living-room action by key, title, icon, duration and a list of item strings, and
 * makes it Parcelable; the nested RTactionResponseBean is a separate plain holder of a key and a
 * selected value.
 */
package com.branenex.client.views.living.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LivingRoomActionBean implements Parcelable {
    private String key;
    private int duration;
    private String title;
    private String icon;
    /**
     * getItems hands back this same list, so edits made through it change the bean.
     */
    private List<String> items;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then the int. The private constructor mirrors this order, and changing
        // one side alone misaligns every later field.
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeInt(this.duration);
    }

    private LivingRoomActionBean(Parcel in) {
        // read in the same order as writeToParcel
        this.key = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.duration = in.readInt();
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances;
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<LivingRoomActionBean> CREATOR = new Creator<LivingRoomActionBean>() {
        @Override
        public LivingRoomActionBean createFromParcel(Parcel source) {
            return new LivingRoomActionBean(source);
        }

        @Override
        public LivingRoomActionBean[] newArray(int size) {
            return new LivingRoomActionBean[size];
        }
    };

    /**
     * Plain holder that is not Parcelable, so it cannot go into a Parcel the way the outer class
     * can.
     */
    public static class RTactionResponseBean {
        private String selected;
        private String key;

        public String getKey() {
            return key;
        }

        public String getSelected() {
            return selected;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
