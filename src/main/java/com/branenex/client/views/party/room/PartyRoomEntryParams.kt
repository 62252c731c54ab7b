package com.branenex.client.views.party.room

import java.io.Serializable

/**
 * @Class PartyRoomEntryParams
 * 参赛时需传递的信息
 * @param[cameraStatus] 摄像头状态
 * @param[gender] 性别
 * @param[equipmentCode] 设备编码
 *
 */
data class PartyRoomEntryParams(
    val cameraStatus: Boolean = false,
    val gender: Int = 1,
    val equipmentCode: Int = 1
) : Serializable
