/*
 * Subclasses the JPush common service unchanged, adding no behavior.
 */
package com.branenex.client.push.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
