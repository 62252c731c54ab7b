package com.branenex.client.views.living.bean;

import java.io.Serializable;

/**
 * 直播间动作提示（socket "hints"）
 */
public class MotionData implements Serializable {
}
