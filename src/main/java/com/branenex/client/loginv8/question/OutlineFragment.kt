/*
 * Plays a one-off Lottie intro for a questionnaire section, then moves on. The page's generic data
 * is turned into HintData, and its hints and the page title are written into the bundled animation
 * JSON. Fonts for the animation's text come from two text views in the layout. When the animation
 * ends or is cancelled, including through navigateBack, the page's gotoX result code is sent.
 */
package com.branenex.client.loginv8.question

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.FontAssetDelegate
import com.branenex.client.R
import com.branenex.client.databinding.FragmentOutlineBinding
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.frame.util.parser.JsonUtil
import app.util.FileUtil
import util.Logger2

class OutlineFragment : BaseQuestionFragment() {
    override fun getPageName(): String = "OutlineFragment"

    companion object {
        @JvmStatic
        fun newInstance(page: String): OutlineFragment {
            return OutlineFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }
    }

    private lateinit var binding: FragmentOutlineBinding

    override fun getLayoutId() = R.layout.fragment_outline

    override fun bindUI(rootView: View) {
        super.bindUI(rootView)
        binding = FragmentOutlineBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Serialising page.data and parsing it back turns whatever shape it has into a typed
        // HintData.
        val dataJson = JsonUtil.getInstance().toJson(page.data)
        val data = JsonUtil.getInstance().fromJson(
            dataJson, QuestionNaire.HintData::class.java
        ) as QuestionNaire.HintData

        // Title plus hints serves as the Lottie cache key, so pages with different text do not
        // share a cached composition.
        val hint = page.title + data.hints
        var jsonString: String? = FileUtil.readAppAssetText("text/outline.json")
        // Placeholder strings in the asset are swapped for the real hints and title; if the asset
        // is missing, jsonString stays null.
        jsonString = jsonString?.replace("Part 04", data.hints)
        jsonString = jsonString?.replace("Fitness Analysis", page.title)

        binding.animationView.apply {
            setImageAssetsFolder("lottie_chart/images")
            setAnimationFromJson(jsonString, hint)
            setFontAssetDelegate(object : FontAssetDelegate() {
                // Typefaces are taken from views in the layout; textOne holds the hints but is
                // hidden, so here it acts only as a font source.
                override fun fetchFont(fontFamily: String?): Typeface {
                    return binding.textOne.typeface
                }

                override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                    Logger2.log(pageName, "$fontFamily $fontStyle $fontName")
                    if ("Semibold" == fontStyle) {
                        return binding.textTwo.typeface
                    }

                    return binding.textTwo.typeface
                }
            })

            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // End and cancel both advance, so the page leaves even when playback is stopped
                // early.
                override fun onAnimationEnd(animation: Animator) {
                    sendResultCode(page.gotoX)
                }

                override fun onAnimationCancel(animation: Animator) {
                    sendResultCode(page.gotoX)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            binding.textOne.text = data.hints
            binding.textOne.visibility = View.INVISIBLE
            playAnimation()
        }
    }

    override fun isTitleBarHidden(): Boolean = true

    override fun navigateBack() {
        super.navigateBack()
        // Cancelling fires onAnimationCancel above, which also sends gotoX.
        binding.animationView.cancelAnimation()
    }
}
