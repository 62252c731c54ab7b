/*
 * Inflates the party lobby title bar into itself and bolds the title and quick-match labels by
 * setting fake-bold on their paint. What the quick-match button does is left to callers.
 */
package com.branenex.client.views.party.lobby

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.branenex.client.R

class PartyLobbyHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_party_top_title, this, true)
        findViewById<TextView>(R.id.party_title).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.party_quick_match_text).paint.isFakeBoldText = true
    }

    fun setOnQuickMatchClick(listener: View.OnClickListener) {
        // Each call replaces the listener set by the previous one.
        findViewById<View>(R.id.party_quick_match_btn).setOnClickListener(listener)
    }
}
