/*
 * Holds the data for a lottery home screen: times and prices kept as plain strings, nested button,
 * history and product entries, and a flag for showing payment. It has no logic.
 */
package com.branenex.client.views.lottery.model

/**
 * As a data class, its equality, hashCode, toString and copy cover all eighteen properties, and
 * startTime is the only one that may be null.
 */
data class LotteryHomeModel(
    val current_lottery_id: Int,
    val background: String,
    val button: Button,
    val coupon_end_time: String,
    val end_time: String,
    val history: List<History>,
    val lottery_rules: String,
    val pay_count_down_text: String,
    val pay_hint: String,
    val pay_price: String,
    val pay_price_button: String,
    val pay_price_hint: String,
    val pay_title: String,
    val products: List<Product>,
    val server_time: String,
    val lottery_time: String,
    val startTime:String?,
    val show_payment:Boolean
)
