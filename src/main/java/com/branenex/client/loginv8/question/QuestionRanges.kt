package com.branenex.client.loginv8.question

/**
 * True when the value lies strictly between min and max; the edges themselves are outside.
 */
fun Double.isValueBetween(min: Double, max: Double): Boolean = this > min && this < max
