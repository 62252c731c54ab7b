/*
 * Records one past lottery's prizes, users, status and winninNameplate as read-only values.
 */
package com.branenex.client.views.lottery.model

data class History(val id:Int,val lotteryName:String,val lotteryTime:String,val prizeList: List<Prize>,
                   val status:String,val userId:Int,val users: List<User>,val winninNameplate:String)
