/*
 * Holds one lottery history entry as a data class whose fields are all read-only.
 */
package com.branenex.client.views.lottery.model

data class LotteryHistoryModel(
	val id: Int,
	val userId: Long,
	val lotteryCode: String,
	val lotteryName: String,
	val userAvatar: String,
	val lotteryTime: String,
	val prizeList: List<Prize>,
	val winninNameplate: String
)
