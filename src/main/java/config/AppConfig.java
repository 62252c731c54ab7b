/*
 * Static feature switches read from the config that ApiManager holds. Each call fetches that
 * config afresh, so a newly received config takes effect on the next call, and every switch is
 * false while the config is null. Many methods are aliases that return another method's result
 * unchanged, so changing a primary switch changes all its aliases too.
 */
package config;

import android.text.TextUtils;

import com.branenex.client.models.pojo.ConfigBean;

import app.api.ApiManager;
import app.util.FormatUtils;

/**
 * Switches the server config sets for the app (login terms, pay dialog and methods, community,
 * barrage, store review), read from the config the app last received. Without a config every
 * switch is off.
 */
public class AppConfig {

    /**
     * Not cached: callers get whatever ApiManager holds at that moment, possibly null.
     */
    private static ConfigBean config() {
        return ApiManager.getInstance().getConfig();
    }

    // ---- terms and agreement ----

    /** Login asks to tick the terms first ("check_terms_in_login"). */
    public static boolean isPrivacyCheckEnabled() {
        ConfigBean c = config();
        return c != null && c.isCheckTermsInLogin();
    }

    /**
     * Alias of isPrivacyCheckEnabled.
     */
    public static boolean isPrivacyEnabled() {
        return isPrivacyCheckEnabled();
    }

    /** The pay agreement starts ticked ("auto_check_terms_enable"). */
    public static boolean isAutoAgree() {
        ConfigBean c = config();
        return c != null && c.isAgreePay();
    }

    /**
     * This method and the six below it are aliases of isAutoAgree and return the same value.
     */
    public static boolean defaultAgree() {
        return isAutoAgree();
    }

    public static boolean isDefaultAgree() {
        return isAutoAgree();
    }

    public static boolean isAgreeByDefault() {
        return isAutoAgree();
    }

    public static boolean isAgreeChecked() {
        return isAutoAgree();
    }

    public static boolean isAgreementChecked() {
        return isAutoAgree();
    }

    public static boolean isAgreementPreChecked() {
        return isAutoAgree();
    }

    public static boolean isAgreementAccepted() {
        return isAutoAgree();
    }

    // ---- paying ----

    /** The pay buttons open the pay dialog first ("show_pay_dialog"); otherwise they pay at once. */
    public static boolean shouldShowPayDialog() {
        ConfigBean c = config();
        return c != null && c.isShowPayDialog();
    }

    /**
     * This method and the next three return shouldShowPayDialog unchanged.
     */
    public static boolean isShowPayPopup() {
        return shouldShowPayDialog();
    }

    public static boolean isDirectPayEnabled() {
        return shouldShowPayDialog();
    }

    public static boolean isQuickPayDisabled() {
        return shouldShowPayDialog();
    }

    public static boolean isUnionPay() {
        return shouldShowPayDialog();
    }

    /** The pay-method choice is shown ("show_pay_method"). */
    public static boolean isShowPayMethod() {
        ConfigBean c = config();
        return c != null && c.isShowPayMethod();
    }

    /**
     * This method and the next four are aliases of isShowPayMethod.
     */
    public static boolean isPayMethodShown() {
        return isShowPayMethod();
    }

    public static boolean isPayMethodVisible() {
        return isShowPayMethod();
    }

    public static boolean isPayMethodEnabled() {
        return isShowPayMethod();
    }

    public static boolean isPayMethodSelectable() {
        return isShowPayMethod();
    }

    public static boolean isPayMethodPageEnabled() {
        return isShowPayMethod();
    }

    /**
     * The pay method a request will use, by name: the first of its comma-separated methods,
     * "wechat" as 微信 and "alipay" as 支付宝 (others as they are); empty when there is none.
     */
    public static String formatPayMethod(String payMethods) {
        // Null or empty input returns "" at once.
        if (TextUtils.isEmpty(payMethods)) {
            return "";
        }
        // Only the first non-blank entry decides. For " , Alipay_app,wx" the blank first entry is
        // skipped, "alipay_app" matches the second prefix group, and the result is 支付宝; "wx" is
        // never read.
        for (String method : payMethods.split(",")) {
            String m = method.trim();
            if (m.isEmpty()) {
                continue;
            }
            // Lowercasing with Locale.ROOT keeps the prefix match independent of the device
            // language.
            String key = m.toLowerCase(java.util.Locale.ROOT);
            if (key.startsWith("wechat") || key.startsWith("weixin") || key.startsWith("wx")) {
                return "微信";
            }
            if (key.startsWith("alipay") || key.startsWith("ali")) {
                return "支付宝";
            }
            // An unknown method, such as "card", is returned trimmed but keeps its original case.
            return m;
        }
        // Reached when every entry is blank, as in ",, ,".
        return "";
    }

    /**
     * This method and the five below it are aliases of formatPayMethod.
     */
    public static String getPayMethodName(String payMethods) {
        return formatPayMethod(payMethods);
    }

    public static String payMethodName(String payMethods) {
        return formatPayMethod(payMethods);
    }

    public static String normalizePayMethod(String payMethods) {
        return formatPayMethod(payMethods);
    }

    public static String resolvePayMethod(String payMethods) {
        return formatPayMethod(payMethods);
    }

    public static String getDefaultPayMethod(String payMethods) {
        return formatPayMethod(payMethods);
    }

    public static String getPayType(String payMethods) {
        return formatPayMethod(payMethods);
    }

    /** The signed-in user has a membership (trial, vip or svip). */
    public static boolean isMember() {
        // Any level above zero counts; zero or a negative level means no membership.
        return FormatUtils.getVipLevel() > 0;
    }

    // ---- other features ----

    /** Community features (chat, posts) are on. */
    public static boolean isFeatureEnabled() {
        ConfigBean c = config();
        // Either the top-level social flag or the flag of the nested social object turns the
        // feature on; a missing nested object counts as off.
        return c != null && (c.isSocialEnable() || (c.getSocial() != null && c.getSocial().isSocialEnable()));
    }

    /** Barrages and live interactions are on ("danmu_enable"). */
    public static boolean isDanmuEnabled() {
        ConfigBean c = config();
        return c != null && c.isDanmuEnable();
    }

    /**
     * Alias of isDanmuEnabled.
     */
    public static boolean isInteractionEnabled() {
        return isDanmuEnabled();
    }

    /** App-store review: promotions such as operation alerts stay hidden ("huawei_review"). */
    public static boolean isLimitedMode() {
        ConfigBean c = config();
        return c != null && c.isHuaweiReview();
    }

    /** The new member centre (paged course detail) is used ("show_new_member_center"). */
    public static boolean isViewPagerMode() {
        ConfigBean c = config();
        return c != null && c.isShowNewMemberCenter();
    }

    /** The rating guide is shown ("show_5_star"). */
    public static boolean shouldShowGuide() {
        ConfigBean c = config();
        return c != null && c.isShow5Star();
    }
}
