/*
 * Holds the current lottery's time, title, prizes and their summed original price.
 */
package com.branenex.client.views.lottery.model

data class CurrentLotteryInfoModel(val lotteryTime:String,val prizeList: List<Prize>,val prizeOriginalPriceSum:Double,val title:String)
