/*
 * Plain mutable bean for a scene entry that Gson fills by field name, with no key overrides and
 * without Serializable. Compared with SceneDetail, it holds front as a String, the flags and order
 * as long, sceneDistance as an int and sceneSpeed as an untyped Object.
 */
package com.branenex.client.models.pojo;

public class Scenes {
    public String getDescription() {
        return description;
    }

    public String getFront() {
        return front;
    }

    public long getId() {
        return id;
    }

    /**
     * Typed long, so JSON 0 or 1 parses but a JSON boolean does not.
     */
    public long getIsFree() {
        return isFree;
    }

    public long getIsLock() {
        return isLock;
    }

    public long getOrder() {
        return order;
    }

    public int getSceneDistance() {
        return sceneDistance;
    }

    public String getSceneName() {
        return sceneName;
    }

    /**
     * A JSON number comes back as a Double under Gson's default, and a JSON string as a String, so
     * check the type before casting.
     */
    public Object getSceneSpeed() {
        return sceneSpeed;
    }

    public String getSceneVideo() {
        return sceneVideo;
    }

    public String getTag() {
        return tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFree(long isFree) {
        this.isFree = isFree;
    }

    public void setIsLock(long isLock) {
        this.isLock = isLock;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setSceneDistance(int sceneDistance) {
        this.sceneDistance = sceneDistance;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneSpeed(Object sceneSpeed) {
        this.sceneSpeed = sceneSpeed;
    }

    public void setSceneVideo(String sceneVideo) {
        this.sceneVideo = sceneVideo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String description;
    private String front;
    private long id;
    private long isFree;
    private long isLock;
    private long order;
    /**
     * Typed int, so a fractional distance such as 2.5 makes Gson throw instead of truncating.
     */
    private int sceneDistance;
    private String sceneName;
    private Object sceneSpeed;
    private String sceneVideo;
    private String tag;
}
