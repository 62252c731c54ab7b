/*
 * Decodes raw byte arrays read from the device into model objects. dataFromQueryIDParameValue and
 * dataFromValue each return a new TreadmillDataInfo, left with its initial values when the array
 * is null or too short. deviceInfoFromValue2 writes into a TreadmillDeviceInfo passed in by the
 * caller and leaves it untouched when the frame fails its checks. Multi-byte fields are read most
 * significant byte first.
 */
package com.brinetor.util;

import android.util.Log;

import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.model.TreadmillDeviceInfo;

/**
 * 读写特征通道返回的Byte[] 数据 转成 实体对象 的工具类
 */

public class Data2BeanUtil {
    /**
     * 直接查询跑步机参数
     * @param value
     * @return
     */
    public static TreadmillDataInfo dataFromQueryIDParameValue(byte[] value){
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        if (value == null || value.length < 12){
            return dataInfo;
        }

        // Needs at least 12 bytes, though only indexes 6, 7, 9 and 10 are read, each masked to
        // 0-255. responseState is set to 8 on every reply that passes the length check.
        dataInfo.minSpeed = value[6]&0xff;
        dataInfo.maxSpeed = value[7]&0xff;
        dataInfo.maxSlope = value[9]&0xff;
        dataInfo.minSlope = value[10]&0xff;
        dataInfo.responseState = 8;

        Log.d("AAA", "----minSpeed=" + dataInfo.minSpeed + " maxSpeed=" + dataInfo.maxSpeed);
        return dataInfo;
    }

    /**
     * 解析跑步机运动数据
     *
     * @param value
     * @return
     */
    public static TreadmillDataInfo dataFromValue(byte[] value) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        if (value == null || value.length < 10) {
            return dataInfo;
        }

        // 装换 byte -> int
        dataInfo.status = value[0] & 0xFF;
        dataInfo.speed = value[1] & 0xFF;
        // Two-byte fields are big-endian: 0x01 0x2C gives 300.
        dataInfo.duration = ((value[2] & 0xFF) << 8) + (value[3] & 0xFF);
        dataInfo.distance = ((value[4] & 0xFF) << 8) + (value[5] & 0xFF);
        dataInfo.energy = ((value[6] & 0xFF) << 8) + (value[7] & 0xFF);
        dataInfo.heartRate = value[8] & 0xFF;
        dataInfo.slope = value[9] & 0xFF;

        // Energy is scaled by 1000, then zeroed whenever distance is zero, so energy without
        // distance never reaches the caller.
        dataInfo.energy = dataInfo.energy * 1000;
        // 没有距离时热量清0
        if (dataInfo.distance == 0.00f) {
            dataInfo.energy = 0;
        }

        return dataInfo;
    }

    /**
     * 读取设备参数
     * @param dataInfo
     * @param value
     *
     *   0B  05  03  /12  04  13  05  3C  0019  00AF  4E20  60
     */
    public static void deviceInfoFromValue2(TreadmillDeviceInfo dataInfo, byte[] value) {
        // Index 1 is a length field. The frame must declare at least 0x0B and hold that many bytes
        // plus three, which covers the reads up to index 12.
        if(value == null || value.length < value[1] + 3 || value[1] < 0x0B){
            return ;
        }

        int speed;
        // 记录最高速度
        speed = value[2] & 0xFF;
        // A maximum speed of zero falls back to 12.
        dataInfo.maxSpeed = (speed != 0) ? speed : 12;
        // 记录最低速度
        dataInfo.minSpeed = value[3] & 0xFF;
        // 最高坡度
        dataInfo.maxSlope = value[4] & 0xFF;

        // Unlike its neighbours this byte is not masked, so it keeps its sign: 0xFB is stored as
        // -5.
        dataInfo.minSlope = value[5];

        // 总里程
        dataInfo.totalDistance = (( (value[6] & 0xFF) <<24) + ( ((value[7] & 0xFF)<<16) + ( ((value[8] & 0xFF)<<8) + (value[9]&0xFF ))) );
        // 补给里程
        dataInfo.refuelDistance = ( ((value[10] & 0xFF)<<8) + (value[11]&0xFF ));

        dataInfo.unitType = value[12] & 0xFF;
        // Set to 1 for every frame that passes the checks.
        dataInfo.protocolType = 1;

    }

}
