/*
 * Connects a resistance picker dialog to the BLE manager, with every device call wrapped in the
 * fragment's runWhenConnected. Starting resets the device and finishing closes it. Each picked
 * value is scaled by ten and sent as the resistance level. Closing dismisses the fragment's
 * speedPicker and clears it, so refreshes stop reaching that dialog.
 */
package com.branenex.client.view.philips.sport

import com.brinetor.SpaxBleManager
import app.callback.Callback

class ResistanceListener(private val fragment: PhilipsSportCrossTrainerFragment) : Callback<Any> {
    override fun onResult(result: Any) {
        applyValue((result as Number).toFloat())
    }

    override fun onStart() {
        fragment.runWhenConnected { reset() }
    }

    override fun onFinish() {
        fragment.runWhenConnected { stop() }
    }

    fun applyValue(newValue: Float) {
        fragment.runWhenConnected { applyResistance(newValue) }
    }

    override fun onClose() {
        fragment.apply {
            speedPicker?.dismiss()
            speedPicker = null
        }
    }

    private fun reset() {
        SpaxBleManager.getInstance().resetDevice()
    }

    private fun applyResistance(newValue: Float) {
        // Inverse of the ÷10 the fragment displays: picking 6 sends 60.
        SpaxBleManager.getInstance().setResistanceLevel((newValue * 10).toInt())
    }

    private fun stop() {
        SpaxBleManager.getInstance().closeDevice()
    }
}
