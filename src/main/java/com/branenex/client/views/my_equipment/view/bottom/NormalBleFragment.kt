/*
 * Shows a collapsible grid of supported devices fetched from ApiManager.getSupportedTreadmills,
 * followed by one full-width text row. Tapping the arrow image toggles the list's visibility and
 * swaps the arrow drawable. The device type arrives through newInstance arguments and passes
 * through loadDevices to the request. When the request succeeds, addDevices refills the shared
 * items list with the devices plus a trailing empty String. The adapter draws each item by its
 * class, and the span lookup reads the same list to size each cell. The lifecycle overrides pass
 * events on to the Sensors Analytics fragment tracker.
 */
package com.branenex.client.views.my_equipment.view.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.R
import com.branenex.client.databinding.FragmentBlueScreenBottomBinding
import com.branenex.client.models.pojo.TreadmillTypeBean
import com.branenex.client.widget.ScrollEnableGridLayoutManager
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import text.adapter.TextAdapter
import text.adapter.VendorAdapter

class NormalBleFragment : Fragment() {
    /**
     * This is the fallback when no "device_type" argument is given, and it matches the default
     * read in onCreate.
     */
    private var deviceType = 1

    private val adapter = MultiTypeAdapter()
    private val items = Items()
    private lateinit var binding: FragmentBlueScreenBottomBinding

    companion object Factory {

        /**
         * The type is kept in the arguments Bundle so onCreate can read it back after the fragment
         * is recreated.
         */
        fun newInstance(deviceType: Int): NormalBleFragment {
            val args = Bundle()
            args.putInt("device_type", deviceType)
            val fragment = NormalBleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceType = it.getInt("device_type", 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and assigned only here, so the click listener and list setup must
        // run after this point.
        binding = FragmentBlueScreenBottomBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's current visibility decides the action. A visible list is hidden and shows the
        // down arrow, while a gone list is shown with the up arrow. It starts in whatever state
        // the layout declares.
        binding.image.setOnClickListener { v: View ->
            if (binding.rvTreadmillType.visibility == View.VISIBLE) {
                binding.image.setImageResource(R.drawable.expand_arrow_down)
                binding.rvTreadmillType.visibility = View.GONE
            } else {
                binding.image.setImageResource(R.drawable.expand_arrow_up)
                binding.rvTreadmillType.visibility = View.VISIBLE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        (binding.rvTreadmillType.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        adapter.register(TreadmillTypeBean::class.java, VendorAdapter(requireContext()))
        // A String binder is needed because addDevices appends a String after the devices.
        adapter.register(String::class.java, TextAdapter())
        val layoutManager = createLayoutManager()
        binding.rvTreadmillType.layoutManager = layoutManager
        adapter.setItems(items)
        binding.rvTreadmillType.adapter = adapter
        loadDevices(deviceType)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private fun createLayoutManager(): ScrollEnableGridLayoutManager {
        val layoutManager = ScrollEnableGridLayoutManager(requireContext(), 3)
        // Device entries take one column; any other row spans the whole width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The lookup indexes the same items list the adapter shows, so both must stay in step.
            // For example, with 4 devices the list has 5 entries: positions 0 to 2 fill the first
            // row, position 3 starts a second row, and the String at position 4 needs all 3 spans,
            // so it wraps onto its own row.
            override fun getSpanSize(position: Int): Int {
                return if (items[position] is TreadmillTypeBean) 1 else 3
            }
        }
        // Scrolling is turned off, so the grid moves with its parent.
        layoutManager.setScrollEnabled(false)
        return layoutManager
    }

    fun loadDevices(devicesType: Int) {
        var name = ""
        // Every listed branch assigns an empty string, and unlisted values such as 256 leave the
        // initial empty string. The request therefore gets an empty query whatever the device
        // type.
        when (devicesType) {
            1 -> name = ""
            2 -> name = ""
            4 -> name = ""
            8 -> name = ""
            16 -> name = ""
            32 -> name = ""
            64 -> name = ""
            128 -> name = ""
            512 -> name = ""
            1024 -> name = ""
            2048 -> name = ""
            4096 -> name = ""
            8192 -> name = ""
        }
        ApiManager.getInstance().getSupportedTreadmills(name, object : ResponseCallback<List<TreadmillTypeBean>> {
            override fun onSucceed(code: Int, message: String?, devices: List<TreadmillTypeBean>) {
                // Exceptions from addDevices are caught and dropped, and onFailed does nothing, so
                // the list keeps its prior contents, which are empty before the first success.
                try {
                    addDevices(devices)
                } catch (e: Exception) {
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
            }
        })
    }

    fun addDevices(devices: List<TreadmillTypeBean>) {
        items.clear()
        items.addAll(devices)
        // This trailing empty String makes the last row, drawn by TextAdapter and given the full
        // width by the span lookup. It is re-added after each clear, so there is exactly one per
        // load.
        items.add("")
        adapter.notifyDataSetChanged()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This override and the three below it call super first and then notify the Sensors
        // Analytics fragment tracker.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

}
