/*
 * Builds a device-type query for the equipment list endpoint and hands a non-null result list to
 * the view's updateList, swallowing any exception the view throws. It also reads a bundled asset
 * file into a single string, separately from the request.
 */
package com.branenex.client.ui.my_equipment.present;

import android.content.Context;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.ui.my_equipment.view.BlueScreenActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class BlueScreenPresent extends BasePresent<BlueScreenActivity> {
    /**
     * Maps 0, 1 and 2 to treadmill, elliptical and cycle. Any other value leaves params empty, so
     * the request is sent with no type filter.
     */
    public void getTreadmillData(int treadmillType) {

        String params = "";
        switch (treadmillType) {
            case 0:
                params = "?type=treadmill";
                break;
            case 1:
                params = "?type=elliptical";
                break;
            case 2:
                params = "?type=cycle";

        }
        APIManager.getInstance().getTreadmills(params, new APICallback<List<TreadmillTypeBean>>() {
            @Override
            public void onSucceed(int code, String message, List<TreadmillTypeBean> data) {
                if (data != null) {
                    try {
                        getView().updateList(data);
                    }catch (Exception e){

                    }

                }

            }

            @Override
            public void onFailed(int code, String message, Object extraData) {

            }
        });
    }
    /**
     * Reads the asset line by line and appends a newline after each line, so a two-line file "a",
     * "b" yields "a\nb\n". If opening or reading throws, the trace is printed and the lines read
     * so far are returned, or an empty string if none were read.
     */
    public String getFromAssets(String fileName, Context context) {
        String result = "";
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(fileName);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            result = "";
            while ((line = bufReader.readLine()) != null)
                result += line + "\n";
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
