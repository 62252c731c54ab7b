/*
 * Displays a question-flow page with a paging carousel of six fixed user reviews and a count text
 * that moves the flow forward when clicked. In guide mode the count text starts hidden. A runnable
 * posted on that view 2500 ms later shows a rating dialog and reveals the text. onPause cancels
 * the pending runnable, and onResume posts it again while the text is still hidden. The companion
 * helpers take the banner, title view and item layout as parameters, and CommentAdapter picks the
 * card corner radius from the layout id it is given.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentCommentBinding
import com.branenex.client.loginv8.question.dialog.GiveMe5StarDialog
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.ScaleInTransformer
import app.imageloader.ImageLoader2
import config.AppConfig
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class CommentFragment : BaseQuestionFragment() {
    private lateinit var binding: FragmentCommentBinding
    private lateinit var handlerProgress: ProgressBarView
    private val fragmentName = "CommentFragment"

    // Shows the rating dialog when enabled, then reveals the hidden view
    private val revealRunnable = Runnable { revealCommentCount() }

    companion object {
        @JvmStatic
        fun newInstance(page: String): CommentFragment {
            val fragment = CommentFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }

        fun setupBanner(rvSelectContainer: Banner, itemLayoutId: Int) {
            rvSelectContainer.addPageTransformer(ScaleInTransformer())
            // The second margin is chosen so that it plus 324 dp equals the screen width. For
            // example, on a 1080 px screen at 3x density it is 1080 − 972 = 108 px.
            rvSelectContainer.setPageMargin(
                ImageUtils.dpToPx(0f),
                ImageUtils.getScreenWidth() - ImageUtils.dpToPx(324f),
                ImageUtils.dpToPx(17f)
            )
            rvSelectContainer.setAdapter(CommentAdapter(buildComments(), itemLayoutId))
            // Turns pages automatically every 3500 ms.
            rvSelectContainer.setAutoTurningTime(3500L)
        }

        fun bindTitle(title: TextView) {
            // Sets bold through the paint flag, so the view keeps its current typeface.
            title.paint.isFakeBoldText = true
            title.text =
                ColorUtils.formatText(ColorUtils.getString(R.string.app_get_perfect_determine1_text5))
        }

        /**
         * Builds a new list of six hard-coded entries on each call. The last field of each entry
         * is display text, such as "6%".
         */
        private fun buildComments(): List<CommentItem> {
            val list = ArrayList<CommentItem>()
            list.add(
                CommentItem(
                    R.drawable.comment1,
                    "这个App真的很棒，我比较胖，跟着软件一点点练习，感觉身体都没有以前那么笨重了，课程丰富专业，在家随时随地都可练。",
                    "晨跑鹿鹿",
                    "6%"
                )
            )
            list.add(
                CommentItem(
                    R.drawable.comment2,
                    "这个app非常好，里面有很多不同健身设备的课程。有针对不同部位的训练，还分不同的等级，非常专业。",
                    "山间清风",
                    "8%"
                )
            )
            list.add(
                CommentItem(
                    R.drawable.comment3,
                    "从2021年遇到MOVIX，真有一种相见恨晚的感觉！非常感谢与MOVIX陪我一起成长的日子，每天晨起打卡过后一天都活力满满的！",
                    "跳绳达人",
                    "7%"
                )
            )
            list.add(
                CommentItem(
                    R.drawable.comment4,
                    "跟着MOVIX练了两年，体型越来越好，很多慢性病也都好了，锻炼不仅改变的是形体，对我来说改变更多的是心态。",
                    "蓝色海豚",
                    "10%"
                )
            )
            list.add(
                CommentItem(
                    R.drawable.comment5,
                    "用这个APP训练后，整个人的状态都好了很多，每天都很有活力，情绪慢慢变得平和，身体状态也更好了。",
                    "星空漫步",
                    "5%"
                )
            )
            list.add(
                CommentItem(
                    R.drawable.comment6,
                    "非常感谢MOVIX，这是我2年的减肥对比，从一个140斤的肥胖女孩变成了一个阳关灿烂身材苗条的健康女孩。每一天都在改变着我。",
                    "向日葵",
                    "9%"
                )
            )
            return list
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    override fun getPageName(): String {
        return fragmentName
    }

    override fun bindUI(rootView: View) {
        binding = FragmentCommentBinding.bind(rootView)
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending reveal so the delayed rating dialog and visibility change never fire
        // after the fragment leaves the foreground; onResume reposts it while the text is hidden.
        binding.commentCountText.removeCallbacks(revealRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Reschedules only while the text is still hidden, so the dialog is not shown again once
        // the text is revealed. Removing the runnable first keeps repeated resumes from queuing
        // several reveals.
        if (binding.commentCountText.visibility == View.GONE) {
            binding.commentCountText.removeCallbacks(revealRunnable)
            binding.commentCountText.postDelayed(revealRunnable, 2500L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the progress helper from the page's values and then hides all of its parts, so
        // this page shows no progress bar.
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.hideAll()
        bindBackButton(binding.questionHeader.backButton)

        // Wired before the reveal is scheduled, so the text responds to clicks as soon as it
        // becomes visible.
        binding.commentCountText.setOnClickListener { onCommentClick(it) }
        setupBanner(binding.rvSelectContainer, R.layout.item_choice_comment)
        bindTitle(binding.title)

        // In guide mode the text stays hidden for 2500 ms before it appears. Otherwise it is
        // visible at once and no rating dialog is shown.
        if (AppConfig.shouldShowGuide()) {
            binding.commentCountText.visibility = View.GONE
            binding.commentCountText.postDelayed(revealRunnable, 2500L)
        } else {
            binding.commentCountText.visibility = View.VISIBLE
        }
    }

    @SensorsDataInstrumented
    private fun onCommentClick(view: View) {
        // Records the source, advances the flow, animates the text and then sends the page's
        // result code. The auto-track call comes last, after the click has been handled.
        SensorsTracker.getInstance().trackPollUserReviews(startParams.source)
        goNextStep()
        binding.commentCountText.startAnimation(enterAnimation)
        sendResultCode(page.gotoX)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun revealCommentCount() {
        // Checks guide mode again when the runnable runs. The text is always revealed, but the
        // dialog appears only if guide mode is still on.
        if (AppConfig.shouldShowGuide()) {
            // Uses the child fragment manager, so the dialog belongs to this fragment.
            GiveMe5StarDialog.show(childFragmentManager)
        }
        binding.commentCountText.visibility = View.VISIBLE
    }

    /**
     * Holds one review card: a drawable resource id, the review text, the author's nickname and a
     * change value shown as plain text.
     */
    data class CommentItem(
        val resChange: Int,
        val comment: String,
        val nickName: String,
        val changeValue: String
    )

    /**
     * Keeps the layout id both to inflate items and to choose the card's corner radius.
     */
    open class CommentAdapter(list: List<CommentItem>, private val itemLayoutId: Int) :
        BaseQuickAdapter<CommentItem, BaseViewHolder>(itemLayoutId, list) {

        override fun convert(helper: BaseViewHolder, item: CommentItem) {
            ImageLoader2.with(helper.itemView.context)
                .load(item.resChange)
                .priority(Priority.NORMAL)
                .into(helper.getView<ImageLoaderView>(R.id.imgChange))
            helper.setText(R.id.txtNickName, item.nickName)
            helper.setText(R.id.txtComment, item.comment)
            helper.setText(R.id.txtChamgeValue, item.changeValue)
            // Cards using item_choice_comment2 get square corners. Every other layout gets 6 dp
            // rounding.
            val radius = if (itemLayoutId == R.layout.item_choice_comment2) {
                0F
            } else {
                6f
            }
            // Builds a white card with a 1 dp translucent shadow on every bind, replacing the
            // item's background each time a view is reused.
            val shadowDrawable = ShadowDrawable.Builder()
                .setColor(Color.parseColor("#FFFFFF"))
                .setShadowColor(Color.parseColor("#7FE4DAEC"))
                .setShadowRadius(ImageUtils.dpToPx(1f))
                .setRadius(ImageUtils.dpToPx(radius))
                .build()
            ShadowDrawable.applyBackground(helper.itemView, shadowDrawable)
        }
    }
}
