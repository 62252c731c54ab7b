/*
 * Carries two flags that Gson decodes from is_starred and is_subscribed. They are ints, not
 * booleans, so callers compare them to numbers, and a missing key reads as 0.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class CourLiveExtra {

	@SerializedName("is_starred")
	private int isStarred;

	@SerializedName("is_subscribed")
	private int isSubscribed;

    public int getIsStarred() {
        return isStarred;
    }

    public void setIsStarred(int isStarred) {
        this.isStarred = isStarred;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
