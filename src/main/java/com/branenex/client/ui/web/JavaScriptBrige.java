/*
 * Object exposed to page scripts. Its one method returns JSON with the access token, the device
 * type, an app version string and the user id.
 */
package com.branenex.client.ui.web;

import android.webkit.JavascriptInterface;

import com.branenex.client.api.APIManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptBrige {

    @JavascriptInterface
    public String getToken(){
        //"device_type": "Android", "token", "version"
        Map<String, String> header = APIManager.getInstance().getHeader();
        JSONObject json = new JSONObject();
        try {
            // The token comes from the header map's X-ACCESS-TOKEN entry; org.json drops a key
            // that is put with null.
            json.put("token", header.get("X-ACCESS-TOKEN"));
            json.put("device_type", "Android");
            json.put("version", "2.10.0");
            json.put("userId", APIManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
