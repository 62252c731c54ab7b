/*
 * Event payload carrying a tag name and a coach name, both public and set once.
 */
package com.branenex.client.models.eventbean;

public class EventCocahDetailTag {
    public String mTagName;
    public String mCocachName;

    public EventCocahDetailTag(String TagName, String CoachName) {
        this.mTagName = TagName;
        this.mCocachName = CoachName;
    }
}
