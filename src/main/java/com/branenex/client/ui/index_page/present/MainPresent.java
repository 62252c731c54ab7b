/*
 * Fetches the user profile for MainFragment and keeps two things in step with the profile's
 * device: the stored "isConnected" flag and APIManager's connected device. It also reports
 * floating-banner analytics. On success, getUserData saves the device data first, then updates the
 * title view and sets the account on APIManager. floatEvent builds a property map from the banner
 * bean and the query of its action URI, then sends it through SensorsDataUtil.
 */
package com.branenex.client.ui.index_page.present;

import android.net.Uri;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.main.MainFragment;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.HashMap;

public class MainPresent extends BasePresent<MainFragment> {


    /**
     * Each run of saveDevicesData overwrites this from the stored config, so the initial true only
     * holds until the first profile reply.
     */
    private boolean mTreadMillConnected = true;

    public void getUserData() {
        APIManager.getInstance().profile(new APICallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String message, UserProfile userProfile) {
                try {
                    saveDevicesData(userProfile.getDevice());
                    getView().updateTitleView(userProfile);
                    APIManager.getInstance().setAccount(userProfile);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onFailed(int code, String message, Object message1) {

            }
        });
    }

    /**
     * A profile with a device counts as connected. The stored flag (1 or 0) is rewritten only when
     * it differs from that. For example, a stored 1 with a null device gives b false, which writes
     * 0 and removes the connected device from APIManager.
     */
    private void saveDevicesData(Device device) {
        //保存设备数据
        try{
            boolean  isconnected=(Helper.getConfigInt(getView().getContext(), "isConnected") == 1);
            mTreadMillConnected=isconnected;
            boolean b = device != null;
            if (b != mTreadMillConnected) {
                mTreadMillConnected = b;
                Helper.setConfigInt(getView().getContext(), "isConnected", mTreadMillConnected ? 1 : 0);
            }
            if (b) {
                APIManager.getInstance().setConnectDevice(device);
            } else {
                APIManager.getInstance().removeConnectDevice();
            }
        }catch (Exception  e){
            e.printStackTrace();
        }
    }
    /**
     * type 3 marks a close, 1 an exposure, and any other value a click. Only type 3 gets the close
     * channel label. Type 3 and clicks both send the click event name, and only type 1 sends the
     * exposure event.
     */
    public void floatEvent(int type, TipsBean operationBean) {
        HashMap<String,Object>  hashMap=new HashMap<>();
        if(type==3){//关闭
            hashMap.put("channel","右侧浮窗运营位关闭");
        }else {//显示，点击
            hashMap.put("channel","右侧浮窗运营位");
        }

        // The id and action come straight from the bean, and the action string is parsed as a URI
        // to read its title query parameter.
        hashMap.put("channel_id",operationBean.getId());
        Uri uri=Uri.parse(operationBean.getAction());
        try{
            // When the action URI has no title query parameter, the fixed fallback label is
            // reported in its place.
            if(Empty.check(uri.getQueryParameter("title"))){
                hashMap.put("title","其他");
            }else {
                hashMap.put("title",uri.getQueryParameter("title"));

            }
            hashMap.put("landing_page_id","");
            hashMap.put("type","其他");
        }catch (Exception e){
            e.printStackTrace();
        }
        String actionString="";
        if(type==1) {
            actionString = "view_operating_position";//浮窗曝光
        }else {//点击，关闭
            actionString = "click_operating_position";
        }

        SensorsDataUtil.getInstance().trackWithPublicData(actionString,hashMap);
    }
}
