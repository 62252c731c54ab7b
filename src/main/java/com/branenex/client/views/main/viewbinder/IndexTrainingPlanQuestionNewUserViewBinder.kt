/*
 * Renders the home-feed card that asks a new user a training-plan question and lets them pick
 * answers from a label grid. onCreateViewHolder inflates the card, and onBindViewHolder fills the
 * header texts and the user's avatar, then hands the question data to ViewHolder.bindOptions.
 * bindOptions configures the LabelsView: label width, per-option styling through formatOptionText,
 * the exclusive handling of option id 6, the single or multi select mode and the preselection
 * taken from the data. The action button only checks that something is selected before it opens
 * the question guide.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import app.util.AppHelper
import app.util.AppUtil
import app.util.ImageUtils
import app.util.ToastUtils
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding
import com.branenex.client.loginv8.question.QuestionActivity
import com.branenex.client.loginv8.question.QuestionStartParams
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.widget.LabelsView
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexTrainingPlanQuestionNewUserViewBinder(val mContext: Context) :
  ItemViewBinder<IndexDataBean.IndexTrainingPlanQuestionNewUser, IndexTrainingPlanQuestionNewUserViewBinder.ViewHolder>() {

  private var answerOptions: List<PlanQuestionnaireEntity.AnswerOptions> = ArrayList()

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    val binding = ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding.bind(itemView)

    // Styles the trailing bracketed part of an option only when a "(" appears after the first
    // character; the span runs from the last "(" to the end. For example, "Back pain (mild)" gets
    // positions 10 to 16 drawn at 11dp, white if the label is selected and grey otherwise. The
    // colour is fixed when this runs, so it follows the selection state the TextView has at that
    // moment.
    private fun formatOptionText(tv: TextView, position: Int, data: IndexDataBean.IndexTrainingPlanQuestionNewUser.Data.Option): CharSequence {
      var text = data.option
      val ssb = SpannableString(text)
      if (text.indexOf("(") > 0) {
        ssb.setSpan(
          ForegroundColorSpan(if (tv.isSelected) Color.WHITE else Color.parseColor("#999999")),
          text.lastIndexOf("("),
          text.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
          AbsoluteSizeSpan(11, true),
          text.lastIndexOf("("),
          text.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      return ssb
    }

    fun bindOptions(item: IndexDataBean.IndexTrainingPlanQuestionNewUser.Data) {
      // Each label gets half of the screen width left after 74dp is taken off. On a 1080px screen
      // at density 3, 74dp is 222px, so each label is (1080 - 222) / 2 = 429px wide.
      binding.labels.setTextWidth((ImageUtils.getScreenWidthWithContext(mContext) - AppHelper.dpToPx(74f)) / 2)
      binding.labels.setLabels(item.options) { tv, position, option -> this.formatOptionText(tv, position, option) }
      binding.labels.setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
        override fun onLabelClick(label: TextView?, dataObject: Any?, position: Int) {
          if (dataObject is IndexDataBean.IndexTrainingPlanQuestionNewUser.Data.Option) {
            // the option with id 6 can only be selected on its own
            if (dataObject.id == 6) {
              // Picking the exclusive option replaces the whole selection with the positions of
              // every option whose id is 6.
              val indexList = mutableListOf<Int>()
              item.options.forEachIndexed { index, data ->
                if (data.id == 6) {
                  indexList.add(index)
                }
              }
              binding.labels.setSelects(indexList)
            } else {
              // For any other option, the current selection is kept, but the position of the id-6
              // option is dropped from it. If several options have id 6, only the last one found
              // is removed.
              val labels = binding.labels.selectLabels
              var selectIndex = -1
              item.options.forEachIndexed { index, data ->
                if (data.id == 6) {
                  selectIndex = index
                }
              }
              if (selectIndex != -1) {
                var removeIndex = -1
                labels.forEachIndexed { index, i ->
                  if (i == selectIndex) {
                    removeIndex = index
                  }
                }
                if (removeIndex != -1) {
                  labels.removeAt(removeIndex)
                }
              }
              binding.labels.setSelects(labels)
            }
          }
        }
      })
      // After 200ms, the selection from each option's isSelected flag in the data is applied, and
      // it replaces whatever selection the labels hold at that moment.
      binding.labels.postDelayed({
        val selectList = arrayListOf<Int>()
        item.options.forEachIndexed { index, option ->
          if (option.isSelected) {
            selectList.add(index)
          }
        }
        binding.labels.setSelects(selectList)
      }, 200)
      // Type values other than "radio" and "checkbox" leave the select mode the LabelsView already
      // had.
      if (item.type == "radio") {
        binding.labels.setSelectType(LabelsView.SelectType.SINGLE)
      } else if (item.type == "checkbox") {
        binding.labels.setSelectType(LabelsView.SelectType.MULTI)
      }
      binding.actionText.setOnClickListener {
        val selectList = binding.labels.getSelectLabelDatas<Any>()
        // The selection is only checked for being empty. The selected values are not passed to the
        // question screen.
        if (selectList.isEmpty()) {
          ToastUtils.show(mContext, "请至少选择一项", 0)
        } else {
          // The guide is started with fixed source, index and key values, and the hosting
          // context's class name is passed as the parent.
          val questionStartParams = QuestionStartParams.Builder()
            .withSource("plan_poll")
            .withIndex(101)
            .withKey("home")
            .withParentClass(mContext.javaClass.name)
            .build()
          QuestionActivity.startGuide(mContext, questionStartParams)
        }
      }
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val view = inflater.inflate(R.layout.item_home_index_training_plan_question_new_user_layout, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexTrainingPlanQuestionNewUser) {
    val container = holder.binding.container
    // The container is made visible on every bind, so a recycled holder always shows the card.
    container.visibility = View.VISIBLE
    val coverImage = holder.binding.coverImage
    // last argument: placeholder resource for the avatar
    AppUtil.loadImage(mContext, coverImage, ApiManager.getInstance().getUserProfile()?.avatar ?: "", 2131624165)
    holder.binding.hintText.text = item.title
    holder.binding.subtitleText.text = item.subtitle

    val data = item.`data`
    holder.binding.questionText.text = data.title

    holder.bindOptions(data)
  }
}
