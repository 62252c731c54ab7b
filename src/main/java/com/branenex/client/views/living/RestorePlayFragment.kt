/*
 * Shows a prompt asking whether to start over or continue the previous training, and forwards the
 * choice to a ConfirmDialog2.ConfirmListener set by the host. newInstance stores the previous play
 * time and total duration as arguments, which onCreate reads back. The view is inflated through
 * view binding, and the click handlers are wired in onViewCreated. The other lifecycle overrides
 * only report fragment events to the analytics helper after calling super.
 */
package com.branenex.client.views.living

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branenex.client.databinding.FragmentRestorePlayBinding
import com.branenex.client.widget.ConfirmDialog2
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RestorePlayFragment : Fragment() {
    private var prePlayTime = 0L
    private var totalDuration = 0L
    private lateinit var binding: FragmentRestorePlayBinding
    /**
     * Optional; with no listener set, both clicks only record the click event.
     */
    private var callback: ConfirmDialog2.ConfirmListener? = null

    fun setCallback(callback: ConfirmDialog2.ConfirmListener?) {
        this.callback = callback
    }

    companion object {

        /**
         * Both values travel in the arguments bundle under the keys that onCreate reads.
         */
        fun newInstance(prePlayTime : Long, totalDuration : Long): RestorePlayFragment {
            val fragment = RestorePlayFragment()
            val args = Bundle()
            args.putLong("prePlayTime", prePlayTime)
            args.putLong("totalDuration", totalDuration)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance; if it has no arguments, the !! throws.
        prePlayTime = arguments?.getLong("prePlayTime")!!
        totalDuration = arguments?.getLong("totalDuration")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRestorePlayBinding.inflate(inflater)
        return binding.root
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.messageText.text = "您希望重头开始还是继续上次训练，继续训练的运动数据会和上次训练合并"
        // The restore button reports onCancelClick, while a tap on the container reports
        // onYesClick.
        binding.restoreButton.setOnClickListener { v: View ->
            callback?.onCancelClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        binding.container.setOnClickListener { v: View ->
            callback?.onYesClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
