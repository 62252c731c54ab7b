/*
 * Holds an upload token, the file domain and an extras string returned by the server, all as plain
 * text with getters only, each null when its key is missing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Upload token and file domain of the storage service.
 */
public class QIniuTokenData implements Serializable {
    @SerializedName("uptoken")
    private String uptoken;
    @SerializedName("domain")
    private String domain;
    @SerializedName("extras")
    private String extras;

    public String getUptoken() {
        return uptoken;
    }

    public String getDomain() {
        return domain;
    }

    public String getExtras() {
        return extras;
    }
}
