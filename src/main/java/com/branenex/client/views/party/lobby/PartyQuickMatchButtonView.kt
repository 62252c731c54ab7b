/*
 * A quick-match button with no behaviour of its own. It extends PartyGradientButtonLayout
 * unchanged, so all drawing and layout come from that class.
 */
package com.branenex.client.views.party.lobby

import android.content.Context
import android.util.AttributeSet
import com.branenex.client.views.party.common.PartyGradientButtonLayout

class PartyQuickMatchButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PartyGradientButtonLayout(context, attrs, defStyleAttr)
