/*
 * Holds static fields that any screen may read or overwrite, next to fixed keys and a few derived
 * switches. getFeatureFlag searches the server flag list by key, and convertId turns an id text
 * into a long. The statics are plain fields, so each read sees whatever value was stored last.
 */
package app.util;

import android.text.TextUtils;

import com.branenex.client.models.pojo.FeatureFlagBean;

import java.util.List;
import java.util.Map;

import app.api.ApiManager;

/**
 * App-wide switches, preference keys and the state that screens share while the app runs
 * (feature flags from the server, live-room counts, ...).
 */
public class AppConstants {

    /** Debug build switches; this build is a release build on the production server. */
    public static boolean isDebug = false;
    public static boolean isTestEnv = false;

    /** Keys of the server config documents; the splash reads the boot config (last entry). */
    public static final String[] PROD_CONFIG_KEYS = {"app_config", "app_config_home", "app_config_boot"};
    public static final String[] TEST_CONFIG_KEYS = {"test_app_config", "test_app_config_home", "test_app_config_pay", "test_app_config_boot"};
    /**
     * Points at the same array object as PROD_CONFIG_KEYS, not at a copy.
     */
    public static String[] configKeys = PROD_CONFIG_KEYS;
    public static String[] altConfigKeys = TEST_CONFIG_KEYS;
    /**
     * Copied from isTestEnv once, when the class initialises; assigning isTestEnv later does not
     * change it.
     */
    public static boolean useAltConfigs = isTestEnv;

    /** Preference keys. */
    public static final String HUAWEI_AUTHORIZED = "huawei_authorized";
    public static final String KEY_EXERCISE_OPEN = "exercise_open";
    /** Operation tip types (and the key under which a dismissed operation tip is remembered). */
    public static final String OPERATION_TIP_TYPE = "operation";
    public static final String OPERATION_OTHER_TYPE = "other";

    /** Runtime switches and shared state. */
    public static boolean socialEnabled = true;
    public static boolean badgeEnabled = true;
    public static boolean useNewMessageCenter = true;
    public static boolean needRefreshTab = false;
    public static int onlineCount;
    public static int sportingUserCount;
    public static int sportSessionState;
    public static int rankTotal;
    public static int frameProgress;
    public static List<FeatureFlagBean> featureFlags;
    public static Map<String, String> coachMapping;

    public static class TimeConstants {
        /** How long a remembered auto-control choice stays in force. */
        public static final long AUTO_CONTROL_EXPIRY = DateUtils.DAY_MILLIS;
        /** After this long the auto-control question is asked again. */
        public static final long MAX_ELAPSED = DateUtils.DAY_MILLIS;
    }

    /** The server's feature flag of the key, or null when it is not (yet) known. */
    public static FeatureFlagBean getFeatureFlag(String key) {
        // Reads the field once, so the loop walks one list even if featureFlags is reassigned
        // meanwhile.
        List<FeatureFlagBean> flags = featureFlags;
        if (flags == null || key == null) {
            return null;
        }
        // The first matching entry wins when a key repeats; null entries are skipped.
        for (FeatureFlagBean flag : flags) {
            if (flag != null && key.equals(flag.getKey())) {
                return flag;
            }
        }
        return null;
    }

    /**
     * A user id as a number; an empty id means the signed-in user. Ids that are no number give 0.
     */
    public static long convertId(String uid) {
        // A null or empty uid falls back to the signed-in user's id. For example, " 42 " gives 42
        // after trimming, while "abc", a null user id or a value beyond the long range gives 0.
        String id = TextUtils.isEmpty(uid) ? ApiManager.getInstance().getUserId() : uid;
        try {
            return Long.parseLong(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Always the opposite of isDebug.
     */
    public static boolean isReleaseBuild() {
        return !isDebug;
    }

    /** Sport and upload logs are written in debug builds only. */
    public static boolean isLogEnabled() {
        return isDebug;
    }

    /** Debug switches of device and question screens; all off in this build. */
    public static boolean isBleDisabled() {
        return false;
    }

    public static boolean isSkipDisabled() {
        return false;
    }

    public static boolean isStepCountHidden() {
        return false;
    }

    public static boolean isUnitSwitchHidden() {
        return false;
    }
}
