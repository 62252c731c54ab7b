package com.branenex.client.views.lottery.model

/**
 * The bottom bar of a lottery page: the hint line above it and the text of its button.
 */
data class Button(
    val hint: String,
    val text: String
)
