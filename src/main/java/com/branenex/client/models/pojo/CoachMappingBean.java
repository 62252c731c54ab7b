/*
 * Holds the server's coach mapping as a string-to-string map, which Gson fills from the JSON key
 * "mapping".
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Which coach ids map to which shown coach.
 */
public class CoachMappingBean implements Serializable {
    @SerializedName("mapping")
    private Map<String, String> mapping;

    /**
     * Returns the map exactly as Gson built it, or null when the response had no mapping key.
     */
    public Map<String, String> getMapping() {
        return mapping;
    }
}
