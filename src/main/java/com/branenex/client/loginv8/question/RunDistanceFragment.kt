/*
 * Asks how far the user runs, offering three fixed choices in a list, and reports page.gotoX once
 * exactly one is picked. It reuses the item and adapter types of AerobicAnaerobicFragment. A tap
 * selects only that item, advances the step and refreshes the list. autoAdvanceIfSingleSelected
 * then reads the selection back from the adapter, tracks it and sends the result. onPrepareData
 * clears all selections so the page starts blank again.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRunDistanceBinding
import app.progress.ProgressBarView
import app.util.SensorsTracker

class RunDistanceFragment : BaseQuestionFragment() {
    private val tag = "RunDistanceFragment"
    override fun getPageName(): String =
        tag
    override fun getLayoutId(): Int =
        R.layout.fragment_run_distance

    private lateinit var handlerProgress: ProgressBarView
    private lateinit var binding: FragmentRunDistanceBinding
    private lateinit var equipmentAdapter: AerobicAnaerobicFragment.TextAdapter

    override fun bindUI(rootView: View) {
        binding = FragmentRunDistanceBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The progress header is built from the page model and stays visible here.
        handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.includeQuestionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)

        val testList: MutableList<AerobicAnaerobicFragment.TextItem> = ArrayList()
        testList.add(AerobicAnaerobicFragment.TextItem("<5", "1-5公里"))
        testList.add(AerobicAnaerobicFragment.TextItem("5~10", "5-10公里"))
        testList.add(AerobicAnaerobicFragment.TextItem(">10", "10公里以上"))

        bindBackButton(binding.includeQuestionHeader.ivBack)

        binding.recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        equipmentAdapter = AerobicAnaerobicFragment.TextAdapter(testList)
        equipmentAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            testList.forEach { it.isSelect = it == testList[position] }
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            // This runs after the refresh and reads the selection from the adapter's data, not
            // from testList.
            autoAdvanceIfSingleSelected()
        })

        binding.recyclerView.setAdapter(equipmentAdapter)

        // gender 0 shows the female chart; any other value shows the male one.
        if (gender == 0) {
            binding.imageView.setImageResource(R.drawable.progress_chart_female)
        } else {
            binding.imageView.setImageResource(R.drawable.progress_chart_male)
        }

    }

    private fun autoAdvanceIfSingleSelected() {
        val selectedReports = ArrayList<String>()
        var selectedItem: AerobicAnaerobicFragment.TextItem? = null
        for (item in equipmentAdapter.data) {
            if (item.isSelect) {
                selectedReports.add(item.report)
                selectedItem = item
            }
        }
        // Only exactly one selected item leads to tracking and page.gotoX. With zero or several
        // selected, nothing is sent. For example, after a tap selects 5~10, that item's report is
        // tracked and the code is sent.
        if (selectedReports.size == 1 && selectedItem != null) {
            SensorsTracker.getInstance().trackPollDailyKilometersClick(
                selectedItem.report,
                startParams.source
            )
            sendResultCode(page.gotoX)
        }
    }

    override fun onPrepareData() {
        // The adapter is read back from the RecyclerView, so this relies on onViewCreated having
        // already set it.
        val adapter = binding.recyclerView.adapter as AerobicAnaerobicFragment.TextAdapter
        adapter.data.forEach { it.isSelect = false }
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RunDistanceFragment {
            val fragment = RunDistanceFragment()
            val arguments = Bundle()
            arguments.putString("page", page)
            fragment.arguments = arguments
            return fragment
        }
    }
}
