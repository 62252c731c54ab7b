/*
 * Describes one prize as a data class that implements Serializable, so Java serialization can
 * write it.
 */
package com.branenex.client.views.lottery.model

import java.io.Serializable

data class Prize(
        val prizeId: Int,
        val prizeImgUrlList: List<String>,
        val prizeName: String,
        val prizeNumber: Int,
        val prizeOriginalPrice: Double): Serializable
