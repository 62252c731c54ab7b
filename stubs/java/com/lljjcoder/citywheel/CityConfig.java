// Stand-in for CityPickerView (not served by Maven): only the members this app calls.
package com.lljjcoder.citywheel;

import android.graphics.Color;

/** What the city picker shows: its wheels, starting values and the colours of its bars. */
public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "";
    /**
     * In this stub the picker never reads this value, so setting visibleItemsCount does not change
     * how many rows the wheels show; in the library it does.
     */
    int visibleItems = 5;
    String defaultProvince = "";
    String defaultCity = "";
    String defaultDistrict = "";
    boolean provinceCyclic = true;
    boolean cityCyclic = true;
    boolean districtCyclic = true;
    int lineHeight = 1;
    WheelType wheelType = WheelType.PRO_CITY_DIS;
    /**
     * In this stub the picker never reads customItemLayout or customItemTextViewId, so rows always
     * use the wheel's own text view; the library inflates this layout for each row.
     */
    int customItemLayout;
    int customItemTextViewId;
    boolean showGAT;
    int titleTextSize = 18;
    String titleTextColor = "";
    String titleBackgroundColor = "";
    String confirmTextColor = "";
    String confirmText = "";
    int confirmTextSize = 16;
    String cancelTextColor = "";
    String cancelText = "";
    int cancelTextSize = 16;
    String lineColor = "";

    public String getTitle() {
        return title;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public String getDefaultProvinceName() {
        return defaultProvince;
    }

    public String getDefaultCityName() {
        return defaultCity;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public String getConfirmText() {
        return confirmText.isEmpty() ? "确定" : confirmText;
    }

    public String getCancelText() {
        return cancelText.isEmpty() ? "取消" : cancelText;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    /** A colour given as "#rrggbb", or {@code fallback} for an empty or bad one. */
    static int color(String value, int fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getTitleTextColor() {
        return color(titleTextColor, 0xff333333);
    }

    public int getTitleBackgroundColor() {
        return color(titleBackgroundColor, 0xfff5f5f5);
    }

    public int getConfirmTextColor() {
        return color(confirmTextColor, 0xff0000ff);
    }

    public int getCancelTextColor() {
        return color(cancelTextColor, 0xff666666);
    }

    public int getLineColor() {
        return color(lineColor, 0xffd5d5d5);
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        public Builder province(String province) {
            config.defaultProvince = province;
            return this;
        }

        public Builder city(String city) {
            config.defaultCity = city;
            return this;
        }

        public Builder district(String district) {
            config.defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder setLineHeigh(int lineHeight) {
            config.lineHeight = lineHeight;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            config.wheelType = wheelType;
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            config.customItemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            config.customItemTextViewId = textViewId;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            config.showGAT = showGAT;
            return this;
        }

        public Builder titleTextSize(int size) {
            config.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            config.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            config.cancelTextSize = size;
            return this;
        }

        public Builder setLineColor(String color) {
            config.lineColor = color;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
