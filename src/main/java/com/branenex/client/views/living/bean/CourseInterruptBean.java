/*
 * Records the state of a course session (course id, player time, save time, total course duration,
 * course minutes, a report and treadmill data) and moves it through a Parcel. Most fields are
 * public and also have getters and setters, so they can be written either way. writeToParcel and
 * the protected Parcel constructor must handle the same fields in the same order: a String, three
 * longs, a Serializable report, a Parcelable treadmill object, then an int.
 */
package com.branenex.client.views.living.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.models.pojo.PlayGroundReportBean;

public class CourseInterruptBean implements Parcelable {
    public String courseId;
    public long playerTime;
    public long saveTime;
    public long   totalCourseDuration;
    private long   courseEndTime;
    public PlayGroundReportBean reportBean;
    public TreadmillDataInfo treadmillDataInfo;
    private boolean type;
    private String activityId;
    public int courseMinutes;
    public boolean isLive;

    public CourseInterruptBean() {
    }

    /**
     * Static accessor for the same CREATOR instance that the framework looks up by field name.
     */
    public static Parcelable.Creator<CourseInterruptBean> getCREATOR() {
        return CREATOR;
    }

    public long getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(long courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    @Override
    public int describeContents() {
        return 0;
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

    public long getTotalCourseDuration() {
        return totalCourseDuration;
    }

    public void setTotalCourseDuration(long totalCourseDuration) {
        this.totalCourseDuration = totalCourseDuration;
    }

    public PlayGroundReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(PlayGroundReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public TreadmillDataInfo getTreadmillDataInfo() {
        return treadmillDataInfo;
    }

    public void setTreadmillDataInfo(TreadmillDataInfo treadmillDataInfo) {
        this.treadmillDataInfo = treadmillDataInfo;
    }

    public int getCourseMinutes() {
        return courseMinutes;
    }

    public void setCourseMinutes(int courseMinutes) {
        this.courseMinutes = courseMinutes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeLong(this.playerTime);
        dest.writeLong(this.saveTime);
        dest.writeLong(this.totalCourseDuration);
        // writeSerializable stores the report through Java serialization, so PlayGroundReportBean
        // and everything it references must be serializable.
        dest.writeSerializable(this.reportBean);
        // writeParcelable records the class name ahead of the data, which is why the read side
        // passes the class loader of TreadmillDataInfo to find it again.
        dest.writeParcelable(this.treadmillDataInfo, flags);
        dest.writeInt(this.courseMinutes);
    }

    protected CourseInterruptBean(Parcel in) {
        this.courseId = in.readString();
        this.playerTime = in.readLong();
        this.saveTime = in.readLong();
        this.totalCourseDuration = in.readLong();
        // The cast assumes that the Serializable read back is the PlayGroundReportBean written
        // above; a null report reads back as null.
        this.reportBean = (PlayGroundReportBean) in.readSerializable();
        this.treadmillDataInfo = in.readParcelable(TreadmillDataInfo.class.getClassLoader());
        this.courseMinutes = in.readInt();
    }

    public static final Creator<CourseInterruptBean> CREATOR = new Creator<CourseInterruptBean>() {
        @Override
        public CourseInterruptBean createFromParcel(Parcel source) {
            return new CourseInterruptBean(source);
        }

        @Override
        public CourseInterruptBean[] newArray(int size) {
            return new CourseInterruptBean[size];
        }
    };
}
