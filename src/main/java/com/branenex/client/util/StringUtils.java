package com.branenex.client.util;

import app.util.FormatUtils;

/**
 * Text helpers of the community screens (posts, comments, chat).
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** VIP level of the signed-in user: 0 none, 2 trial, 4 vip, 8 svip. */
    public static int getVipType() {
        return FormatUtils.getVipLevel();
    }

    /** VIP level of a vip type name: 0 normal/unknown, 2 trial, 4 vip, 8 svip, 16 redeem. */
    public static int getVipType(String vipType) {
        return FormatUtils.getVipLevelByType(vipType);
    }

    /** Counts as shown on like buttons, e.g. 1500 gives "1.5K" and 12345 gives "1.2W". */
    public static String formatNum(int count) {
        return FormatUtils.formatCount(count);
    }
}
