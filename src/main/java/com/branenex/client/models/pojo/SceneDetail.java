/*
 * Carries one scene's details as a Serializable, mutable bean whose accessors come first and
 * fields last. Gson matches each field by its own name, except paySchemeV2, which is read from
 * pay_schemev2. sceneFront is a nested Front object, so Java serialization of a non-null
 * sceneFront needs Front to be Serializable too.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//PowerWall场景详细信息
public class SceneDetail implements Serializable{
    public String getDescription() {
        return description;
    }

    public int getEmt() {
        return emt;
    }

    public long getId() {
        return id;
    }

    /**
     * isFree is an int, so JSON 0 or 1 parses but true or false makes Gson throw; isLock works the
     * same way.
     */
    public int getIsFree() {
        return isFree;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getOrder() {
        return order;
    }

    public String getPaySchemeV2() {
        return paySchemeV2;
    }

    /**
     * Float, so a price such as 19.99 is held only to float precision.
     */
    public float getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public float getSceneDistance() {
        return sceneDistance;
    }

    public Front getSceneFront() {
        return sceneFront;
    }

    public String getSceneName() {
        return sceneName;
    }

    public float getSceneSpeed() {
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

    public void setEmt(int emt) {
        this.emt = emt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPaySchemeV2(String paySchemeV2) {
        this.paySchemeV2 = paySchemeV2;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSceneDistance(float sceneDistance) {
        this.sceneDistance = sceneDistance;
    }

    public void setSceneFront(Front sceneFront) {
        this.sceneFront = sceneFront;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneSpeed(float sceneSpeed) {
        this.sceneSpeed = sceneSpeed;
    }

    public void setSceneVideo(String sceneVideo) {
        this.sceneVideo = sceneVideo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * No serialVersionUID is declared, so adding, removing or retyping any field below changes the
     * derived one. Copies serialized before such a change no longer deserialize.
     */
    private String description;
    private int emt;
    private long id;
    private int isFree;
    private int isLock;
    private int order;
    @SerializedName("pay_schemev2") private String paySchemeV2;
    private float price;
    private long productId;
    /**
     * Distance and speed are floats here, so fractional values such as 2.5 parse, unlike the int
     * sceneDistance in Scenes.
     */
    private float sceneDistance;
    private Front sceneFront;
    private String sceneName;
    private float sceneSpeed;
    private String sceneVideo;
    private String tag;
}
