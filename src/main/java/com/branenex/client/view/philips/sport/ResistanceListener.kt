package com.branenex.client.view.philips.sport

import com.brinetor.BleManager
import app.callback.Callback

/**
 * Bridges resistance picker events to BLE commands sent through the fragment.
 */
class ResistanceListener(private val fragment: PhilipsSportCrossTrainerFragment) : Callback<Any> {
    override fun onResult(result: Any) {
        applyValue((result as Number).toFloat())
    }

    override fun onStart() {
        fragment.sendCommand { reset() }
    }

    override fun onFinish() {
        fragment.sendCommand { stop() }
    }

    fun applyValue(newValue: Float) {
        fragment.sendCommand { applyResistance(newValue) }
    }

    /**
     * Clearing the field lets onDeviceData stop pushing levels to a closed dialog.
     */
    override fun onClose() {
        fragment.apply {
            speedPicker?.dismiss()
            speedPicker = null
        }
    }

    private fun reset() {
        BleManager.getInstance().resetDevice()
    }

    private fun applyResistance(newValue: Float) {
        // The level is scaled by 10 to the device's tenths, for example 4 becomes 40.
        BleManager.getInstance().setResistanceLevel((newValue * 10).toInt())
    }

    private fun stop() {
        BleManager.getInstance().closeDevice()
    }
}
