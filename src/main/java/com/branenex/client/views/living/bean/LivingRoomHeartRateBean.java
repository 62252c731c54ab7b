package com.branenex.client.views.living.bean;

import java.io.Serializable;

/**
 * 直播间心率数据（socket "heart_rate"）
 */
public class LivingRoomHeartRateBean implements Serializable {
}
