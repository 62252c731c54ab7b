/*
 * Connects a slope picker dialog to the BLE manager, with every device call wrapped in the
 * fragment's runWhenConnected. Starting pauses the workout and finishing starts it again. Each
 * picked value is scaled by ten and sent as the target value. Closing dismisses the fragment's
 * slopePicker and clears it.
 */
package com.branenex.client.view.philips.sport

import com.brinetor.SpaxBleManager
import app.callback.Callback

class SlopeListener(private val fragment: PhilipsSportCrossTrainerFragment) : Callback<Any> {
    override fun onResult(result: Any) {
        applyValue((result as Number).toFloat())
    }

    override fun onStart() {
        fragment.runWhenConnected { reset() }
    }

    override fun onFinish() {
        fragment.runWhenConnected { start() }
    }

    fun applyValue(newValue: Float) {
        fragment.runWhenConnected { applySlope(newValue) }
    }

    override fun onClose() {
        fragment.apply {
            slopePicker?.dismiss()
            slopePicker = null
        }
    }

    private fun reset() {
        SpaxBleManager.getInstance().pauseWorkout()
    }

    private fun applySlope(newValue: Float) {
        // Mirrors the fragment's ÷10 slope readout: picking -4 sends -40.0.
        SpaxBleManager.getInstance().setTargetValue(newValue * 10)
    }

    private fun start() {
        SpaxBleManager.getInstance().startWorkout()
    }
}
