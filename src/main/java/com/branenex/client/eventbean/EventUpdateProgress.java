/*
 * Update-progress event carrying a progress integer and a completeTag integer, both set by its
 * constructor.
 */
package com.branenex.client.eventbean;

/**
 * 更新进度
 * */
public class EventUpdateProgress {

    public int progress;
    public int completeTag;


    public EventUpdateProgress(int progress, int completeTag) {
        this.progress = progress;
        this.completeTag = completeTag;
    }


}
