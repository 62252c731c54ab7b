/*
 * Bottom sheet that lists party room members in a RecyclerView, with a header count and one text
 * view used for loading, empty and message states. Callers show the sheet, may call showLoading,
 * then call setMembers when data arrives; showEmptyMessage and updateMember can follow. Each state
 * method shows either the list or the placeholder text and hides the other. isShowing is cleared
 * by dismiss and by the dialog's dismiss listener, and updateMember checks it before applying live
 * stats.
 */
package party.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branenex.client.base.view.BaseDialog
import com.branenex.client.databinding.DialogPartyMemberBinding
import com.branenex.client.views.party.adapter.PartyMemberAdapter
import com.branenex.client.views.party.bean.PartyRoomMemberBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.util.SensorsTracker

class PartyMemberDialog(private val activity: Activity) {

    private val binding = DialogPartyMemberBinding.inflate(activity.layoutInflater)
    private val dialog = BaseDialog(activity)
    private val adapter = PartyMemberAdapter()
    private var isShowing = false

    init {
        binding.textFourth.paint.isFakeBoldText = true
        binding.textFirst.paint.isFakeBoldText = true
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // With no item animator, frequent in-place stat updates do not play change animations.
        binding.recyclerView.itemAnimator = null
        binding.textFirst.setOnClickListener { v ->
            dismiss()
            SensorsTracker.getInstance().trackSocialPartyClickAgain("Room_Members_Click_Close")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        dialog.setOnDismissListener { isShowing = false }
    }

    private fun dpToPx(value: Float): Int {
        val density = activity.resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    fun dismiss() {
        isShowing = false
        dialog.dismiss()
    }

    fun show() {
        if (isShowing) return
        dialog.configureView(
            view = binding.root,
            alpha = 0.45f,
            gravity = Gravity.BOTTOM,
            animType = BaseDialog.AnimInType.BOTTOM,
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx = dpToPx(413f),
            cancelable = true
        )
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.applyBlur()
        dialog.show()
        isShowing = true
        SensorsTracker.getInstance().trackSocialPartyPageView("member_list_panel")
    }

    fun isShowing(): Boolean {
        return isShowing
    }

    fun showLoading() {
        binding.textThird.text = "加载中..."
        binding.textThird.visibility = android.view.View.VISIBLE
        binding.recyclerView.visibility = android.view.View.GONE
        // Resets the count to zero while loading so an earlier count is not left on screen.
        binding.textSecond.text = "共0人在线运动"
    }

    fun setMembers(members: List<PartyRoomMemberBean>) {
        // The header reflects the list size; for example, three members reads 共3人在线运动.
        binding.textSecond.text = "共${members.size}人在线运动"
        adapter.setMembers(members)
        // An empty list replaces the list with placeholder text.
        if (members.isEmpty()) {
            binding.textThird.text = "暂无成员"
            binding.textThird.visibility = android.view.View.VISIBLE
            binding.recyclerView.visibility = android.view.View.GONE
        } else {
            binding.textThird.visibility = android.view.View.GONE
            binding.recyclerView.visibility = android.view.View.VISIBLE
        }
    }

    fun showEmptyMessage(message: String) {
        // The message is shown only when the adapter has no items. If members are present, the
        // list is restored and the message is discarded.
        if (adapter.itemCount > 0) {
            binding.textThird.visibility = android.view.View.GONE
            binding.recyclerView.visibility = android.view.View.VISIBLE
            return
        }
        binding.textThird.text = message
        binding.textThird.visibility = android.view.View.VISIBLE
        binding.recyclerView.visibility = android.view.View.GONE
    }

    fun updateMember(userId: String, calorie: Int?, durationSeconds: Int?, heartRate: String?) {
        // Stat updates that arrive while the sheet is hidden are dropped, not queued.
        if (!isShowing) return
        adapter.updateMemberStats(binding.recyclerView, userId, calorie, durationSeconds, heartRate)
    }

    companion object
}
