/*
 * Holds one lottery's details and nests Prize, LotteryCourse, Button and WinUser values; as a data
 * class it derives equality, hashing and copy from all its properties.
 */
package com.branenex.client.views.lottery.model

/**
 * All properties are read-only except serverTime, and only startTime and endTime accept null.
 */
data class LotteryInfoModel(
        val id: Long,
        val lotteryCode: String,
        val lotteryName: String,
        val lotteryInfo: String,
        val lotteryTime: String,
        val startTime: String?,
        val endTime: String?,
        var serverTime: String,
        val nameplageNumber: Long,
        val isCurrActivity: Int,
        val isParticipation: Int,
        val participationConditions: Int,
        val prizeList: List<Prize>,
        val prizeOriginalPriceSum: Double,
        val userNameplateList: List<String>,
        val winninNameplate: String,
        val lotteryCourseList: List<LotteryCourse>,
        val background: String,
        val show_payment: Boolean,
        val button: Button,
        val winnin_users: List<WinUser>,
        val isWinnin: Boolean
)
