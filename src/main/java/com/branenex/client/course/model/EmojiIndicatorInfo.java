/*
 * Pairs an emoji type with an indicator index. Both values are set by the constructor and only
 * read afterwards, since no setters exist.
 */
package com.branenex.client.course.model;

public class EmojiIndicatorInfo {

    private int emojiType;
    private int indicatorIndex;

    public EmojiIndicatorInfo(int emojiType, int index) {
        this.emojiType = emojiType;
        indicatorIndex = index;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public int getIndicatorIndex() {
        return indicatorIndex;
    }
}
