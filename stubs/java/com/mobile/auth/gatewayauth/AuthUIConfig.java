// Stand-in for one-key login gateway auth SDK (not served by Maven): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The look of the login page: every setting given to the builder, by setter name. */
public class AuthUIConfig {
    /**
     * Settings sit in one map that get reads by setter name, where the SDK's AuthUIConfig has a
     * typed getter for each setting.
     */
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    /** The value given to the named setter, or null (two-argument setters keep an Object[2]). */
    public Object get(String setterName) {
        return values.get(setterName);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setPrivacyState(boolean value) {
            values.put("setPrivacyState", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("setCheckboxHidden", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.put("setStatusBarColor", value);
            return this;
        }

        public Builder setStatusBarUIFlag(int value) {
            values.put("setStatusBarUIFlag", value);
            return this;
        }

        public Builder setLightColor(boolean value) {
            values.put("setLightColor", value);
            return this;
        }

        public Builder setAuthPageActIn(String first, String second) {
            values.put("setAuthPageActIn", new Object[]{first, second});
            return this;
        }

        public Builder setAuthPageActOut(String first, String second) {
            values.put("setAuthPageActOut", new Object[]{first, second});
            return this;
        }

        public Builder setProtocolShakePath(String value) {
            values.put("setProtocolShakePath", value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            values.put("setVendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            values.put("setVendorPrivacySuffix", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.put("setLogoImgPath", value);
            return this;
        }

        public Builder setScreenOrientation(int value) {
            values.put("setScreenOrientation", value);
            return this;
        }

        public Builder privacyAlertProtocolNameUseUnderLine(boolean value) {
            values.put("privacyAlertProtocolNameUseUnderLine", value);
            return this;
        }

        public Builder protocolNameUseUnderLine(boolean value) {
            values.put("protocolNameUseUnderLine", value);
            return this;
        }

        public Builder setAppPrivacyColor(int first, int second) {
            values.put("setAppPrivacyColor", new Object[]{first, second});
            return this;
        }

        public Builder setAppPrivacyOne(String first, String second) {
            values.put("setAppPrivacyOne", new Object[]{first, second});
            return this;
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            values.put("setAppPrivacyTwo", new Object[]{first, second});
            return this;
        }

        public Builder setCheckBoxHeight(int value) {
            values.put("setCheckBoxHeight", value);
            return this;
        }

        public Builder setCheckBoxMarginTop(int value) {
            values.put("setCheckBoxMarginTop", value);
            return this;
        }

        public Builder setCheckBoxWidth(int value) {
            values.put("setCheckBoxWidth", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            values.put("setCheckedImgPath", value);
            return this;
        }

        public Builder setDialogBottom(boolean value) {
            values.put("setDialogBottom", value);
            return this;
        }

        public Builder setDialogHeight(int value) {
            values.put("setDialogHeight", value);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            values.put("setLogBtnBackgroundPath", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.put("setLogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            values.put("setLogBtnMarginLeftAndRight", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            values.put("setLogBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.put("setLogBtnText", value);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int value) {
            values.put("setLogBtnTextSizeDp", value);
            return this;
        }

        public Builder setLogBtnTypeface(Typeface value) {
            values.put("setLogBtnTypeface", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("setNavHidden", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            values.put("setNumFieldOffsetY", value);
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            values.put("setNumberSizeDp", value);
            return this;
        }

        public Builder setNumberTypeface(Typeface value) {
            values.put("setNumberTypeface", value);
            return this;
        }

        public Builder setPageBackgroundPath(String value) {
            values.put("setPageBackgroundPath", value);
            return this;
        }

        public Builder setPrivacyAlertAlignment(int value) {
            values.put("setPrivacyAlertAlignment", value);
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int value) {
            values.put("setPrivacyAlertBackgroundColor", value);
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgPath(String value) {
            values.put("setPrivacyAlertBtnBackgroundImgPath", value);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int value) {
            values.put("setPrivacyAlertBtnHeigth", value);
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            values.put("setPrivacyAlertBtnTextColor", value);
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int value) {
            values.put("setPrivacyAlertBtnTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertBtnTypeface(Typeface value) {
            values.put("setPrivacyAlertBtnTypeface", value);
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int value) {
            values.put("setPrivacyAlertBtnWidth", value);
            return this;
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean value) {
            values.put("setPrivacyAlertCloseBtnShow", value);
            return this;
        }

        public Builder setPrivacyAlertContentAlignment(int value) {
            values.put("setPrivacyAlertContentAlignment", value);
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int value) {
            values.put("setPrivacyAlertContentBaseColor", value);
            return this;
        }

        public Builder setPrivacyAlertContentColor(int value) {
            values.put("setPrivacyAlertContentColor", value);
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            values.put("setPrivacyAlertContentHorizontalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            values.put("setPrivacyAlertContentTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            values.put("setPrivacyAlertContentVerticalMargin", value);
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            values.put("setPrivacyAlertCornerRadiusArray", value);
            return this;
        }

        public Builder setPrivacyAlertHeight(int value) {
            values.put("setPrivacyAlertHeight", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            values.put("setPrivacyAlertIsNeedAutoLogin", value);
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            values.put("setPrivacyAlertIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            values.put("setPrivacyAlertMaskIsNeedShow", value);
            return this;
        }

        public Builder setPrivacyAlertOneColor(int value) {
            values.put("setPrivacyAlertOneColor", value);
            return this;
        }

        public Builder setPrivacyAlertOperatorColor(int value) {
            values.put("setPrivacyAlertOperatorColor", value);
            return this;
        }

        public Builder setPrivacyAlertThreeColor(int value) {
            values.put("setPrivacyAlertThreeColor", value);
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int value) {
            values.put("setPrivacyAlertTitleColor", value);
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int value) {
            values.put("setPrivacyAlertTitleTextSize", value);
            return this;
        }

        public Builder setPrivacyAlertTwoColor(int value) {
            values.put("setPrivacyAlertTwoColor", value);
            return this;
        }

        public Builder setPrivacyAlertWidth(int value) {
            values.put("setPrivacyAlertWidth", value);
            return this;
        }

        public Builder setPrivacyOperatorIndex(int value) {
            values.put("setPrivacyOperatorIndex", value);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int value) {
            values.put("setPrivacyTextSizeDp", value);
            return this;
        }

        public Builder setProtocolGravity(int value) {
            values.put("setProtocolGravity", value);
            return this;
        }

        public Builder setProtocolLayoutGravity(int value) {
            values.put("setProtocolLayoutGravity", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("setSloganOffsetY", value);
            return this;
        }

        public Builder setSloganText(String value) {
            values.put("setSloganText", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("setSloganTextColor", value);
            return this;
        }

        public Builder setSloganTextSizeDp(int value) {
            values.put("setSloganTextSizeDp", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("setSwitchAccHidden", value);
            return this;
        }

        public Builder setTapAuthPageMaskClosePage(boolean value) {
            values.put("setTapAuthPageMaskClosePage", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            values.put("setUncheckedImgPath", value);
            return this;
        }

        public Builder setWebNavColor(int value) {
            values.put("setWebNavColor", value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
