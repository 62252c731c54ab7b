/*
 * Holds one background-music track as Gson maps it from the JSON keys named in the annotations:
 * who and what it is, where its audio and cover live, its tempo, its length and an ordering value.
 * PartyRoomInfoBean embeds two of these, one for the current track and one for the next.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyBGMTrackBean implements Serializable {
    @SerializedName("artist_name")
    private String artistName;
    @SerializedName("audio_url")
    private String audioUrl;
    /**
     * Boxed, so a track without a tempo stays null rather than reading as 0; callers must check
     * for null before unboxing.
     */
    @SerializedName("bpm")
    private Integer bpm;
    @SerializedName("cover_url")
    private String coverUrl;
    /**
     * Length in whole seconds; it is also boxed and may be null.
     */
    @SerializedName("duration_seconds")
    private Integer durationSeconds;
    /**
     * Kept as a String, while PartyRoomInfoBean carries the same track reference as an Integer id,
     * so matching the two needs a conversion.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("sort")
    private Integer sort;
    @SerializedName("track_name")
    private String trackName;

    public String getArtistName() {
        return artistName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Integer getBpm() {
        return bpm;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getDurationSeconds() {
        return durationSeconds;
    }

    public String getId() {
        return id;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBpm(Integer bpm) {
        this.bpm = bpm;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDurationSeconds(Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}
