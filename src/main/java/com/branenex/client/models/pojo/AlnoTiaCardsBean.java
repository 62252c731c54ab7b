/*
 * Gson builds a tree from one answer: ui_type, a SummaryBean with one first metric and a list of
 * second metrics, and a DistributionBean with a legend and a list of bars. All fields are
 * read-only; a missing key leaves an object or list null, an int 0 and visible false.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The charts of the workout records page: a summary and a distribution.
 */
public class AlnoTiaCardsBean implements Serializable {
    /**
     * ui_type is taken as a plain int and not checked against any set of values here.
     */
    @SerializedName("ui_type")
    private int ui_type;
    @SerializedName("summary")
    private SummaryBean summary;
    @SerializedName("distribution")
    private DistributionBean distribution;

    public int getUi_type() {
        return ui_type;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public DistributionBean getDistribution() {
        return distribution;
    }

    /** The headline numbers. */
    public static class SummaryBean implements Serializable {
        @SerializedName("first_metric")
        private MetricBean first_metric;
        @SerializedName("second_metrics")
        private List<MetricBean> second_metrics;
        @SerializedName("weekly_text")
        private String weekly_text;
        @SerializedName("weekly_url")
        private String weekly_url;

        public MetricBean getFirst_metric() {
            return first_metric;
        }

        public List<MetricBean> getSecond_metrics() {
            return second_metrics;
        }

        public String getWeekly_text() {
            return weekly_text;
        }

        public String getWeekly_url() {
            return weekly_url;
        }
    }

    /** One number with its title and unit. */
    public static class MetricBean implements Serializable {
        @SerializedName("title")
        private String title;
        /**
         * data is text, so a metric keeps the server's form, for example "12.5" stays "12.5", with
         * no number parsing or rounding here.
         */
        @SerializedName("data")
        private String data;
        @SerializedName("unit")
        private String unit;

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }

        public String getUnit() {
            return unit;
        }
    }

    /** A stacked bar chart and its legend. */
    public static class DistributionBean implements Serializable {
        /**
         * A missing visible key reads as false, the same as an explicit false.
         */
        @SerializedName("visible")
        private boolean visible;
        @SerializedName("legend")
        private List<LegendBean> legend;
        /**
         * The outer list has one entry per bar and each inner list holds the pieces stacked in it,
         * so stack_bar.get(2).get(0) is the first piece of the third bar.
         */
        @SerializedName("stack_bar")
        private List<List<BarBean>> stack_bar;

        public boolean isVisible() {
            return visible;
        }

        public List<LegendBean> getLegend() {
            return legend;
        }

        public List<List<BarBean>> getStack_bar() {
            return stack_bar;
        }
    }

    /** One series of the chart. */
    public static class LegendBean implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("data")
        private int data;

        public String getName() {
            return name;
        }

        public int getData() {
            return data;
        }
    }

    /** One piece of a bar. */
    public static class BarBean implements Serializable {
        /**
         * data is an int: Gson accepts 3 or 3.0 but fails the whole parse on 3.5; the same holds
         * for LegendBean.data.
         */
        @SerializedName("data")
        private int data;

        public int getData() {
            return data;
        }
    }
}
