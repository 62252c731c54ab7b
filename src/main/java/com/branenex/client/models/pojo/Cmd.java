/*
 * String constants used as keys or values by the payment, challenge and question flows. Several
 * share the same text: CAMP_ID is "id", CHALLENGE_URL and PAY_ORDER_URL are both "url", and
 * PAY_SHOW_HIDE_TYPE and PAY_ORDER_TYPE are both "type", so they collide if placed in one map.
 */
package com.branenex.client.models.pojo;

public class Cmd {

    /**
     * These values spell chellange while the constant names spell challenge; use the constants,
     * because the strings differ from the names.
     */
    public static final String CHALLENGE_TYPE = "chellange_type";
    public static final String CHALLENGE_id = "chellange_id";
    public static final String CAMP_ID = "id";
    public static final String CHALLENGE_TITLE = "chellange_title";
    public static final String CHALLENGE_SOURCE = "chellange_source";
    public static final String CHALLENGE_URL = "url";
    public static final String CHALLENGE_TO = "to";
    public static final String PAY_SHOW_HIDE_TYPE = "type";

    public static final String CURRENT_POINTS = "current_points"; //训练券额度
    public static final String PRODUCT_TITLE = "product_title"; //商品名
    public static final String PRODUCT_PRICE = "product_price"; //商品价格
    public static final String PRODUCT_POINTS = "product_points"; //商品折算训练券额度

    public static final String PAY_ORDER_TITLE = "title";
    public static final String PAY_ORDER_TIME = "time";
    public static final String PAY_ORDER_IS_AUTORENEWA = "is_autorenewal";
    public static final String PAY_ORDER_DISCOUNT = "discount";
    public static final String PAY_ORDER_ORIGINAL = "original";
    public static final String PAY_ORDER_MEHTOD = "pay_method";
    public static final String PAY_ORDER_TYPE = "type";
    public static final String PAY_ORDER_COUPON = "coupon";
    public static final String PAY_ORDER_OPERATION = "operation"; // 操作：open / close
    public static final String PAY_ORDER_QUANTITY = "quantity"; // 操作数量

    public static final String PAY_ORDER_USE_AGREEGEMENT_PLAN = "use_agreegement_plan";
    public static final String PAY_ORDER_IS_USE_COUPON = "is_use_coupon";// 是否使用了优惠券
    public static final String PAY_ORDER_IS_USER_FIRST = "is_user_first";// 是否第一次使用 是否是新用户

    public static final String PAY_ORDER_COUPON_ACTIVITY_ID = "coupon_activity_id";// 优惠券活动id
    public static final String PAY_ORDER_COUPON_ID = "coupon_id";// 优惠券id
    public static final String PAY_ORDER_PRODUCT_ID = "product_id";

    /**
     * Unlike the other keys this value is upper case, URL, so it differs from the lowercase url
     * keys.
     */
    public static final String VIP_TOJUMP__URL = "URL";// vip跳转URL

    public static final String PAY_ORDER_SUPERSCRIPT = "superscript";// 角标
    public static final String PAY_ORDER_URL = "url";// url


    //question
    public static final String QUESTION = "question";
    /**
     * These are short values rather than long keys; OPEN and CLOSE hold the same open and close
     * strings named in the operation comment above.
     */
    public static final String COPY_WX = "wx";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";

}
