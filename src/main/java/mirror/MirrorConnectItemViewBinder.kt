/*
 * Binds the mirror-status row of the home feed. It keeps the last bound ViewHolder, and while
 * setActive(true) has registered its callback with the mirror manager, it redraws that holder
 * whenever the connection changes. showState reads the connection from the manager on every call,
 * never from the item. setActive(false) unregisters the callback again.
 */
package mirror

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.databinding.ItemIndexMirrorConnectLayoutBinding
import com.branenex.client.item.bean.IndexMirrorConnectItemBean
import com.branenex.client.views.my_equipment.bean.MirrorBlueDevice
import com.branenex.client.views.my_equipment.view.MirrorBlueScreenActivity
import com.branenex.client.widget.multitype.ItemViewBinder
import mirror.ble.BluetoothMirrorManager

/**
 * Home feed row "mirror": shows whether a smart mirror is connected (and its name) and opens the
 * mirror connect screen on tap. While active (its page is shown) it listens to the mirror manager
 * and redraws the row when the connection changes.
 */
class MirrorConnectItemViewBinder(private val activity: Activity) :
    ItemViewBinder<IndexMirrorConnectItemBean, MirrorConnectItemViewBinder.ViewHolder>() {

    private var active = false
    /**
     * Only the most recently bound holder is kept, so only that holder is redrawn when the
     * connection changes.
     */
    private var holder: ViewHolder? = null

    private val callback = object : BluetoothMirrorManager.MirrorCallback() {
        override fun onConnectionChanged(currentDevice: MirrorBlueDevice?) {
            // runOnUiThread moves the redraw to the main thread whatever thread the manager calls
            // from. Before the first bind, holder is null and nothing is drawn.
            activity.runOnUiThread { holder?.let { showState(it) } }
        }

        // Mirror commands are not shown in this row, so they are ignored.
        override fun onCommandReceived(cmd: String, params: String) {
        }
    }

    fun setActive(active: Boolean) {
        // A repeated call with the same value returns early, so the callback is never added or
        // removed twice.
        if (this.active == active) return
        this.active = active
        if (active) {
            BluetoothMirrorManager.getInstance().addListener(callback)
            // Redraws at once, because the connection may have changed while no callback was
            // registered.
            holder?.let { showState(it) }
        } else {
            BluetoothMirrorManager.getInstance().removeListener(callback)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemIndexMirrorConnectLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexMirrorConnectItemBean) {
        this.holder = holder
        showState(holder)
        // The click listener is set again on every bind, replacing the one on a recycled view.
        holder.itemView.setOnClickListener { MirrorBlueScreenActivity.start(activity) }
    }

    private fun showState(holder: ViewHolder) {
        val manager = BluetoothMirrorManager.getInstance()
        val device = manager.lastConnectedDevice
        holder.binding.title.text = "智能镜"
        // The row shows as connected only when the manager reports a connection and also has a
        // device to name. If either is missing, the row shows the not-connected text.
        if (manager.isConnected && device != null) {
            holder.binding.currentMirrorNameText.text = device.name
            holder.binding.statusText.text = "已连接"
        } else {
            holder.binding.currentMirrorNameText.text = ""
            holder.binding.statusText.text = "未连接，点击连接"
        }
    }

    class ViewHolder(val binding: ItemIndexMirrorConnectLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
