/*
 * Turns numbers and codes into display text: counts shortened with K or W, course, play and sport
 * codes mapped to Chinese labels, floats trimmed of trailing zeros, and integers spelled with
 * Chinese unit characters. It also holds string checks, a key=value query builder and VIP level
 * lookups, one of which reads the current user's profile from the ApiManager singleton. All
 * methods are static and share only the constant tables and the one two-decimal formatter.
 */
package app.util;

import com.branenex.client.models.pojo.UserProfile;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.ApiManager;

public class FormatUtils {
    /**
     * Indexed by a decimal digit 0–9 in toChineseNumber, so the digits in its output stay Arabic.
     */
    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    // 表示元之前的个位、十位、百位、千位，10K、100K、1M、10M、100M、1G、10G、100G位单位 用于金额转中文
    private static final char[] CHINESE_UNITS = {'元', '拾', '佰', '仟', '万', '拾', '佰', '仟', '亿', '拾', '佰', '仟'};

    /**
     * Fixed two decimal places, used only by formatFloat and shared by every call.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    public static String concat(String... s) {
        StringBuilder sb = new StringBuilder();
        // A null argument is appended as the text "null"; with no arguments the result is the
        // empty string.
        for (String ss : s) {
            sb.append(ss);
        }
        return sb.toString();
    }

    /**
     * Thresholds are checked from largest down: 12345 gives "1.2W", 1500 gives "1.5K", 999 stays
     * "999", and anything from one million up is capped at "99W+"; the decimal separator follows
     * the default locale.
     */
    public static String formatCount(long count) {
        if (count >= 1000000) {
            return "99W+";
        }
        if (count >= 10000) {
            return String.format(Locale.getDefault(), "%.1fW", count / 10000f);
        }

        if (count >= 1000) {
            return String.format(Locale.getDefault(), "%.1fK", count / 1000f);
        }

        return String.valueOf(count);

    }

    /**
     * Unknown codes in this and the two following mappings return an empty string rather than
     * null.
     */
    public static String getCourseType(int courseType) {
        String ret = "";
        switch (courseType) {
            case 1:
                ret = "直播课程";
                break;
            case 2:
                ret = "回放课程";
                break;
            case 3:
                ret = "自由运动";
                break;
            default:
                break;
        }
        return ret;
    }

    public static String getFinishedText(int courseType) {
        String ret = "";
        switch (courseType) {
            case 1:
                ret = "完成本次课程·直播";
                break;
            case 2:
                ret = "完成本次课程·回放";
                break;
            case 3:
                ret = "完成·自由运动";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Sport codes are sparse, 1000000 to 1000008 and 1000015 to 1000023; anything else maps to an
     * empty string.
     */
    public static String getSportTypeName(int sportType) {
        String ret = "";
        switch (sportType) {
            case 1000000:
                ret = "跑步";
                break;
            case 1000001:
                ret = "瑜伽";
                break;
            case 1000002:
                ret = "单车";
                break;
            case 1000003:
                ret = "健身";
                break;
            case 1000004:
                ret = "舞蹈";
                break;
            case 1000005:
                ret = "划船机";
                break;
            case 1000006:
                ret = "椭圆机";
                break;
            case 1000007:
                ret = "操课";
                break;
            case 1000008:
                ret = "快走";
                break;
            case 1000015:
                ret = "跳绳";
                break;
            case 1000016:
                ret = "健腹轮";
                break;
            case 1000017:
                ret = "哑铃";
                break;
            case 1000018:
                ret = "壶铃";
                break;
            case 1000019:
                ret = "律动机";
                break;
            case 1000020:
                ret = "卷腹机";
                break;
            case 1000021:
                ret = "扭腰机";
                break;
            case 1000022:
                ret = "深蹲机";
                break;
            case 1000023:
                ret = "踏板机";
                break;
            default:
                break;
        }
        return ret;
    }

    public static String getPlayType(int courseType) {
        String ret = "";
        switch (courseType) {
            case 1:
                ret = "直播";
                break;
            case 2:
                ret = "回放";
                break;
            case 3:
                ret = "自由跑";
                break;
            default:
                break;
        }
        return ret;
    }


    /**
     * 去掉float尾部多余的0及.号
     *
     * @param value the float value
     * @return te string
     */
    public static String formatFloat(float value) {
        // Whole values return early, so 3.0f gives "3" without going through the formatter.
        int k = (int) (value);
        if (value == k) {
            return (k + "");
        }

        String ret = DECIMAL_FORMAT.format(value);
        // At most one trailing zero is dropped from the two-decimal text: 2.5f formats as "2.50"
        // and returns "2.5", while 2.25f keeps "2.25".
        return ret.lastIndexOf("0") == ret.length() - 1 ?
                ret.substring(0, ret.length() - 1) : DECIMAL_FORMAT.format(value);
    }

    public static int getVipLevel() {
        UserProfile userProfile = ApiManager.getInstance().getUserProfile();
        int vipLevel = 0;
        if (userProfile != null && userProfile.getStatistics() != null) {
            String vipType = userProfile.getStatistics().getVip_type();
            // Only trial, vip and svip raise the level; any other type leaves 0, and a missing
            // profile or statistics object also gives 0.
            switch (vipType) {
                case "trial":
                    vipLevel = 2;
                    break;
                case "vip":
                    vipLevel = 4;
                    break;
                case "svip":
                    vipLevel = 8;
                    break;
                default:
                    break;
            }
        }

        return vipLevel;
    }

    public static int getVipLevelByType(String type) {
        if (type == null) return 0;
        // Same mapping as getVipLevel plus redeem at 16; normal, null and any unknown type give 0.
        switch (type) {
            case "trial":
                return 2;
            case "vip":
                return 4;
            case "svip":
                return 8;
            case "redeem":
                return 16;
            case "normal":
            default:
                return 0;
        }
    }

    public static boolean isNullOrEmpty(String arg) {
        if (arg == null || arg.isEmpty()) {
            return true;
        }

        return false;
    }

    public static boolean isNumeric(String str) {
        // An optional sign followed by any mix of digits and dots, so "+12.5" matches, and so does
        // the empty string, since the class may repeat zero times.
        Pattern pattern = Pattern.compile("^[-+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    // 字符串是否是空的？
    public static boolean isBlank(String input) {
        // Only space, tab, CR and LF count as blank; null and the empty string return true, and
        // any other character, other whitespace included, returns false at once.
        if (null != input) {
            if (!"".equals(input)) {
                int curCharLength = input.length();
                for (int cursor = 0; cursor < curCharLength; cursor++) {
                    char temp = input.charAt(cursor);
                    if (' ' != temp && '\t' != temp
                            && '\r' != temp && '\n' != temp) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isNotEmpty(String arg) {
        if (arg == null || arg.isEmpty()) {
            return false;
        }

        return true;
    }


    /**
     * 判断字符串是否是数字
     */

    public static boolean isDigits(String str) {
        // The star lets the empty string match, so "" returns true; a sign or decimal point makes
        // it false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    //按照参数名ASCII码从小到大排序
    public static String toQueryString(Map<String, String> paramsMap, boolean urlEncode) {
        if (paramsMap == null) return "";

        StringBuffer sb = new StringBuffer();

        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        if (urlEncode) {
            // Keys are sorted in natural String order only when urlEncode is true; otherwise they
            // follow the map's own iteration order. Values are appended as given, without
            // escaping.
            Collections.sort(keys);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = paramsMap.get(key).toString();

            sb.append(key + "=" +  value);
            sb.append("&");
        }

        String result = sb.toString();

        // Drops the one trailing separator, so {b=2, a=1} sorted gives "a=1&b=2"; an empty map
        // gives an empty string.
        if (result.endsWith("&")) {
            result = result.substring(0, result.lastIndexOf("&"));
        }

        return result;

    }

    /**
     * 将数字类型转换为中文
     *
     * @param number 数字 0直接返回"0"，负数返回空串
     * @return 中文
     */
    public static String toChineseNumber(final int number) {
        // 0, 10 and 11–19 are special-cased, so 15 returns "拾5"; negative input skips the loop
        // below and returns an empty string.
        if (number == 0) {
            return "0";
        }
        if (number == 10) {
            return "拾";
        }
        if (number > 10 && number < 20) {
            return "拾" + number % 10;
        }

        String resultStr = "";

        int i = 0;
        int j = number;
        // Builds from right to left, putting each digit in front of the unit for its position; an
        // int has at most 10 digits, which fits the 12 units. For 200 this yields "2佰0拾0元".
        while (j > 0) {
            resultStr = CHINESE_UNITS[i] + resultStr;
            int k = j % 10;
            resultStr = DIGITS[k] + resultStr;
            j = j / 10;
            i++;
        }

        // Cleanup drops units that follow a zero, then zeros before 亿, 万 and 元, collapses runs of
        // zeros and removes 元: "2佰0拾0元" becomes "2佰", and 105 becomes "1佰05".
        resultStr = resultStr.replaceAll("0[拾佰仟]", "0");
        resultStr = resultStr.replaceAll("0+亿", "亿");
        resultStr = resultStr.replaceAll("0+万", "万");
        resultStr = resultStr.replaceAll("0+元", "元");
        resultStr = resultStr.replaceAll("0+", "0");
        resultStr = resultStr.replace("元", "");

        return resultStr;
    }
}
