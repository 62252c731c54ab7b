/*
 * Binds ModeBean entries in the mode list to rows that show an image and a name, and routes taps
 * to a screen chosen by the mode type. onBindViewHolder loads the image from modeSetBg, sets the
 * name and attaches a click listener. onItemClick renames a copy made by cloneAll and launches
 * either PhilipsSportActivity or PhilipsSetTargetActivity with it.
 */
package com.branenex.client.view.philips.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.view.philips.target.PhilipsSetTargetActivity
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.branenex.client.widget.multitype.ItemViewBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ModeItemViewBinder : ItemViewBinder<ModeBean, ModeItemViewBinder.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once when the holder is created and reused on every bind.
         */
        val imageView: ImageLoaderView = itemView.findViewById(R.id.imageview)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_philips_mode, parent, false)
        return ViewHolder(view)
    }

    @SensorsDataInstrumented
    private fun onItemClick(item: ModeBean, holder: ViewHolder, view: View?) {
        if (item.modeType == "free") {
            val clone = item.cloneAll()
            clone.modeName = "自由练"
            PhilipsSportActivity.launch(holder.itemView.context, clone)
        } else {
            val clone = item.cloneAll()
            clone.modeName = "目标练"
            // The target branch also replaces the background image name before starting the target
            // screen.
            clone.modeSetBg = "mode_dumbbells_set_target.jpg"
            PhilipsSetTargetActivity.start(holder.itemView.context, clone)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ModeBean) {
        // The image is loaded from the item's modeSetBg through
        // BaseQuestionFragment.loadQuestionImage.
        BaseQuestionFragment.loadQuestionImage(holder.itemView.context, item.modeSetBg, holder.imageView)
        holder.nameView.text = item.modeName
        // The listener is replaced on each bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener { view ->
            onItemClick(item, holder, view)
        }
    }

}
