/*
 * Integer codes for payment tip types, grouped as interface constants.
 */
package com.branenex.client.views.pay.global;

public interface PayTipsType {
    int auto_sub_tips = 1;
    int read_vip = 2;
    int read_vip_sub = 3;
}
