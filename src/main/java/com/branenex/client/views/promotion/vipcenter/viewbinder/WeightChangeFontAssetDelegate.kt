/*
 * Gives Lottie typefaces taken from a WeightChangeViewBinder holder's text views, so the text in
 * the animation uses the card's fonts.
 */
package com.branenex.client.views.promotion.vipcenter.viewbinder

import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate
import java.util.Locale

class WeightChangeFontAssetDelegate(private val holder: WeightChangeViewBinder.ViewHolder): FontAssetDelegate() {
    override fun fetchFont(fontFamily: String?): Typeface {
        return holder.binding.secondLabel.typeface
    }

    override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
        // A style containing "bold", in any case, gets secondLabel's face; every other style,
        // including a null one, gets firstText's face.
        return if (fontStyle?.lowercase(Locale.ROOT)?.contains("bold") == true) {
            holder.binding.secondLabel.typeface
        } else {
            holder.binding.firstText.typeface
        }
    }
}
