/*
 * Detects the phone's ROM through PushPlatformChecker and maps it to a push service name. It then
 * fetches that service's registration id. Xiaomi and OPPO ids are read from their SDK clients on
 * each call. Huawei and vivo ids, and the fallback push_id, are read from PrefsUtils, where the
 * set methods and other code have stored them. getPlatformName feeds getPushService, which
 * getRegId2 switches on.
 */
package app.push;

import android.content.Context;

import com.branenex.client.MyApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.util.PrefsUtils;
import app.util.PushPlatformChecker;
import push.OppoPushClient;

/**
 * Which vendor push service this phone uses (by its ROM) and the registration id that service
 * gave the app. Huawei and vivo hand their ids to callbacks, which keep them here.
 */
public final class MixPushHelper {
    /**
     * These values are what getPushService returns and getRegId2 switches on.
     */
    public static final String MI_PUSH = "mi_push";
    public static final String HUAWEI_PUSH = "huawei_push";
    public static final String OPPO_PUSH = "oppo_push";
    public static final String VIVO_PUSH = "vivo_push";
    public static final String GETUI_PUSH = "getui_push";

    /**
     * Preference keys under which the Huawei token and vivo id are stored and read back.
     */
    private static final String HUAWEI_TOKEN = "HUAWEI_TOKEN";
    private static final String VIVO_REG_ID = "VIVO_REG_ID";

    /** "huawei", "xiaomi", "oppo", "vivo", or "other" for every other ROM. */
    public static String getPlatformName() {
        // The checks run in this order, so a ROM matching more than one check is named after the
        // first one that matches.
        if (PushPlatformChecker.isEmui()) {
            return "huawei";
        } else if (PushPlatformChecker.isMiui()) {
            return "xiaomi";
        } else if (PushPlatformChecker.isOppo()) {
            return "oppo";
        } else if (PushPlatformChecker.isVivo()) {
            return "vivo";
        }
        return "other";
    }

    /** The push service name the server registers the id under; Getui serves other ROMs. */
    public static String getPushService() {
        switch (getPlatformName()) {
            case "huawei":
                return HUAWEI_PUSH;
            case "xiaomi":
                return MI_PUSH;
            case "oppo":
                return OPPO_PUSH;
            case "vivo":
                return VIVO_PUSH;
            default:
                return GETUI_PUSH;
        }
    }

    /** The registration id of this phone's push service, empty or null while it has none. */
    public static String getRegId2(Context context) {
        // A service with no stored id gives the "" default in the PrefsUtils cases; what the
        // Xiaomi and OPPO clients return then is up to those clients.
        switch (getPushService()) {
            case HUAWEI_PUSH:
                return (String) PrefsUtils.get(context, HUAWEI_TOKEN, "");
            case MI_PUSH:
                return MiPushClient.getRegId(context);
            case OPPO_PUSH:
                return OppoPushClient.getRegistrationId();
            case VIVO_PUSH:
                return (String) PrefsUtils.get(context, VIVO_REG_ID, "");
            default:
                // the Getui client id, kept by PushIntentService.onReceiveClientId
                return (String) PrefsUtils.get(context, "push_id", "");
        }
    }

    public static void setHuaweiToken(String token) {
        // Stores the token as given, overwriting any earlier one, through the application context.
        PrefsUtils.put(MyApplication.getContext(), HUAWEI_TOKEN, token);
    }

    public static void setVivoRegId(String regId) {
        // A null id is ignored, so the last stored id is kept.
        if (regId != null) {
            PrefsUtils.put(MyApplication.getContext(), VIVO_REG_ID, regId);
        }
    }
}
