/*
 * Lets the user pick a DLNA renderer on the local network and cast the current media URL to it. It
 * also watches the renderer's playback position and reports events to a DeviceActionCallback.
 * refreshDevices starts the shared UpnpManager once, clears the list and searches. deviceListener
 * appends each discovered Device to items, which the MultiTypeAdapter shows. A tap in that list
 * selects the device and sends a DIDL description built from playUrl and title. After a seek, once
 * the renderer reports PLAYING, positionHandler polls getPositionInfo every second. Positions here
 * are kept in seconds and converted to milliseconds for seek calls.
 */
package com.branenex.client.views.living.dlna

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.cast.dlna.dmc.control.CastEventListener
import com.android.cast.dlna.dmc.control.PauseEventListener
import com.android.cast.dlna.dmc.control.PlayEventListener
import com.android.cast.dlna.dmc.control.SeekToEventListener
import com.android.cast.dlna.dmc.control.StopEventListener
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.databinding.FragmentClingChoiceDevicesNewBinding
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.branenex.client.widget.multitype.OnItemMultiClickListener
import app.device2.DeviceActionCallback
import app.device2.DeviceItemBinder
import dlna.DidlBuilder
import app.upnp.DeviceListener
import upnp.UpnpManager
import util.LogUtils
import app.util.NetworkUtils
import app.util.PermissionUtils
import app.util.ToastUtils
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState
import java.util.UUID
import kotlin.jvm.JvmField

/**
 * Receives taps on device rows through OnItemMultiClickListener, because the DeviceItemBinder
 * created in onViewCreated is given this fragment.
 */
class DLNAFragment : Fragment(), OnItemMultiClickListener {

    /**
     * Renderer chosen by the user; null until a row is tapped, and isCasting reports exactly this.
     */
    private var device: Device<*, *, *>? = null
    private var playUrl: String? = null
    private var title: String? = null
    /**
     * Last known playback position in seconds. 0 means no reference point yet, so pollPosition
     * skips its drift check while it is 0.
     */
    private var position: Long = 0
    private var isLive = false
    /**
     * Set by seekTo and cleared when the renderer next reports PLAYING, which is the point where
     * position polling restarts.
     */
    private var seekPending = false
    private var dlnaListener: DeviceActionCallback? = null
    
    private lateinit var binding: FragmentClingChoiceDevicesNewBinding

    private val tag = "DLNAFragment"
    private val items = Items()
    private val adapter = MultiTypeAdapter()
    /**
     * Cleared on every refresh but never filled in this class.
     */
    private val deviceMap: MutableMap<String, Device<*, *, *>> = mutableMapOf()
    private lateinit var itemViewBinder: DeviceItemBinder
    /**
     * Set in onAttach and hides Fragment.getContext. Any method that reads it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    companion object {
        @JvmField
        var locationRequestCode = 256
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Allows the permission rationale dialog only on the first denied check; later checks go
     * straight to the no-permission label.
     */
    private var firstPermissionCheck = true
    /**
     * Guards the one-time UpnpManager setup done in refreshDevices. onStart also reads it to
     * re-add the listener only after setup.
     */
    private var needsInit = true

    private val deviceListener = object : DeviceListener {
        override fun deviceRemoved(device: Device<*, *, *>?) {
            LogUtils.log(tag, "onDeviceRemoved(" + device?.udn + ')')
        }

        override fun deviceUpdated(device: Device<*, *, *>?) {
            LogUtils.log(tag, "onDeviceUpdated(" + device?.udn + ')')
        }

        override fun deviceAdded(device: Device<*, *, *>?) {
            LogUtils.log(tag, "onDeviceAdded(" + device?.udn + ')')
            // items is the same list handed to the adapter, so appending and then notifying the
            // last index shows the new row. Removals and updates below are only logged, so rows
            // stay until the next refresh.
            items.add(device)
            adapter.notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Main-looper handler that runs task, then reschedules itself every intervalMs using message
     * code 101. The loop keeps going until stopTimer removes the pending message.
     */
    private class PeriodicHandler(private val intervalMs: Long, private val task: Runnable) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            task.run()
            sendEmptyMessageDelayed(101, intervalMs)
        }

        /**
         * Removing first ensures only one pending tick exists. Otherwise repeated restarts would
         * run several polling loops in parallel.
         */
        fun restartTimer(delay: Long) {
            stopTimer()
            sendEmptyMessageDelayed(101, delay)
        }

        fun stopTimer() {
            removeMessages(101)
        }
    }

    /**
     * Polls once per second. In this class it is started only from onTransportStateChanged after a
     * seek.
     */
    private val positionHandler = PeriodicHandler(1000, Runnable { pollPosition() })

    private fun registerDlnaListeners() {
        val mgr = UpnpManager.getInstance()
        // The five listeners cover cast, play, pause, stop and seek outcomes. Failures are only
        // logged, while cast, stop and seek successes also update state or notify dlnaListener.
        mgr.subscribeEvents(
            object : CastEventListener {
                override fun onFailed(msg: String) {
                    LogUtils.log(tag, "CastEventListener onFailed : $msg")
                }

                override fun onSuccess(msg: String?) {
                    LogUtils.log(tag, "CastEventListener onSuccess : $msg")
                    if (dlnaListener != null) {
                        val udn = device?.udn
                        dlnaListener?.onDeviceSelected(udn)
                    }
                }
            },
            object : PlayEventListener {
                override fun onFailed(msg: String) {
                    LogUtils.log(tag, "PlayEventListener onFailed : $msg")
                }

                override fun onSuccess(result: Void?) {
                    LogUtils.log(tag, "PlayEventListener onSuccess : $result")
                }
            },
            object : PauseEventListener {
                override fun onFailed(msg: String) {
                    LogUtils.log(tag, "PauseEventListener onFailed : $msg")
                }

                override fun onSuccess(result: Void?) {
                    LogUtils.log(tag, "PauseEventListener onSuccess : $result")
                }
            },
            object : StopEventListener {
                override fun onFailed(msg: String) {
                    LogUtils.log(tag, "StopEventListener onFailed : $msg")
                }

                override fun onSuccess(result: Void?) {
                    LogUtils.log(tag, "StopEventListener onSuccess : $result")
                    positionHandler.stopTimer()
                    // position is in seconds and the callback gets milliseconds; for example,
                    // position 75 is reported as 75000.
                    dlnaListener?.onStateChanged(position.toInt() * 1000)
                }
            },
            object : SeekToEventListener {
                override fun onFailed(msg: String) {
                    LogUtils.log(tag, "SeekToEventListener onFailed: $msg")
                }

                override fun onSuccess(result: Long) {
                    LogUtils.log(tag, "SeekToEventListener onSuccess: $result")
                    // The seek result is in milliseconds; 90000 becomes position 90.
                    position = result / 1000
                }
            }
        )

        mgr.setTransportStateListener { onTransportStateChanged(it) }
    }

    private fun onTransportStateChanged(state: TransportState) {
        LogUtils.log(tag, "Subscription event " + state.value)
        if (state == TransportState.STOPPED) {
            dlnaListener?.onPlaybackStopped()
        } else if (state == TransportState.PLAYING) {
            // Polling resumes only for the PLAYING report that follows a seek. The 2000 ms delay
            // gives the renderer time to settle before the first poll reads its position.
            if (seekPending) {
                positionHandler.restartTimer(2000)
                seekPending = false
            }
        }
    }

    private fun initDlnaService() {
        val mgr = UpnpManager.getInstance()
        val service = mgr
        // Drops devices cached by the shared manager so the list starts empty on first setup.
        service.clearDevices()
        service.setContext(context)
        service.addDeviceListener(deviceListener)
        registerDlnaListeners()
    }

    private fun onRefreshClicked(view: View) {
        refreshDevices()
    }
    
    private fun onToggleClicked(view: View) {
        if (binding.layoutContainer.isShown) {
            binding.layoutContainer.visibility = View.GONE
        } else {
            binding.layoutContainer.visibility = View.VISIBLE
        }
    }

    private fun pollPosition() {
        // Nothing to poll until a device has been selected.
        val dev = device ?: return
        val mgr = UpnpManager.getInstance()
        
        mgr.getPositionInfo(dev) { positionInfo, err ->
            if (positionInfo != null) {
                LogUtils.log(tag, "getPositionInfo relTime : ${positionInfo.relTime}  trackDuration : ${positionInfo.trackDuration}  trackElapsedSeconds : ${positionInfo.trackElapsedSeconds}  ${position} trackDurationSeconds ：  ${positionInfo.trackDurationSeconds} ")
                
                val elapsedPosition = positionInfo.trackElapsedSeconds
                val durationPosition = positionInfo.trackDurationSeconds

                // A nonzero elapsed time with zero duration is taken as the renderer having ended
                // playback, so the listener is told and playback is stopped.
                if (positionInfo.trackElapsedSeconds != 0L && positionInfo.trackDurationSeconds == 0L) {
                    dlnaListener?.onPlaybackStopped()
                    resetPlayback()
                }
                // Drift check with a 10-second tolerance. Example: position 100 and renderer
                // reports 115, so seekTo(100) pulls it back and shows a toast saying seeking is
                // not supported. A report of 105 is accepted as the new position.
                if (position != 0L) {
                    if (elapsedPosition > position + 10 || elapsedPosition < position - 10) {
                        seekTo(position.toInt())
                        ToastUtils.show(context, "不支持进度调节")
                        // Leaves position unchanged, because seekTo has already set it to the
                        // enforced value.
                        return@getPositionInfo
                    }
                }
                position = elapsedPosition
            } else {
                LogUtils.log(tag, "getPositionInfo Error : $err")
            }
        }
    }

    private fun checkLocationPermission() {
        // Without Wi-Fi the label shows a tip and no permission is requested.
        if (!NetworkUtils.isWifiConnected(getContext())) {
            binding.labelView.setText(R.string.dlna_tip4)
            return
        }

        val ctx = context

        if (PermissionUtils.isGranted(ctx, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showWifiName(true)
        } else {
            if (firstPermissionCheck) {
                // The dialog explains that location permission is needed to read the Wi-Fi name.
                // Confirming requests the permission, and the answer arrives in
                // onRequestPermissionsResult.
                PermissionUtils.showPermissionDialog(
                    ctx,
                    "为了获取您当前所连接的WiFi名称，我们将申请定位权限，方便您确定是否与投屏设备是同一个局域网内",
                    object : PermissionUtils.PermissionCallback {
                        override fun onConfirm() {
                            PermissionUtils.requestPermission(
                                ctx,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                locationRequestCode
                            )
                        }

                        override fun onCancel() {
                            showWifiName(false)
                        }
                    }
                )
            } else {
                showWifiName(false)
            }
            // Cleared whether or not the dialog was confirmed, so the dialog appears at most once
            // per fragment instance.
            firstPermissionCheck = false
        }
    }

    private fun showWifiName(hasPermission: Boolean) {
        try {
            val wifiManager = MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val wifiName = wifiInfo?.ssid
            // When ssid is null the label keeps its previous text. Any exception from the system
            // service is logged and not rethrown.
            if (wifiName != null) {
                if (hasPermission) {
                    binding.labelView.text = String.format("当前WIFI：%s", wifiName)
                } else {
                    binding.labelView.text = String.format("当前WIFI：%s 没有权限", wifiName)
                }
            }
        } catch (e: Exception) {
            LogUtils.log(tag, Log.getStackTraceString(e))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent container.
        binding = FragmentClingChoiceDevicesNewBinding.inflate(layoutInflater)
        return binding.root
    }

    fun refreshDevices() {
        // The first refresh performs the setup, so the manager is not touched until the user or
        // host asks for devices.
        if (needsInit) {
            initDlnaService()
            needsInit = false
        }
        binding.layoutContainer.visibility = View.GONE
        items.clear()
        deviceMap.clear()
        adapter.notifyDataSetChanged()
        checkLocationPermission()
        
        val anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_clockwise)
        anim?.let { binding.iconEnd.startAnimation(it) }
        
        // Passes a null search type and a count of 6 to the manager's search.
        UpnpManager.getInstance().search(null, 6)
    }

    /**
     * Returns true when it closed the device panel, so a caller can treat the action, such as a
     * back press, as handled.
     */
    fun dismissDeviceList(): Boolean {
        if (binding.layoutContainer.isShown) {
            binding.layoutContainer.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Re-casts the current media to the already selected device. It does nothing until a device,
     * URL and title are all set, and each call uses a fresh random UUID as the DIDL item id.
     */
    fun playOnDevice() {
        val dev = device
        val url = playUrl
        val t = title
        if (dev != null && url != null && t != null) {
            val mgr = UpnpManager.getInstance()
            val uid = UUID.randomUUID().toString()
            val didl = DidlBuilder.build(url, uid, t)
            mgr.setAVTransportUri(dev, didl)
            itemViewBinder.setSelectedDevice(dev)
        }
    }

    /**
     * time is in seconds; seekTo(90) sends 90000 to the manager. Polling stops here and restarts
     * only after the renderer reports PLAYING.
     */
    fun seekTo(time: Int) {
        position = time.toLong()
        positionHandler.stopTimer()
        UpnpManager.getInstance().seek((position * 1000))
        seekPending = true
    }

    fun isCasting(): Boolean = device != null

    fun setLive(isLive: Boolean) {
        this.isLive = isLive
    }

    fun setDlnaListener(onDLNAListener: DeviceActionCallback) {
        dlnaListener = onDLNAListener
    }

    fun setMedia(playUrl: String, title: String) {
        this.playUrl = playUrl
        this.title = title
    }

    fun resetPlayback() {
        UpnpManager.getInstance().stopPlayback()
    }

    fun releasePlayback() {
        UpnpManager.getInstance().stopPlayback()
    }

    /**
     * Tapping a row hides the panel and selects that device even when no media is set. Casting
     * happens only when both playUrl and title exist, and the binder is then told which row to
     * mark as selected.
     */
    override fun onBaseItemMultiClick(actionType: Int, pos: Int, ext: Any?) {
        if (binding.layoutContainer.visibility == View.VISIBLE) {
            binding.layoutContainer.visibility = View.GONE
        }
        // Guards against a position past the end of items, for example after a refresh has cleared
        // the list.
        if (items.size > pos) {
            val item = items[pos]
            if (item != null && item is Device<*, *, *>) {
                val dev = item
                device = dev
                val url = playUrl
                val t = title
                if (url != null && t != null) {
                    val mgr = UpnpManager.getInstance()
                    val uid = UUID.randomUUID().toString()
                    val didl = DidlBuilder.build(url, uid, t)
                    mgr.setAVTransportUri(dev, didl)
                    itemViewBinder.setSelectedDevice(dev)
                }
            }
        }
    }

    @Deprecated("")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the location request issued from checkLocationPermission is handled. The label is
        // updated whether the permission was granted or not.
        if (requestCode == locationRequestCode) {
            if (PermissionUtils.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showWifiName(true)
            } else {
                showWifiName(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val mgr = UpnpManager.getInstance()
        mgr.setContext(context)
        // Detaching the listener and stopping the search while the fragment is not visible avoids
        // list updates to a hidden view. onStart re-adds the listener.
        mgr.removeDeviceListener(deviceListener)
        mgr.stopSearch()
    }

    override fun onStart() {
        super.onStart()
        if (!needsInit) {
            UpnpManager.getInstance().addDeviceListener(deviceListener)
        }
    }

    override fun onDestroy() {
        // Removes the pending tick so the main-looper handler stops polling once the fragment is
        // gone.
        positionHandler.stopTimer()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconEnd.setOnClickListener(View.OnClickListener { view -> onRefreshClicked(view) })
        binding.deviceList.setLayoutManager(LinearLayoutManager(context))
        (binding.deviceList.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
        // itemViewBinder is lateinit. playOnDevice and row taps depend on it, so they must not run
        // before this point.
        itemViewBinder = DeviceItemBinder(this)
        adapter.register(Device::class.java, itemViewBinder)
        adapter.setItems(items)
        binding.deviceList.setAdapter(adapter)
        binding.iconStart.setOnClickListener(View.OnClickListener { view -> onToggleClicked(view) })
    }
}
