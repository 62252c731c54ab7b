/*
 * Holds the media shown when exercise ends: a gif, a picture list, a video and an int time, all
 * null or 0 until parsed or set. It is Serializable so it can be passed whole.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 运动结束信息
 */
public class Front implements Serializable{

    private String gif;
    /**
     * Null rather than empty when the JSON has no pictures key.
     */
    private List<String> pictures;
    private int time;
    private String video;

    public String getGif() {
        return gif;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getTime() {
        return time;
    }

    public String getVideo() {
        return video;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
