/*
 * Describes one party room as the server returns it: identity and naming, occupancy counts and
 * capacity, a status code, and the background-music state. The playing and next tracks appear both
 * as nested PartyBGMTrackBean objects and as separate numeric ids. Gson fills the fields from the
 * annotated keys, and every field is boxed or a reference, so any key missing from the JSON leaves
 * null. The only logic is isRoomFull, which combines the server's own full flag with a count
 * check. PartyRoomInfoResultBean and PartyRoomJoinResultBean both carry an instance of this class.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomInfoBean implements Serializable {
    /**
     * Playback offset into the current track in seconds; the start and switch times beside it stay
     * raw strings and are not parsed anywhere here.
     */
    @SerializedName("bgm_position_seconds")
    private Integer bgmPositionSeconds;
    @SerializedName("bgm_started_at")
    private String bgmStartedAt;
    @SerializedName("bgm_switch_at")
    private String bgmSwitchAt;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("current_bgm_track")
    private PartyBGMTrackBean currentBgmTrack;
    /**
     * Integer here but String in PartyBGMTrackBean.id, so comparing this with
     * getCurrentBgmTrack().getId() needs a conversion; the same holds for nextBgmTrackId.
     */
    @SerializedName("current_bgm_track_id")
    private Integer currentBgmTrackId;
    @SerializedName("density_level")
    private String densityLevel;
    @SerializedName("id")
    private String id;
    /**
     * Numeric flag; isRoomFull treats only the value 1 as full and ignores any other value,
     * including null.
     */
    @SerializedName("is_full")
    private Integer isFull;
    @SerializedName("max_member_count")
    private Integer maxMemberCount;
    @SerializedName("next_bgm_track")
    private PartyBGMTrackBean nextBgmTrack;
    @SerializedName("next_bgm_track_id")
    private Integer nextBgmTrackId;
    @SerializedName("real_user_count")
    private Integer realUserCount;
    @SerializedName("robot_count")
    private Integer robotCount;
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("room_no")
    private String roomNo;
    @SerializedName("room_type")
    private String roomType;
    @SerializedName("status")
    private Integer status;
    @SerializedName("total_member_count")
    private Integer totalMemberCount;

    public Integer getBgmPositionSeconds() {
        return bgmPositionSeconds;
    }

    public String getBgmStartedAt() {
        return bgmStartedAt;
    }

    public String getBgmSwitchAt() {
        return bgmSwitchAt;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public PartyBGMTrackBean getCurrentBgmTrack() {
        return currentBgmTrack;
    }

    public Integer getCurrentBgmTrackId() {
        return currentBgmTrackId;
    }

    public String getDensityLevel() {
        return densityLevel;
    }

    public String getId() {
        return id;
    }

    public Integer getIsFull() {
        return isFull;
    }

    public Integer getMaxMemberCount() {
        return maxMemberCount;
    }

    public PartyBGMTrackBean getNextBgmTrack() {
        return nextBgmTrack;
    }

    public Integer getNextBgmTrackId() {
        return nextBgmTrackId;
    }

    public Integer getRealUserCount() {
        return realUserCount;
    }

    public Integer getRobotCount() {
        return robotCount;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomType() {
        return roomType;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotalMemberCount() {
        return totalMemberCount;
    }

    /**
     * Returns true when the flag says so, and otherwise compares totalMemberCount with a positive
     * maxMemberCount; realUserCount and robotCount are not consulted. With isFull 0, max 8 and
     * total 8 it returns true, and with total 7 it returns false. With max null or 0 it returns
     * false whatever the total, so an unknown capacity never reads as full.
     */
    public boolean isRoomFull() {
        if (isFull != null && isFull == 1) {
            return true;
        }
        if (maxMemberCount != null && maxMemberCount > 0) {
            // A null total counts as not full even when the capacity is known.
            return totalMemberCount != null && totalMemberCount >= maxMemberCount;
        }
        return false;
    }

    public void setBgmPositionSeconds(Integer bgmPositionSeconds) {
        this.bgmPositionSeconds = bgmPositionSeconds;
    }

    public void setBgmStartedAt(String bgmStartedAt) {
        this.bgmStartedAt = bgmStartedAt;
    }

    public void setBgmSwitchAt(String bgmSwitchAt) {
        this.bgmSwitchAt = bgmSwitchAt;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentBgmTrack(PartyBGMTrackBean currentBgmTrack) {
        this.currentBgmTrack = currentBgmTrack;
    }

    public void setCurrentBgmTrackId(Integer currentBgmTrackId) {
        this.currentBgmTrackId = currentBgmTrackId;
    }

    public void setDensityLevel(String densityLevel) {
        this.densityLevel = densityLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    public void setMaxMemberCount(Integer maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setNextBgmTrack(PartyBGMTrackBean nextBgmTrack) {
        this.nextBgmTrack = nextBgmTrack;
    }

    public void setNextBgmTrackId(Integer nextBgmTrackId) {
        this.nextBgmTrackId = nextBgmTrackId;
    }

    public void setRealUserCount(Integer realUserCount) {
        this.realUserCount = realUserCount;
    }

    public void setRobotCount(Integer robotCount) {
        this.robotCount = robotCount;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalMemberCount(Integer totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }
}
