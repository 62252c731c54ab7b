package com.branenex.client.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import util.Logger2;

/**
 * Product analytics of the sign-up and main screens: events with properties. This build sends
 * them nowhere: they are written to the log.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String event, Map<String, Object> properties) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("event", event);
        record.put("time", System.currentTimeMillis());
        if (properties != null) {
            record.putAll(properties);
        }
        Logger2.d("Analytics", record.toString());
    }

    public void trackEvent(String name) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("name", name);
        track("event", properties);
    }

    public void trackPageView(String page) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("page", page);
        track("page_view", properties);
    }

    public void trackGoalSet(int oldGoal, int newGoal, int step, String source) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("old_goal", oldGoal);
        properties.put("new_goal", newGoal);
        properties.put("step", step);
        properties.put("source", source);
        track("goal_set", properties);
    }

}
