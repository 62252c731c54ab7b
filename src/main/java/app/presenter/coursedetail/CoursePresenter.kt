/*
 * Forwards a command and its parameter to the Bluetooth mirror manager, but only while it reports
 * a connection; otherwise the command is silently dropped.
 */
package app.presenter.coursedetail

import com.branenex.client.views.coursedetail.MirrorControlActivity

import com.zennovan.frame.baseui.mvp.BasePresenter

import mirror.ble.BluetoothMirrorManager

class CoursePresenter : BasePresenter<MirrorControlActivity>() {
    fun sendCommand(cmd: String, param: Any) {
        if (BluetoothMirrorManager.getInstance().isConnected()) {
            BluetoothMirrorManager.getInstance().sendCommand(cmd, param)
        }
    }
}
