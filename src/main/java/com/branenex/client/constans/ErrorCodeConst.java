package com.branenex.client.constans;

/**
 * description: 处理错误码
 */

public class ErrorCodeConst {

    /**
     * 动态已被删除或仅自己可见
     */
    public static final int POST_DELETE = 1006;
}
