/*
 * Picks one push provider for the device, starts it and reports its client id. getPushService
 * chooses from PhoneNameUtils.isMiui. initPush and getPushClientId both branch on that same
 * answer, so registration and the id lookup always use the same provider.
 */
package com.branenex.client.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.PushManager;
import com.branenex.client.util.PhoneNameUtils;
import com.branenex.client.util.PushIntentService;
import com.branenex.client.util.PushService;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public final class MixPushHelper {
    public static final String MI_PUSH = "mi_push";
    public static final String GETUI_PUSH = "getui_push";
    public static final String HUAWEI_PUSH = "huawei_push";

    /**
     * Mi push registers only when shouldInit confirms the main process. The Huawei branch casts
     * context to Application, so the caller must pass the Application object. The Getui client is
     * initialized before its intent service is registered.
     */
    public static void initPush(Context context){
        String pushService = getPushService();
        if (pushService.equals(MI_PUSH)){
            if (shouldInit(context)) {
                Logger.d("Push MixPushHelper", "init mi push.");
                MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            }
        }else if (pushService.equals(HUAWEI_PUSH)){
            HMSAgent.init((Application)context);
        }else{
            Logger.d("Push MixPushHelper", "init getui push.");
            PushManager.getInstance().initialize(context, PushService.class);
            PushManager.getInstance().registerPushIntentService(context, PushIntentService.class);
        }

    }

    public static String getPushService() {
        if(PhoneNameUtils.isMiui()) {
            return MI_PUSH;
        }else{
            return GETUI_PUSH;
        }
    }

    public static String getPushClientId(Context context){
        String pushService = getPushService();
        if (pushService.equals(MI_PUSH)){
            return MiPushClient.getRegId(context);
        }else if(pushService.equals(HUAWEI_PUSH)){
            // The Huawei token comes from shared preferences under HUAWEI_TOKEN, and is an empty
            // string when it was never stored.
            return (String) SharedPreferencesUtils.getParam(context,"HUAWEI_TOKEN","");
        }else{
            return PushManager.getInstance().getClientid(context);
        }
    }

    // Only the main process should register with the push service
    private static boolean shouldInit(Context context) {
        // Looks for a running process with this process's pid whose name equals the package name
        // exactly. A secondary process such as "<package>:push" has a different name, so there the
        // method returns false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
