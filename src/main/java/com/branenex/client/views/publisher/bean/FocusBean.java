/*
 * Written to a parcel field by field in the order id, name, avatar. It is also Serializable, so it
 * fits either kind of extra. With no setters, its fields are filled only by the parcel constructor
 * or by reflection.
 */
package com.branenex.client.views.publisher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user mentioned ("@") in a post or comment: id, display name and avatar. Comes from
 * /message/coach_users and the atUsersInfoList of posts and comments; passed between screens as a
 * parcelable list ("focus").
 */
public class FocusBean implements Parcelable, Serializable {
    private String id;
    private String name;
    private String avatar;

    public FocusBean() {
    }

    /**
     * Must read in the same order that writeToParcel writes, or the values land in the wrong
     * fields.
     */
    protected FocusBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<FocusBean> CREATOR = new Creator<FocusBean>() {
        @Override
        public FocusBean createFromParcel(Parcel in) {
            return new FocusBean(in);
        }

        @Override
        public FocusBean[] newArray(int size) {
            return new FocusBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
    }
}
