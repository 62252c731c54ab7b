/*
 * Android Parcelable carrier for four strings (tag, coach, music type and level rank), so the
 * values can travel inside an Intent or Bundle between components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the platform calls CREATOR to rebuild
 * an instance.
 */
package com.branenex.client.models.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TagToCourseBean implements Parcelable{

    public String tagName;
    public String coachName;
    public String musicType;
    public String leveRank;

    public static Creator<TagToCourseBean> getCREATOR() {
        return CREATOR;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getLeveRank() {
        return leveRank;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setLeveRank(String leveRank) {
        this.leveRank = leveRank;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }


    public TagToCourseBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tag, coach, music, level, and the Parcel constructor reads in exactly
        // this order; reordering or adding a field means changing both, or values land in the
        // wrong fields.
        dest.writeString(this.tagName);
        dest.writeString(this.coachName);
        dest.writeString(this.musicType);
        dest.writeString(this.leveRank);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    protected TagToCourseBean(Parcel in) {
        this.tagName = in.readString();
        this.coachName = in.readString();
        this.musicType = in.readString();
        this.leveRank = in.readString();
    }

    /**
     * Must stay public static final and be named CREATOR, because Android looks it up by that name
     * when unparceling.
     */
    public static final Creator<TagToCourseBean> CREATOR = new Creator<TagToCourseBean>() {
        @Override
        public TagToCourseBean createFromParcel(Parcel source) {
            return new TagToCourseBean(source);
        }

        @Override
        public TagToCourseBean[] newArray(int size) {
            return new TagToCourseBean[size];
        }
    };
}
