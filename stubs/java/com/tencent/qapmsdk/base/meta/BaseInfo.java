// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.base.meta;

import android.app.Application;

import org.json.JSONObject;

/** Process-wide information the reports are built from. */
public final class BaseInfo {
    public static Application app;
    public static UserMeta userMeta = new UserMeta();
    public static JSONObject commonParams = new JSONObject();

    private BaseInfo() {
    }

    public static final class UserMeta {
        public String uin = "";
    }
}
