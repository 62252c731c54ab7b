/*
 * Update-check result describing an available app build: its version name and code, the text to
 * show, where to download it and its md5, and flags for whether to update and whether to force it.
 * The public fields can be set directly or through the setters. The Parcelable support lets an
 * instance travel in an Intent or Bundle. writeToParcel and the Parcel constructor must read and
 * write the same fields in the same order.
 */
package com.branenex.client.models.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespUpdateBean implements Parcelable {
    /**
     * Fields are public and snake_case so they match the server keys directly, and other code may
     * read them without the getters.
     */
    public String apk_version_name;
    public int apk_version_code;
    public String update_title;
    public String update_description;
    public String apk_url;
    public String apk_md5;
    public boolean is_update;
    public boolean is_force_update;
    public boolean quiet;
    public int apk_size;


    /**
     * Static accessor returning the same CREATOR instance that Android finds through reflection.
     */
    public static Creator<RespUpdateBean> getCREATOR() {
        return CREATOR;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public int getApk_size() {
        return apk_size;
    }

    public String getApk_url() {
        return apk_url;
    }

    public int getApk_version_code() {
        return apk_version_code;
    }

    public String getApk_version_name() {
        return apk_version_name;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public boolean isIs_force_update() {
        return is_force_update;
    }

    public boolean isIs_update() {
        return is_update;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setApk_size(int apk_size) {
        this.apk_size = apk_size;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApk_version_code(int apk_version_code) {
        this.apk_version_code = apk_version_code;
    }

    public void setApk_version_name(String apk_version_name) {
        this.apk_version_name = apk_version_name;
    }

    public void setIs_force_update(boolean is_force_update) {
        this.is_force_update = is_force_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    /**
     * Android uses this field to rebuild instances, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<RespUpdateBean> CREATOR = new Creator<RespUpdateBean>() {
        @Override
        public RespUpdateBean createFromParcel(Parcel in) {
            return new RespUpdateBean(in);
        }

        @Override
        public RespUpdateBean[] newArray(int size) {
            return new RespUpdateBean[size];
        }
    };

    /**
     * The empty constructor lets a JSON parser or caller build an instance and then set fields.
     */
    public RespUpdateBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a wire format: version name, version code, title, description, url, md5,
     * then the update flag and the force flag. quiet and apk_size are not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(apk_version_name);
        out.writeInt(apk_version_code);
        out.writeString(update_title);
        out.writeString(update_description);
        out.writeString(apk_url);
        out.writeString(apk_md5);
        // Parcel booleans are sent as one byte, 1 for true and 0 for false, and the constructor
        // turns any nonzero byte back into true.
        out.writeByte((byte) (is_update ? 1 : 0));
        out.writeByte((byte) (is_force_update ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any field not read here, including quiet and
     * apk_size, keeps its Java default of false or 0.
     */
    protected RespUpdateBean(Parcel in) {
        apk_version_name = in.readString();
        apk_version_code = in.readInt();
        update_title = in.readString();
        update_description = in.readString();
        apk_url = in.readString();
        apk_md5 = in.readString();
        is_update = in.readByte() != 0;
        is_force_update = in.readByte() != 0;
    }
}
