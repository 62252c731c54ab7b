/*
 * Shows a three-column grid of supported devices fetched from ApiManager.getSupportedTreadmills,
 * along with a tappable layout that opens HuaWeiWatchActivity. The device type comes in through
 * newInstance arguments, is read in onCreate, and chooses the request's query string in
 * loadDevices. When the request succeeds, addDevices refills the items list that onViewCreated
 * handed to the adapter and then tells the adapter to rebind. The lifecycle overrides pass
 * visibility, pause, resume and hidden changes on to the Sensors Analytics fragment tracker.
 */
package com.branenex.client.views.my_equipment.view.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import app.api.ApiManager
import app.api.ResponseCallback
import app.util.ImageUtils
import com.branenex.client.databinding.FragmentHrBottomBinding
import com.branenex.client.models.pojo.TreadmillTypeBean
import com.branenex.client.third_party.huawei.HuaWeiWatchActivity
import com.branenex.client.widget.ScrollEnableGridLayoutManager
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HrBleFragment : Fragment() {
    // Log tag
    private val TAG = "HrBleFragment"
    /**
     * This is the fallback when no argument is supplied, and it matches the default in onCreate.
     * Only this value makes loadDevices request the heart_rate type.
     */
    private var deviceType = 16384

    private val adapter = MultiTypeAdapter()
    private val items = Items()
    private lateinit var binding: FragmentHrBottomBinding

    /**
     * The type is stored in the arguments Bundle under "device_type" so it survives fragment
     * recreation, and onCreate reads it back under the same key.
     */
    companion object Factory {
        fun newInstance(deviceType: Int): HrBleFragment {
            val args = Bundle()
            args.putInt("device_type", deviceType)
            val fragment = HrBleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built with the plain constructor has no arguments, so deviceType keeps its
        // field default.
        arguments?.let {
            deviceType = it.getInt("device_type", 16384)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and first assigned here, so touching it before onCreateView throws.
        binding = FragmentHrBottomBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // The TreadmillTypeBean binder is registered before any data arrives, so every element
        // addDevices inserts has a binder.
        adapter.register(TreadmillTypeBean::class.java, text.adapter.VendorAdapter(requireContext()))
        val layoutManager = createLayoutManager()
        binding.recyclerView.layoutManager = layoutManager
        adapter.setItems(items)
        // Both spacing values are 12dp, converted to pixels by ImageUtils.dpToPx.
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(12f), ImageUtils.dpToPx(12f), false))
        binding.recyclerView.adapter = adapter
        binding.layout.setOnClickListener { v ->
            HuaWeiWatchActivity.start(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The fetch runs every time the view is created, so recreating the view requests the list
        // again.
        loadDevices(deviceType)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The grid has three columns with scrolling turned off, so the list moves with its parent
     * instead of scrolling on its own.
     */
    private fun createLayoutManager(): ScrollEnableGridLayoutManager {
        val layoutManager = ScrollEnableGridLayoutManager(requireContext(), 3)
        layoutManager.setScrollEnabled(false)
        return layoutManager
    }

    fun loadDevices(devicesType: Int) {
        var name = ""
        // For example, 16384 yields "?type=heart_rate", while any other value, such as 1, yields
        // an empty query.
        name = if (devicesType == 16384) {
            "?type=heart_rate"
        } else {
            ""
        }
        ApiManager.getInstance().getSupportedTreadmills(name, object : ResponseCallback<List<TreadmillTypeBean>> {
            override fun onSucceed(code: Int, message: String?, devices: List<TreadmillTypeBean>) {
                // Exceptions from addDevices are caught and dropped, and onFailed does nothing, so
                // on either path the grid keeps its previous contents, which are empty on the
                // first load.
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
        // Clearing first makes each successful response replace the list rather than add to it.
        items.clear()
        items.addAll(devices)
        adapter.notifyDataSetChanged()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each of these overrides calls super first and then reports the event to the Sensors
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
