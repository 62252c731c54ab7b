/*
 * Dialog listener whose yes button dismisses its own dialog; cancel does nothing.
 */
package app.melmetra

import com.branenex.client.widget.ConfirmDialog2

class ClashDialogListener(val confirmDialog2: ConfirmDialog2):ConfirmDialog2.ConfirmListener {
    override fun onCancelClick() {
    }

    override fun onYesClick() {
        confirmDialog2.dismiss()
    }
}
