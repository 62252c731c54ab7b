/*
 * Holds one product's prices, coupon and display text; pay_price, both hint texts, coupon_end_time
 * and select can be changed.
 */
package com.branenex.client.views.lottery.model

/**
 * As a data class, equality covers every field, select included.
 */
data class Product(
    val id: Long,
    val pay_method: String,
    var pay_price: String,
    val price_discount: Int,
    val price_original: Int,
    val title: String,
    val describe: String,
    val badge: String,
    val coupon_id: String,
    var pay_price_hint: String,
    var pay_price_button: String,
    var coupon_end_time: String,
    var select: Boolean
)
