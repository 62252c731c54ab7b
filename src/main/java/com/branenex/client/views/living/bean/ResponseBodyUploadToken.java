/*
 * Holds upload-token fields (method, token, expiry, repo, prefix, url) and can travel between
 * Android components as a Parcelable. writeToParcel writes the six fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. Adding or
 * reordering a field means changing both methods together.
 */
package com.branenex.client.views.living.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBodyUploadToken implements Parcelable {

    private String method;
    private String token;
    private int expires;
    private String repo;
    private String prefix;
    private String url;

    public int getExpires() {
        return expires;
    }

    public String getMethod() {
        return method;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRepo() {
        return repo;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRepo(String repo) {
        this.repo = repo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResponseBodyUploadToken() {
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.method);
        dest.writeString(this.token);
        dest.writeInt(this.expires);
        dest.writeString(this.repo);
        dest.writeString(this.prefix);
        dest.writeString(this.url);
    }

    /**
     * Reads string, string, int, then three strings, mirroring writeToParcel; any mismatch in type
     * or order shifts every later field.
     */
    protected ResponseBodyUploadToken(Parcel in) {
        this.method = in.readString();
        this.token = in.readString();
        this.expires = in.readInt();
        this.repo = in.readString();
        this.prefix = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static field by name when unmarshalling; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<ResponseBodyUploadToken> CREATOR = new Creator<ResponseBodyUploadToken>() {
        @Override
        public ResponseBodyUploadToken createFromParcel(Parcel source) {
            return new ResponseBodyUploadToken(source);
        }

        @Override
        public ResponseBodyUploadToken[] newArray(int size) {
            return new ResponseBodyUploadToken[size];
        }
    };
}
