/*
 * Parcelable record of a course id with two long timestamps, for passing interrupted-course state
 * between Android components. CREATOR rebuilds an instance through the protected Parcel
 * constructor. getCREATOR returns the same static creator.
 */
package com.branenex.client.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInteruptBean implements Parcelable{
    public String courseId;
    //播放时间
    public long playerTime;
    //保存时间
    public long saveTime;

    public CourseInteruptBean() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getPlayerTime() {
        return playerTime;
    }

    public void setPlayerTime(long playerTime) {
        this.playerTime = playerTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public static Creator<CourseInteruptBean> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CourseInteruptBean> CREATOR = new Creator<CourseInteruptBean>() {
        @Override
        public CourseInteruptBean createFromParcel(Parcel source) {
            return new CourseInteruptBean(source);
        }

        @Override
        public CourseInteruptBean[] newArray(int size) {
            return new CourseInteruptBean[size];
        }
    };

    /**
     * Fields are written as string, long, long; the Parcel constructor must read them in exactly
     * this order, or the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeLong(this.playerTime);
        dest.writeLong(this.saveTime);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    protected CourseInteruptBean(Parcel in) {
        this.courseId = in.readString();
        this.playerTime = in.readLong();
        this.saveTime = in.readLong();
    }
}
