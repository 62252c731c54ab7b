/*
 * Converts app course type ids into exercise type codes through a static lookup table that is
 * built on first use.
 */
package com.branenex.client.third_party.samsunghealth;

import java.util.HashMap;
import java.util.Map;

class SportTypeMapper {
    private static Map<Integer, Integer> typeMap;

    // Maps a course type id to an exercise type code; unknown ids give 0.
    public static int mapType(int appType) {
        // The table is filled on the first call and reused on later calls.
        if (null == typeMap) {
            typeMap = new HashMap<>();
            // Two ids, 1000000 and 1000008, share code 15005.
            typeMap.put(1000000, 15005);
            typeMap.put(1000008, 15005);

            typeMap.put(1000002, 15003);
            typeMap.put(1000006, 15006);
            typeMap.put(1000005, 15004);
            typeMap.put(1000015, 10002);
            typeMap.put(1000023, 15001);
        }
        Integer ret = typeMap.get(appType);
        // The null check avoids unboxing a missing entry, which would throw NullPointerException.
        return ret == null ? 0 : ret;
    }
}
