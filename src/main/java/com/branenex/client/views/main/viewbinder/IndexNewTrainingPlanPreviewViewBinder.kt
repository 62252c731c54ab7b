/*
 * Renders a home-feed training-plan card that has a full-size looping Lottie figure and the plan's
 * title texts, with no course list. The holder only wraps the inflated binding, and all the work
 * is done in onBindViewHolder. The click handling matches the course-preview card: a "banner"
 * click is tracked, then the plan's video plays if it has one, and otherwise its scheme is
 * followed with the binder's source added.
 */
package com.branenex.client.views.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.UrlBuilder
import com.airbnb.lottie.LottieDrawable
import com.branenex.client.databinding.ItemHomeIndexNewTrainingPlanPreviewBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.promotion.video.PromotionVideoActivity
import com.branenex.client.views.promotion.video.VideoStartParams
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexNewTrainingPlanPreviewViewBinder(private val source: String) : ItemViewBinder<IndexDataBean.IndexNewTrainingPlanPreview, IndexNewTrainingPlanPreviewViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemHomeIndexNewTrainingPlanPreviewBinding.inflate(inflater)
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexNewTrainingPlanPreview) {
        // With no profile, the safe call yields null, which falls to the else branch, the same as
        // any gender other than 1.
        val userProfile = ApiManager.getInstance().userProfile
        // gender 1 is male, anything else (or no user) gets the female animation
        when (userProfile?.gender) {
            1 -> {
                holder.binding.animationView.setAnimation("lottie_light/man_light.json")
            }
            else -> {
                holder.binding.animationView.setAnimation("lottie_light/woman_light.json")
            }
        }
        // The animation is restarted and set to loop on each bind, so a recycled card keeps
        // playing.
        holder.binding.animationView.playAnimation()
        holder.binding.animationView.repeatCount = LottieDrawable.INFINITE

        holder.binding.durationText.text = item.newTrainingPlan.title
        holder.binding.subtitleText.text = item.newTrainingPlan.subtitle
        holder.binding.titleText.text = item.newTrainingPlan.btnText

        // The listener is set again on every bind so that it captures the item now shown, not one
        // from an earlier binding of this holder.
        holder.binding.root.setOnClickListener {
            SensorsTracker.getInstance().trackCustomizedPlanCardClick(item.newTrainingPlan.planId.toString(), "banner", source)
            // An empty string counts the same as null here, so a blank btnVideo still routes
            // through btnScheme.
            if (item.newTrainingPlan.btnVideo.isNullOrEmpty()) {
                val scheme = UrlBuilder.appendParam(item.newTrainingPlan.btnScheme, "source", source)
                SchemeRouter2.skipTo(holder.binding.root.context, scheme, source)
            } else {
                PromotionVideoActivity.start(
                    holder.binding.root.context, VideoStartParams.Builder()
                        .myPlanId(item.newTrainingPlan.myPlanId.toString())
                        .planId(item.newTrainingPlan.planId.toString())
                        .source(source)
                        .videoUrl(item.newTrainingPlan.btnVideo)
                        .videoSource(PromotionVideoActivity.PLAN_BANNER_CLICK_TAG)
                        .build()
                )

            }
        }
    }

    /**
     * This holder only carries the binding, so bind code can reach the views directly.
     */
    inner class ViewHolder(itemView: View, val binding: ItemHomeIndexNewTrainingPlanPreviewBinding) : RecyclerView.ViewHolder(itemView)
}
