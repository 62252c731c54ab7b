/*
 * Binds each ModeBean to a grid cell showing its name, an image loaded from modeSetBg and a check
 * icon chosen by isSelect. It keeps no selection state itself; the activity changes isSelect and
 * calls notifyDataSetChanged, which re-runs convert for every row.
 */
package com.branenex.client.view.philips.group.rhythmic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView

class ModeCheckAdapter : BaseQuickAdapter<ModeBean, BaseViewHolder>(R.layout.item_philips_rhythmic_auto_mode_item) {
    override fun convert(helper: BaseViewHolder, item: ModeBean) {
        helper.setText(R.id.tv_mode_name, item.modeName)
        BaseQuestionFragment.loadQuestionImage(helper.itemView.context, item.modeSetBg, helper.getView(R.id.iv_mode_img) as ImageLoaderView)
        // Both branches set the icon, so a recycled cell never keeps a stale check mark.
        if (item.isSelect) {
            helper.setImageResource(R.id.iv_mode_check, R.drawable.mode_select_yes)
        } else {
            helper.setImageResource(R.id.iv_mode_check, R.drawable.mode_select_no)
        }
    }
}
