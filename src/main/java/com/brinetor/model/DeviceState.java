/*
 * Carries two integers through an Android Parcel: writeToParcel writes firstValue then
 * secondValue, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.brinetor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceState implements Parcelable {
    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.firstValue);
        dest.writeInt(this.secondValue);
    }

    /**
     * Must read in the same order writeToParcel writes; changing one order without the other swaps
     * the two values.
     */
    protected DeviceState(Parcel in) {
        this.firstValue = in.readInt();
        this.secondValue = in.readInt();
    }

    public static final Creator<DeviceState> CREATOR = new Creator<DeviceState>() {
        @Override
        public DeviceState createFromParcel(Parcel source) {
            return new DeviceState(source);
        }

        @Override
        public DeviceState[] newArray(int size) {
            return new DeviceState[size];
        }
    };

    public DeviceState(int value1, int value2){
        this.firstValue = value1;
        this.secondValue = value2;
    }

    private int firstValue;
    private int secondValue;
}
