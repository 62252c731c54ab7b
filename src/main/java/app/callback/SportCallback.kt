package app.callback

import com.branenex.client.view.philips.splash.ModeBean

/**
 * Hooks the scan and connect screen calls; modeBean supplies the bleType.
 */
interface SportCallback {

    val modeBean: ModeBean

    fun showUnsupportedDevice()

    fun showConnecting()

    fun hideCountdown()

    fun start()

    fun showScanning()

    fun showScanTimeout()

    fun showScanResult()

    fun retryScan(retryRunnable: Runnable)
}
