/*
 * Holds one course's details as a data class; only subscribeStatus and targetName can be
 * reassigned after construction.
 */
package com.branenex.client.views.lottery.model

data class LotteryCourse(
	val coachNickname: String,
	val courseId: Int,
	val iconUrl: String,
	val level: String,
	val startTime: String,
	val liveAdvanceTime: Int,
	val minute: Int,
	val nameplate: List<String>,
	var subscribeStatus: Int,
	var targetName: String? = "",
	val title: String,
	val type: String
)
