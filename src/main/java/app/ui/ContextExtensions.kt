/*
 * Pixel helpers: dp times display density, truncated (2.5 dp at density 3.0 gives 7), plus screen
 * width.
 */
package app.ui

import android.content.Context

fun Context.dpToPx(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
