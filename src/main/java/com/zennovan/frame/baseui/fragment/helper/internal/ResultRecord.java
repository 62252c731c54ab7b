/*
 * Parcelable holder for a request code, a result code and an extras bundle. The three values are
 * written and read in the same fixed order, so the Parcel constructor must mirror writeToParcel
 * field for field. resultCode starts at 0 and extras may be null.
 */
package com.zennovan.frame.baseui.fragment.helper.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultRecord implements Parcelable {
    public int requestCode;
    public int resultCode = 0;
    public Bundle extras;

    public ResultRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestCode);
        dest.writeInt(this.resultCode);
        dest.writeBundle(this.extras);
    }


    protected ResultRecord(Parcel in) {
        this.requestCode = in.readInt();
        this.resultCode = in.readInt();
        // Reads with this class's loader so that custom Parcelable values stored inside extras can
        // be unmarshalled.
        this.extras = in.readBundle(ResultRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResultRecord> CREATOR = new Parcelable.Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel source) {
            return new ResultRecord(source);
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };
}
