/*
 * Shows a course's long description as the only item of a sectioned RecyclerView section, and
 * picks one of three views from what the bean holds. HTML details take priority and load into a
 * WebView. Without them, Glide downloads the description image as a file and a subsampling image
 * view shows it. With neither, the plain description text is shown.
 */
package com.branenex.client.views.train_plan.adapter

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.branenex.client.R
import com.branenex.client.models.pojo.MelmeTraDetailsBean
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class MelmeTraRichTextSection(
    private val model: MelmeTraDetailsBean
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_course_detail_rich_text)
        .build()
) {
    /**
     * There is exactly one content item, so the bind position is always 0 and only the model
     * decides what is drawn.
     */
    override fun getContentItemsTotal(): Int = 1

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return CourseDescViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CourseDescViewHolder) {
            // All three views are hidden first, so a recycled holder never keeps showing a view
            // chosen by an earlier bind.
            holder.textView.visibility = View.GONE
            holder.imageView.visibility = View.GONE
            holder.webView.visibility = View.GONE

            if (FormatUtils.isNotEmpty(model.details)) {
                holder.webView.visibility = View.VISIBLE
                // The same arguments go to the analytics SDK's hook first, and then to the
                // WebView's own load below.
                JSHookAop.loadDataWithBaseURL(holder.webView, null, model.details, "text/html", "utf-8", null)
                holder.webView.loadDataWithBaseURL(
                    null,
                    model.details,
                    "text/html",
                    "utf-8",
                    null
                )
            } else {
                if (FormatUtils.isNotEmpty(model.descImage)) {
                    holder.textView.visibility = View.GONE
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setZoomEnabled(false)
                    // The image is fetched as a File rather than a bitmap so that
                    // SubsamplingScaleImageView can decode it from a file URI. Zoom is turned off
                    // just before the load.
                    Glide.with(holder.itemView.context).asFile().load(model.descImage).into(DescImageTarget(holder))
                } else {
                    holder.textView.visibility = View.VISIBLE
                    holder.imageView.visibility = View.GONE
                    holder.textView.text = model.description
                }
            }
        }
    }

    /**
     * The cast inside is valid because this target is only ever created with a
     * CourseDescViewHolder in onBindItemViewHolder.
     */
    class DescImageTarget(private val holder: RecyclerView.ViewHolder) : SimpleTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            (holder as CourseDescViewHolder).imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
        }

    }

    class CourseDescViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SubsamplingScaleImageView = itemView.findViewById(com.mobile.auth.R.id.image)
        val webView: WebView = itemView.findViewById(R.id.web_view)
        val textView: TextView = itemView.findViewById(androidx.media.R.id.text)
    }
}
