/*
 * Event payload pairing a tag name with mCocachName; the constructor takes the tag name first.
 */
package com.branenex.client.eventbean;

public class EventCocahDetailTag {

	public String mCocachName;
	public String mTagName;
	
	public EventCocahDetailTag(String tagName,String cocachName) {
		super();
		this.mTagName = tagName;
		this.mCocachName = cocachName;
	}	
}
