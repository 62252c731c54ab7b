/*
 * Mutable holder for one training record: a title, type, value with its unit, date and duration,
 * all as strings, plus an int icon and a long id, each read and written through plain accessors.
 */
package com.branenex.client.view.philips.bean;

public class RecordBean {
    private String recordTitle;//训练项目标题
    private String recordType;//记录类型
    private int sportIcon;//训练项目Icon
    private String recordValue;//训练记录值
    private String recordUnit;//训练记录值单位
    private String recordDate;//记录时间
    private String recordTime;//训练时长
    /**
     * Neither constructor sets this, so it stays 0 until setId is called.
     */
    private long id;
    /**
     * Parameters come type first and title second, which is not the field order; sportIcon and id
     * are left at 0.
     */
    public RecordBean(String recordType, String recordTitle, String recordValue, String recordUnit, String recordDate, String recordTime) {
        this.recordType = recordType;
        this.recordTitle = recordTitle;
        this.recordValue = recordValue;
        this.recordUnit = recordUnit;
        this.recordDate = recordDate;
        this.recordTime = recordTime;
    }
    /**
     * Leaves all strings null and both numbers 0, so callers fill the record through the setters.
     */
    public RecordBean() {

    }
    public long getId() {
        return id;
    }
    public String getRecordDate() {
        return recordDate;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRecordUnit() {
        return recordUnit;
    }

    public String getRecordValue() {
        return recordValue;
    }

    public int getSportIcon() {
        return sportIcon;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setRecordUnit(String recordUnit) {
        this.recordUnit = recordUnit;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    public void setSportIcon(int sportIcon) {
        this.sportIcon = sportIcon;
    }
}
