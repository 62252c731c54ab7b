/*
 * Callbacks HandleScanConnect uses to read the mode bean, report unsupported devices and start the
 * sport.
 */
package app.callback

import com.branenex.client.view.philips.splash.ModeBean

interface SportCallback {

    val modeBean: ModeBean

    fun showUnsupportedDevice()

    fun showLoading()

    fun dismissLoading()

    fun start()

    fun startScanning()

    fun showPausedState()

    fun exitPage()

    fun runAfterUnlock(retryRunnable: Runnable)
}
