/*
 * Binds course models into list cards and opens a detail screen when a card is tapped. convert
 * fills the image, name, tag, rating stars, score, review count and workout figures for each row.
 * It uses the companion helpers to style the tag and draw the stars. The click listener is
 * registered once in init and serves every row.
 */
package com.branenex.client.views.model.list

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.Model
import com.branenex.client.views.model.detail.ModelDetailActivity
import app.util.AppUtil
import app.util.FormatUtils

class ModelItemAdapter(
    private val referPage: String = "",
    private val courseTypeID: Int = 1000000
) :
    BaseQuickAdapter<Model, BaseViewHolder>(R.layout.item_course_model2) {

    init {
        // Passes the tapped item's id, converted to a string, together with courseTypeID to
        // ModelDetailActivity's intent builder.
        setOnItemClickListener { _, view, position ->
            view.context.startActivity(
                ModelDetailActivity.createIntent(
                    view.context,
                    getItem(position)?.id.toString(),
                    courseTypeID
                )
            )
        }
    }

    override fun convert(helper: BaseViewHolder, item: Model) {
        val context = helper.itemView.context

        AppUtil.loadImage(context, helper.getView<ImageView>(R.id.icon), item.front, 0)
        helper.setText(R.id.text_model_name, item.modeName)
        setTagText(helper.getView<TextView>(R.id.text_tag), item.tag)
        setRatingStars(helper.getView<ViewGroup>(R.id.layout_stars), item.averagePoint)
        // Shows one decimal place, so 3.7 prints as "3.7"; no Locale is passed, so the decimal
        // separator follows the device's default locale.
        helper.setText(R.id.score_txt, String.format("%.1f", item.averagePoint))
        // FormatUtils shortens the review count, and a fixed suffix is appended.
        helper.setText(R.id.assess_txt, FormatUtils.formatCount(item.assessPerson.toLong()) + "人评")

        helper.setText(R.id.duration_txt, item.duration.toString())
        helper.setText(R.id.distance_txt, item.distance.toString())
        helper.setText(R.id.calorie_txt, item.calorie.toString())
        // Every branch sets both speed_txt and speed_desc_txt, so a recycled row cannot keep
        // another item's label. With meta, a type of "max_speed" gives the top-speed label and any
        // other type gives the max-resistance label. Without meta, item.speed is shown under the
        // top-speed label.
        if (item.meta != null) {
            helper.setText(R.id.speed_txt, item.meta.value)
            if (item.meta.type == "max_speed") {
                helper.setText(R.id.speed_desc_txt, "最高速度")
            } else {
                helper.setText(R.id.speed_desc_txt, "最大阻力")
            }
        } else {
            helper.setText(R.id.speed_txt, item.speed.toString())
            helper.setText(R.id.speed_desc_txt, "最高速度")
        }

    }

    companion object {
        /**
         * Hides the tag when it is null or empty and shows it otherwise. The styling below runs in
         * both cases, and null falls to the default style. The first two listed tags get the iron
         * background with white text, the third gets the gold style, and any other text gets the
         * dark default. Setting a style on every call keeps a recycled view from holding an
         * earlier one.
         */
        fun setTagText(statusTag: TextView, tag: String?) {
            if (TextUtils.isEmpty(tag)) {
                statusTag.visibility = View.GONE
            } else {
                statusTag.visibility = View.VISIBLE
                statusTag.text = tag
            }

            when (tag) {
                "限时免费", "永久解锁" -> {
                    statusTag.setBackgroundResource(R.drawable.iron_tag_shape_bg)
                    statusTag.setTextColor(Color.WHITE)
                }
                "会员专享" -> {
                    statusTag.setBackgroundResource(R.drawable.gold_tag_shape_bg)
                    statusTag.setTextColor(Color.parseColor("#6F5024"))
                }
                else -> {
                    statusTag.setBackgroundResource(R.drawable.tag_shape_bg)
                    statusTag.setTextColor(Color.parseColor("#212121"))
                }
            }
        }

        /**
         * Uses the same rule as setRatingStars below, but with the alternate half and empty star
         * drawables.
         */
        fun setRatingStarsAlt(viewGroup: ViewGroup, averagePoint: Float) {
            val score = averagePoint * 2
            var sum = 0
            for (i in 0 until viewGroup.childCount) {
                sum += 2
                if (sum <= score) {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_full)
                } else if (sum.toFloat() - score <= 1f) {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_half1)
                } else {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_empty1)
                }
            }
        }

        /**
         * Draws one star per child of viewGroup, each star worth one point, so every child must be
         * an ImageView. The score is doubled and sum grows by 2 per star. A star is full when sum
         * ≤ score, half when it falls short by at most 1 (at least half a point), and empty
         * otherwise. With five stars and 3.7 the score is 7.4: sums 2, 4 and 6 are full, 8 is
         * short by 0.6 so it is half, and 10 is short by 2.6 so it is empty. With 3.2, the fourth
         * star is short by 1.6 and stays empty.
         */
        fun setRatingStars(viewGroup: ViewGroup, averagePoint: Float) {
            val score = averagePoint * 2
            var sum = 0
            for (i in 0 until viewGroup.childCount) {
                sum += 2
                if (sum <= score) {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_full)
                } else if (sum.toFloat() - score <= 1f) {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_half)
                } else {
                    (viewGroup.getChildAt(i) as ImageView)
                        .setImageResource(R.drawable.ic_star_empty)
                }
            }
        }

    }
}
