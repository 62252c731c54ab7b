package com.branenex.client.models.resp;

/**
 * The answer to a WeChat (or debug) login: the same account answer as any login.
 */
public class RespWechatUser extends RespLoginUser {
}
