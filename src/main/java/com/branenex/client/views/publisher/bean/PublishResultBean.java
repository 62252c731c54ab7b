/*
 * Holds the id and coach flag returned after an article is published. Gson fills isCoach from the
 * JSON key is_coach, and the constructor and setters let other code build or change a result.
 */
package com.branenex.client.views.publisher.bean;

import com.google.gson.annotations.SerializedName;

public class PublishResultBean {
    //发表文章成功后返回值
    private String id;
    @SerializedName("is_coach")
    private String isCoach;

    public PublishResultBean(String id, String isCoach) {
        this.id = id;
        this.isCoach = isCoach;
    }

    public String getId() {
        return id;
    }

    public String getIsCoach() {
        return isCoach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCoach(String isCoach) {
        this.isCoach = isCoach;
    }
}
