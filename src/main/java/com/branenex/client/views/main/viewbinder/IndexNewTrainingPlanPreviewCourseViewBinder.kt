/*
 * Renders a home-feed card for a new training plan that shows a looping Lottie figure, the plan's
 * texts and a nested vertical list of its courses. onCreateViewHolder installs one CourseAdapter
 * per holder, and onBindViewHolder later reuses it through a type check. Tapping the card records
 * a "banner" click, then either plays the plan's promotion video or follows its scheme. Tapping a
 * course records a "course" click, then opens a VIP product page or a live room, depending on the
 * course type.
 */
package com.branenex.client.views.main.viewbinder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import util.DisplayUtil
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.UrlBuilder
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexNewTrainingPlanPreviewCourseBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.NewTrainingPlanCard
import com.branenex.client.views.living.LivingRoomActivity
import com.branenex.client.views.promotion.video.PromotionVideoActivity
import com.branenex.client.views.promotion.video.VideoStartParams
import com.branenex.client.views.promotion.vipcourse.VipCourseProductActivity
import com.branenex.client.views.promotion.vipcourse.VipCourseStartParams
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import app.imageloader.ImageLoader2

/**
 * The constructor's source string is passed to every tracking call, scheme, and activity start, so
 * that destinations can tell where the tap came from.
 */
class IndexNewTrainingPlanPreviewCourseViewBinder(private val source: String) : ItemViewBinder<IndexDataBean.IndexNewTrainingPlanPreviewCourse, IndexNewTrainingPlanPreviewCourseViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemHomeIndexNewTrainingPlanPreviewCourseBinding.inflate(inflater)
        val holder = ViewHolder(binding.root, binding)
        // The course list is set up once per holder here rather than in bind, so recycled holders
        // keep their manager, decoration and adapter, and a decoration is not added again on each
        // bind.
        binding.list.layoutManager = LinearLayoutManager(binding.root.context)
        binding.list.addItemDecoration(SpacesItemDecoration(0, DisplayUtil.dpToPx(16f), true))
        val courseAdapter = CourseAdapter()
        binding.list.adapter = courseAdapter
        // The list is sized from the screen width, not from its parent: for example, a 1080px
        // screen at density 3 gives 1080 - 192 = 888px.
        binding.list.layoutParams.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(64f)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexNewTrainingPlanPreviewCourse) {

        holder.binding.durationText.text = item.newTrainingPlan.title
        holder.binding.subtitleText.text = item.newTrainingPlan.subtitle
        holder.binding.titleText.text = item.newTrainingPlan.btnText

        // The listener is replaced on every bind and captures the current item, so a recycled
        // holder opens the plan it is showing now.
        holder.binding.root.setOnClickListener {
            SensorsTracker.getInstance().trackCustomizedPlanCardClick(item.newTrainingPlan.planId.toString(), "banner", source)
            // A null or empty btnVideo routes through btnScheme with a source query parameter
            // added. Any other value skips the scheme and plays that video, tagged as a
            // plan-banner click.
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

        val userProfile = ApiManager.getInstance().userProfile
        // gender 1 is male, anything else (or no user) gets the female animation
        when (userProfile?.gender) {
            1 -> {
                holder.binding.animationView.setAnimation("lottie_light/man_half_light.json")
            }
            else -> {
                holder.binding.animationView.setAnimation("lottie_light/woman_half_light.json")
            }
        }
        // Together with the infinite repeat count, this keeps the figure looping while the card is
        // bound.
        holder.binding.animationView.playAnimation()
        holder.binding.animationView.repeatCount = LottieDrawable.INFINITE

        // The check guards the cast, since only the CourseAdapter installed in onCreateViewHolder
        // should be cast and refilled.
        if (holder.binding.list.adapter is CourseAdapter) {
            val courseAdapter = holder.binding.list.adapter as CourseAdapter
            courseAdapter.setNewData(item.newTrainingPlan.courses)
            // The cover grows by 80dp for each course beyond two, plus a fixed 9dp. For example, 2
            // courses give 374 + 0 + 9 = 383dp, 3 give 463dp, and 1 gives 303dp.
            holder.binding.coverImage.layoutParams.height = DisplayUtil.dpToPx(374f + (item.newTrainingPlan.courses.size - 2) * 80f + 9)

            // The item listener is also reset on each bind so that it reads the current plan's
            // weight, progress, product and ids.
            courseAdapter.setOnItemClickListener { _, view, position ->
                val course = courseAdapter.getItem(position) as NewTrainingPlanCard.Course
                SensorsTracker.getInstance().trackCustomizedPlanCardClick(item.newTrainingPlan.planId.toString(), "course", source)
                // Only "vip" and "trial" courses navigate, and any other type, such as "rest_day",
                // records the click and then does nothing.
                if (course.type == "vip") {
                    VipCourseProductActivity.start(
                        view.context, VipCourseStartParams.Builder()
                            .setWeight(item.newTrainingPlan.weight)
                            .setTargeWeight(item.newTrainingPlan.targetWeight)
                            .setTotalKcal(item.newTrainingPlan.calorie)
                            .setTotalProgress(item.newTrainingPlan.progress)
                            .setProduct(item.newTrainingPlan.product)
                            .setSource(source)
                            .setMyPlanId(item.newTrainingPlan.myPlanId.toString())
                            .setPlanId(item.newTrainingPlan.planId.toString())
                            .setCourseId(course.id.toString())
                            .build()
                    )
                } else if (course.type == "trial") {
                    LivingRoomActivity.start(view.context, course.id.toString(), source)
                }
            }
        }
    }

    /**
     * This is an inner class, so it can reach the outer binder, and it fills one course row per
     * entry from item_new_training_plan_course.
     */
    inner class CourseAdapter : BaseQuickAdapter<NewTrainingPlanCard.Course, BaseViewHolder>(R.layout.item_new_training_plan_course) {

        override fun convert(helper: BaseViewHolder, item: NewTrainingPlanCard.Course) {
            helper.setText(R.id.name_text, item.title)
            helper.setText(R.id.subtitle_text, item.subtitle)

            // The image request is built before the type branch so that the VIP branch can add a
            // 30 radius before into() starts the load.
            val iconLoader = ImageLoader2.with(helper.itemView.context)
                .setUrl(item.iconUrl)
                .setPriority(Priority.NORMAL)

            helper.setVisible(R.id.vip_image, item.type == "vip")
            // The label stays visible for every type except "rest_day", and it is still styled
            // below even when hidden.
            helper.setGone(R.id.free_text, item.type != "rest_day")

            val nameTextLayoutParams = helper.getView<TextView>(R.id.name_text).layoutParams as LinearLayout.LayoutParams
            // Both branches set the margin, so a recycled row never keeps the 14dp rest-day offset
            // from an earlier course.
            if (item.type == "rest_day") {
                nameTextLayoutParams.topMargin = DisplayUtil.dpToPx(14f)
            } else {
                nameTextLayoutParams.topMargin = DisplayUtil.dpToPx(1f)
            }
            if (item.type == "vip") {
                iconLoader.setRadius(30)
                helper.setBackgroundRes(R.id.free_text, R.drawable.bg_course_vip)
                helper.setTextColor(R.id.free_text, Color.parseColor("#FFEBC8"))
                helper.setText(R.id.free_text, "VIP")
            } else {
                helper.setBackgroundRes(R.id.free_text, R.drawable.bg_course_free)
                helper.setTextColor(R.id.free_text, Color.WHITE)
                helper.setText(R.id.free_text, "免费试看")
            }
            val imageView = helper.itemView.findViewById<ImageLoaderView>(R.id.header_image)

            iconLoader.into(imageView)
        }
    }

    /**
     * This holds the generated binding, so bind code can reach the views without lookups.
     */
    inner class ViewHolder(itemView: View, val binding: ItemHomeIndexNewTrainingPlanPreviewCourseBinding) : RecyclerView.ViewHolder(itemView)
}
