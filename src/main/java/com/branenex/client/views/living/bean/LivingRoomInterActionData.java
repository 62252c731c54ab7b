/*
 * Mutable payload of an interaction message: a display duration and a list of hot words, each with
 * an id and description text. The nested RTInteractBarrage holds one line of bullet-comment text,
 * and no field of the outer class refers to it.
 */
package com.branenex.client.views.living.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间互动数据（socket "interact"）：热词列表及显示时长
 */
public class LivingRoomInterActionData implements Serializable {
    //显示时长（秒），-1 表示只更新数据不弹出
    private int duration;
    /**
     * This stays null until setItems is called or the payload supplies a list, so a reader has to
     * handle null as well as an empty list.
     */
    private List<RTInteractSelected> items;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<RTInteractSelected> getItems() {
        return items;
    }

    public void setItems(List<RTInteractSelected> items) {
        this.items = items;
    }

    /**
     * 热词
     */
    public static class RTInteractSelected implements Serializable {
        /**
         * Identifier of the hot word; description holds the text shown for it.
         */
        private String id;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * 弹幕
     */
    public static class RTInteractBarrage implements Serializable {
        /**
         * Only text is kept, so a barrage line carries no sender or timing of its own.
         */
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
