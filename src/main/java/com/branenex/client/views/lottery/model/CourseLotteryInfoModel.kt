/*
 * Holds one course lottery's state for a member as read-only values that Java serialization can
 * write.
 */
package com.branenex.client.views.lottery.model

import java.io.Serializable

/**
 * Serializing fails at runtime unless each Prize in prizeList is also Serializable.
 */
data class CourseLotteryInfoModel(val lotteryId:Int,val canParticipation:Int,
                                  val currMemberLevel:String,val currPoint:Int,
                                  val isLight:Int,val nameplateList:List<String>,
                                  val needBluetooth:Int,val needPoint:Int,
                                  val participationConditions:Int,val prizeList:List<Prize>,
                                  val lotteryTime:String
):Serializable
