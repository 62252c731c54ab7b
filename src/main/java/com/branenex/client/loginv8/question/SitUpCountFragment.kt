/*
 * Shows a single-choice question with three count ranges in a list, marks only the tapped row as
 * selected and then reports that row's report value through SensorsTracker before passing
 * question.gotoX to sendResultCode. The item list built in onViewCreated is the state shared by
 * the click handler, submitSelectedItem and onPrepareData, which clears every isSelect flag on it.
 * onPrepareData reads the adapter back from countList, so it needs onViewCreated to have installed
 * it first.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.progress.ProgressBarView
import app.util.SensorsTracker
import com.branenex.client.R
import com.branenex.client.databinding.FragmentSitUpCountBinding

class SitUpCountFragment : BaseQuestionFragment() {
    private val fragmentTag = "SitUpCoutFragment"

    private lateinit var equipmentAdapter: AerobicAnaerobicFragment.TextAdapter

    private lateinit var binding: FragmentSitUpCountBinding

    private lateinit var handlerProgress: ProgressBarView

    companion object {
        @JvmStatic
        fun newInstance(page: String): SitUpCountFragment {
            val fragment = SitUpCountFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Collects every selected row and submits only when exactly one is selected. For example,
     * after tapping the "21~40" row, sb is ["21~40"], so that value is tracked; with none
     * selected, nothing is sent.
     */
    private fun submitSelectedItem() {
        val sb = ArrayList<String>()
        var s: AerobicAnaerobicFragment.TextItem? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                sb.add(it.report)
                s = it
            }
        }
        // s is a local var reassigned inside the lambda, so Kotlin cannot smart-cast it and the !!
        // is needed even after the null check.
        if (sb.size == 1 && s != null) {
            SensorsTracker.getInstance().trackPollDailySitupsClick(s!!.report, startParams.source)
            sendResultCode(question.gotoX)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sit_up_count
    }

    override fun getPageName(): String {
        return fragmentTag
    }

    override fun bindUI(rootView: View) {
        binding = FragmentSitUpCountBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header progress is built from the question's programVal and totalProgram and bound
        // to its view before the labels are set on it.
        handlerProgress = ProgressBarView(question.programVal, question.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(question.title, question.programText, question.questionHits)

        // report is the value passed to tracking on submit.
        val data = ArrayList<AerobicAnaerobicFragment.TextItem>()
        data.add(
            AerobicAnaerobicFragment.TextItem(
                report = "<20",
                title = "20个以内"
            )
        )
        data.add(
            AerobicAnaerobicFragment.TextItem(
                report = "21~40",
                title = "21-40个"
            )
        )
        data.add(
            AerobicAnaerobicFragment.TextItem(
                report = ">40",
                title = "大于40个"
            )
        )

        // 返回键
        bindBackButton(binding.questionHeader.backButton)
        binding.countList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = AerobicAnaerobicFragment.TextAdapter(data)
        // Steps run in this order: set the selection flags, call goNextStep, redraw the list, then
        // submit the one selected row.
        equipmentAdapter.setOnItemClickListener { _, _, position ->
            data.forEach {
                it.isSelect = it == data[position]
            }
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            submitSelectedItem()
        }
        binding.countList.adapter = equipmentAdapter

        // 动图
        if (gender == 0) {
            binding.icon.setImageResource(R.drawable.pull_dydt)
        } else {
            binding.icon.setImageResource(R.drawable.shuxin_pull)
        }
    }

    /**
     * Clears all selections on the adapter's list so the question shows no choice.
     */
    override fun onPrepareData() {
        val adapter: AerobicAnaerobicFragment.TextAdapter =
            binding.countList.adapter as AerobicAnaerobicFragment.TextAdapter
        adapter.data.forEach {
            it.isSelect = false
        }
        adapter.notifyDataSetChanged()
    }
}
