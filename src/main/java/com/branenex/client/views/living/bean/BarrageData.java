/*
 * Holds one barrage entry as three strings, type, content and params, and makes it Parcelable so
 * it can be passed in a Bundle or Intent; writeToParcel and the private Parcel constructor must
 * keep the same field order.
 */
package com.branenex.client.views.living.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BarrageData implements Parcelable {

    private String type;
    private String content;
    private String params;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as the text null, e.g.
        // type "gift" with nothing else set gives BarrageData{type='gift', content='null',
        // params='null'}.
        return "BarrageData{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", params='" + params + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.params);
    }

    public BarrageData() {
    }

    private BarrageData(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.params = in.readString();
    }

    public static final Creator<BarrageData> CREATOR = new Creator<BarrageData>() {
        @Override
        public BarrageData createFromParcel(Parcel source) {
            return new BarrageData(source);
        }

        @Override
        public BarrageData[] newArray(int size) {
            return new BarrageData[size];
        }
    };
}
