/*
 * Carries one entry's media, type, time window, scheme, second count, text, download flag and md5,
 * and makes it Parcelable so Android can pass it between components. writeToParcel writes nine
 * values in a fixed order, and both the Parcel constructor, used by CREATOR, and readFromParcel
 * read them back in that same order. Adding, removing or reordering a field in any one of the
 * three without the others shifts every later value and corrupts the rebuilt item.
 */
package com.branenex.client.models.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SplashItem implements android.os.Parcelable {
    /**
     * Android calls createFromParcel to rebuild an item from a parcel, and newArray to allocate an
     * array of the given length whose slots are all null.
     */
    public static final Parcelable.Creator<SplashItem> CREATOR = new Parcelable.Creator<SplashItem>() {

        @Override // android.os.Parcelable.Creator
        public SplashItem createFromParcel(Parcel parcel) {
            return new SplashItem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SplashItem[] newArray(int i) {
            return new SplashItem[i];
        }
    };
    private String media;
    private String type;
    /**
     * Gson maps the JSON keys start_time and end_time to these camel-case fields; the other fields
     * use their own names by default.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    private String scheme;
    private int second;
    private String text;
    private boolean isDownload;
    /**
     * md5 has no getter or setter, so it is filled only by the parcel reads or by reflection-based
     * deserialisation, and it travels with the item unchanged.
     */
    private String md5;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMedia() {
        return this.media;
    }

    public String getScheme() {
        return this.scheme;
    }

    public int getSecond() {
        return this.second;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public boolean isDownload() {
        return this.isDownload;
    }

    public void readFromParcel(Parcel parcel) {
        this.media = parcel.readString();
        this.type = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.scheme = parcel.readString();
        this.second = parcel.readInt();
        this.text = parcel.readString();
        this.isDownload = parcel.readByte() != 0;
        this.md5 = parcel.readString();
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface ShareKey {
        public static final String splashKey = "splash";
    }

    public interface Type {
        public static final String gif = "gif";
        public static final String image = "image";
        public static final String video = "video";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.media);
        parcel.writeString(this.type);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.scheme);
        parcel.writeInt(this.second);
        parcel.writeString(this.text);
        // The boolean goes out as one byte, 1 for true and 0 for false; both reads treat any
        // non-zero byte as true.
        parcel.writeByte(this.isDownload ? (byte) 1 : 0);
        parcel.writeString(this.md5);
    }

    public SplashItem() {
    }

    protected SplashItem(Parcel parcel) {
        this.media = parcel.readString();
        this.type = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.scheme = parcel.readString();
        this.second = parcel.readInt();
        this.text = parcel.readString();
        this.isDownload = parcel.readByte() != 0;
        this.md5 = parcel.readString();
    }
}
