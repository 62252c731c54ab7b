/*
 * Bridges the BLE manager's device-state and treadmill-data callbacks to the sport data fragment.
 * registerListeners creates both listeners and adds them to the manager singleton, and
 * unregisterListeners removes those same instances, so it must run after registerListeners. State
 * codes become fragment pause, resume, reset, stop or start calls. Each data reading first updates
 * the tracker's running maxima, which extSport2 exposes, and only then reaches the fragment.
 */
package app.callback

import app.device.events.ModelListener
import app.device.events.TreadmillDataListener
import json.JsonUtils
import util.Logger2
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.models.pojo.ExtSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.scan.PhilipsScanController
import com.branenex.client.view.philips.sport.BaseDataFragment
import treadmill2.ExtSportTracker

/**
 * 管理连接状态和实时数据
 */
class ConnectDataDelegate(private val scanConnectDelegate: PhilipsScanController,
                          private val dataFragment: BaseDataFragment) {

    private val logTag = "ConnectDataDelegate"
    /**
     * Assigned only in registerListeners; reading either listener field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnDeviceStateChangeListener: ModelListener
    private lateinit var mOnTreadmillDataChangeListener: TreadmillDataListener

    /**
     * Accumulates maxima over every reading received since registration, for the lifetime of this
     * delegate.
     */
    private val sportBuilder = ExtSportTracker()

    /**
     * Each read returns the tracker's maxStats as they stand after all readings so far.
     */
    val extSport2: ExtSport
        get() {
            val stats = sportBuilder.maxStats
            return stats
        }

    fun getPlayGroundReport(): PlayGroundReportBean? {
        return dataFragment.getReportBean()
    }

    fun registerListeners() {
        mOnDeviceStateChangeListener = ModelListener { statusCode ->
            Logger2.log(logTag, "OnDeviceStateChange " + statusCode.code + " >>>> " + statusCode.describe() + " >>>> " +
                    statusCode.extra + " ")
            // The first matching branch wins. Codes not listed here are only logged.
            when {
                statusCode.code == 4 || 2 == statusCode.code -> {
                    dataFragment.pauseSport()
                }
                statusCode.code == 65 || statusCode.code == 8 -> {
                    // Example: code 8 with the timer enabled calls onReset instead of resumeSport,
                    // while code 65 always resumes.
                    if (statusCode.code == 8 && dataFragment.isTimerEnabled()) {
                        dataFragment.onReset()
                    } else {
                        dataFragment.resumeSport()
                    }
                }
                statusCode.code == 1000 -> {
                    dataFragment.onStopSport()
                }
                statusCode.code == 307 -> {
                    dataFragment.onStartSport()
                }
            }
        }
        mOnTreadmillDataChangeListener = TreadmillDataListener { info: TreadmillDataInfo? ->
            Logger2.log(logTag, JsonUtils.getInstance().toJson(info))
            // The type is read again on every reading, so a mode change on the fragment applies to
            // the next sample.
            val bleType = dataFragment.getModeBean().bleType
            // The maxima are updated before the fragment sees the reading. info must be non-null,
            // because the `!!` below throws otherwise.
            sportBuilder.updateMaxStats(info, bleType)
            dataFragment.onDataUpdate(info!!)
            dataFragment.onDataRefresh(info)
        }
        // The same instances kept in the fields are what unregisterListeners later removes.
        SpaxBleManager.getInstance().addSportDataListener(mOnDeviceStateChangeListener)
        SpaxBleManager.getInstance().addTreadmillDataListener(mOnTreadmillDataChangeListener)
    }

    fun unregisterListeners() {
        SpaxBleManager.getInstance().removeSportDataListener(mOnDeviceStateChangeListener)
        SpaxBleManager.getInstance().removeTreadmillDataListener(mOnTreadmillDataChangeListener)
    }
}
