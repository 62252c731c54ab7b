/*
 * Inflates the party entry card layout and fills it from a PartySocialBean: the background image
 * is loaded through AppUtil.loadImage with a bundled drawable, and each text field uses the server
 * value unless it is null or blank, in which case fixed built-in text is shown. bindSocialData can
 * be called repeatedly; each call overwrites every view it sets.
 */
package com.branenex.client.views.party.entry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.branenex.client.R
import com.branenex.client.models.pojo.SettingBean
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.util.AppUtil

class PartyMineEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bgImage: ImageLoaderView

    private val mainTitleView: TextView

    private val subTitleView: TextView

    private val buttonTextView: TextView

    init {
        // Attaching to this FrameLayout makes the inflated views direct children, so the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(
            R.layout.view_party_mine_entry,
            this,
            true
        )

        bgImage = findViewById(R.id.party_mine_entry_bg)
        mainTitleView = findViewById(R.id.party_mine_entry_main_title)
        subTitleView = findViewById(R.id.party_mine_entry_sub_title)
        buttonTextView = findViewById(R.id.party_mine_entry_button)

        // Fake bold thickens glyphs through the paint, which works with any typeface.
        mainTitleView.paint.isFakeBoldText = true
        buttonTextView.paint.isFakeBoldText = true
    }

    /**
     * Every field is set on each call, so rebinding with new data fully replaces earlier text and
     * image.
     */
    fun bindSocialData(data: SettingBean.PartySocialBean) {
        AppUtil.loadImage(
            context,
            bgImage,
            data.bgImg,
            R.drawable.party_mine_entry_bg
        )

        // Null, empty or whitespace-only titles fall back to the built-in text; the same rule
        // applies to the subtitle and button text.
        mainTitleView.text = data.mainTitle
            ?.takeIf { it.isNotBlank() }
            ?: "健身派对"

        subTitleView.text = data.subTitle
            ?.takeIf { it.isNotBlank() }
            ?: "多人视频运动 一起燃烧卡路里"

        buttonTextView.text = data.buttonText
            ?.takeIf { it.isNotBlank() }
            ?: "立即加入"
    }
}
