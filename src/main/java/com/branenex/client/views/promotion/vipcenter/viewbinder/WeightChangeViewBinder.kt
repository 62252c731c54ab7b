/*
 * Binds the weight-change card from one WeightChange item plus the stored user profile. It shows
 * two Lottie animations, a fading summary label and info rows. Both animations are read from asset
 * JSON and edited as text before they play. The edits swap the body images by gender and fill the
 * weight placeholders with the item's values. Shadowed backgrounds are built once per holder.
 * WeightChangeFontAssetDelegate decides the fonts for text inside the animations.
 */
package com.branenex.client.views.promotion.vipcenter.viewbinder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import com.branenex.client.R
import com.branenex.client.databinding.ItemVipCenterWeightChangeBinderBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.multitype.ItemViewBinder
import kotlin.math.abs
import app.util.ColorUtils
import app.util.FileUtil
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.SchemeRouter2

class WeightChangeViewBinder : ItemViewBinder<MemberCenter.WeightChange, WeightChangeViewBinder.ViewHolder>() {
    override fun bindData(holder: ViewHolder, data: MemberCenter.WeightChange) {
        val user = ApiManager.getInstance().userProfile
        val gender = user?.gender
        val startWeight = data.weight
        val endWeight = data.targetWeight
        // flag is true when the target is at or below the current weight. For example, 70 to 65
        // gives true and label 减重, while 60 to 65 gives false and 增肌.
        val flag = (endWeight <= startWeight)
        var label = ""
        if (endWeight <= startWeight) {
            label = "减重"
        } else {
            label = "增肌"
        }
        holder.binding.firstAnimation.setImageAssetsFolder("lottie_chart/physique_ba/images")
        val templateJson = FileUtil.readAppAssetText("lottie_chart/physique_ba/weight_change2.json")
        // Gender 1 maps the mask images to the man body images. Any other value, including a
        // missing profile, uses the woman images.
        val json = if (gender == 1) {
            templateJson.replace("fat_mask.png", "ic_man_body_type_5.png").replace("muscle_mask.png", "ic_man_body_type_1.png")
        } else {
            templateJson.replace("fat_mask.png", "ic_woman_body_type_5.png").replace("muscle_mask.png", "ic_woman_body_type_1.png")
        }
        // Lottie caches by this key, and appending gender keeps the man and woman edits of the
        // same file apart.
        holder.binding.firstAnimation.setAnimationFromJson(json, "lottie_chart/physique_ba/weight_change2.json${gender}")
        holder.binding.firstAnimation.repeatCount = ValueAnimator.INFINITE
        holder.binding.firstAnimation.playAnimation()

        // Fades the summary label in over one second on every bind.
        val alphaAnimation = ObjectAnimator.ofFloat(holder.binding.secondLabel, "alpha", 0f, 1f)
        alphaAnimation.duration = 1000
        alphaAnimation.start()



        // Fills in the plan days, the label and the absolute weight gap; 70 to 65 passes abs(-5) =
        // 5 through formatFloat.
        holder.binding.secondLabel.text = ColorUtils.toHtmlText(ColorUtils.getString(R.string.label_vip_center_weight_change,
            data.planDays,
            label,
            FormatUtils.formatFloat(abs(endWeight - startWeight))
        ))

        holder.binding.secondAnimation.setImageAssetsFolder("lottie_weight_change2/images")
        val jsonPath = if (flag)
            "lottie_weight_change2/weight_down.json"
        else
            "lottie_weight_change2/weight_up.json"
        val animationJson = FileUtil.readAppAssetText(jsonPath)
        // Each file has its own placeholder tokens for start and target weight: AAkg and HHkg in
        // the down file, CCkg and GGkg in the up file.
        val weightJson = if (flag) {
            animationJson.replace("AAkg", "${FormatUtils.formatFloat(startWeight)}kg")
                .replace("HHkg", "${FormatUtils.formatFloat(endWeight)}kg")
        } else {
            animationJson.replace("CCkg", "${FormatUtils.formatFloat(startWeight)}kg")
                .replace("GGkg", "${FormatUtils.formatFloat(endWeight)}kg")
        }
        ShadowDrawable.applyBackground(holder.binding.firstContainer, holder.cardBackground)
        ShadowDrawable.applyBackground(holder.binding.secondContainer, holder.cardBackground)
        ShadowDrawable.applyBackground(holder.binding.contentLayout, holder.badgeBackground)
        // The key includes the path, both weights and the plan days, so a card with other values
        // does not reuse a cached composition.
        holder.binding.secondAnimation.setAnimationFromJson(
            weightJson,
            "$jsonPath-$startWeight-$endWeight-${data.planDays}"
        )

        holder.binding.secondAnimation.setFontAssetDelegate(WeightChangeFontAssetDelegate(holder))
        holder.binding.secondAnimation.playAnimation()
        val user1 = ApiManager.getInstance().userProfile

        // Shows the age as text through %s; a missing profile or age is shown as null.
        holder.binding.firstText.text = String.format("%s", user1?.age)
        holder.binding.firstLabel.text = ColorUtils.toHtmlText(data.title)
        if (!data.equment.isNullOrEmpty()) {
            holder.binding.secondText.text = data.equment
        } else {
            holder.binding.secondText.text = "无器械"
        }
        // The row is hidden when there is no scheme. The click listener is still set, but a gone
        // view receives no taps.
        if (data.scheme.isNullOrEmpty()) {
            holder.binding.thirdContainer.visibility = View.GONE
        } else {
            holder.binding.thirdContainer.visibility = View.VISIBLE
        }
        holder.binding.thirdContainer.setOnClickListener {
            SchemeRouter2.skipTo(holder.itemView.context, data.scheme, "会员中心")
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding: ItemVipCenterWeightChangeBinderBinding =
            ItemVipCenterWeightChangeBinderBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemVipCenterWeightChangeBinderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both backgrounds are white with a 1 dp shadow and 8 dp corners. They are built once per
         * holder and reused on every bind, and cardBackground is applied to two containers.
         */
        val cardBackground = ShadowDrawable.Builder()
            .setColor(Color.parseColor("#FFFFFF"))
            .setShadowColor(Color.parseColor("#E4DAEC"))
            .setShadowRadius(ImageUtils.dpToPx(1f))
            .setRadius(ImageUtils.dpToPx(8f))
            .build()
        val badgeBackground = ShadowDrawable.Builder()
            .setColor(Color.parseColor("#FFFFFF"))
            .setShadowColor(Color.parseColor("#E4DAEC"))
            .setShadowRadius(ImageUtils.dpToPx(1f))
            .setRadius(ImageUtils.dpToPx(8f))
            .build()
    }
}
