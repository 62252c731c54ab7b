/*
 * Runs the party lobby screen. It lists joinable rooms from PartyLobbyViewModel, opens a join
 * dialog for a tapped row or a quick-match pick, and starts PartyRoomActivity once a join
 * succeeds. initData builds the views before it subscribes to two LiveData streams: state drives
 * the room list, and events reports the progress of a join request. The join dialog sends its
 * selection to the view model, and the outcome comes back through events into handleJoinResult.
 * The current dialog is kept in joinDialog so that permission results and resumes can be passed on
 * to it.
 */
package com.branenex.client.views.party.lobby

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.ActivityPresenter
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPartyLobbyBinding
import com.branenex.client.loginv8.question.dialog.LoadDialog
import com.branenex.client.views.party.adapter.PartyLobbyRoomAdapter
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.branenex.client.views.party.join.PartyJoinImageEditorDialog
import com.branenex.client.views.party.room.PartyRoomActivity
import com.branenex.client.widget.SpaxRefreshHeader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import ui.toast.TopToast
import app.util.SensorsTracker

@QAPMInstrumented
class PartyLobbyActivity : BaseModelActivity<ActivityPresenter>() {

    private lateinit var binding: ActivityPartyLobbyBinding
    private lateinit var viewModel: PartyLobbyViewModel
    private lateinit var roomAdapter: PartyLobbyRoomAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var topWarningToast: TopToast
    /**
     * The dialog that is open now. It is replaced on each showJoinDialog and by the
     * camera-permission callback, and cleared after a valid join result or in onDestroy. While it
     * is null, permission results and resumes have nowhere to go.
     */
    private var joinDialog: PartyJoinImageEditorDialog? = null
    /**
     * Keeps the first onResume from refreshing a second time, since initData has already called
     * refresh().
     */
    private var hasResumed = false

    companion object {}

    override fun getLayoutId(): Int = -1
    override fun supportToolbar(): Boolean = false
    override fun supportBack(): Boolean = false
    override fun isReloadSplash(): Boolean = false
    /**
     * Inflates the binding and sets it as the content view, so the binding fields are ready before
     * initData runs.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityPartyLobbyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(PartyLobbyActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Order matters: initViews creates roomAdapter and topWarningToast, which the observers and
     * refresh results touch, so it must run before observeViewModel and refresh.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(PartyLobbyViewModel::class.java)
        initViews()
        observeViewModel()
        SensorsTracker.getInstance().trackSocialPartyPageView("lobby")
        viewModel.refresh()
    }

    override fun newPresent(): ActivityPresenter = ActivityPresenter()

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(false)
            .init()
    }

    private fun initViews() {
        binding.textFourth.paint.isFakeBoldText = true
        binding.imageView.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.hotHeader.root.findViewById<TextView>(R.id.textRoomsTitle).paint.isFakeBoldText = true
        binding.textThird.setOnClickListener {
            viewModel.refresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Pull-to-refresh calls refresh(false), while the retry text and the first load call
        // refresh() with its default argument.
        binding.refreshLayout.setRefreshHeader(SpaxRefreshHeader(this@PartyLobbyActivity))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh(false)
        }
        // The toast sits below textFourth, offset by divider height + 37dp + 8dp. At density 3
        // with a 3px divider, that is 3 + 111 + 24 = 138px.
        topWarningToast =
            TopToast(this, { binding.textFourth }, { binding.dividerView.height + dpToPx(37f) + dpToPx(8f) })
        roomAdapter = PartyLobbyRoomAdapter { room ->
            SensorsTracker.getInstance().trackSocialPartyClickAgain("lobby_room_list_join")
            showJoinDialog(room)
        }
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // Headers go in before the adapter is attached. updateFloatingBar treats position 0 as the
        // lobby header, so that header must stay the first one added.
        addHeaderViews()
        binding.recyclerView.adapter = roomAdapter
        // Recomputes the pinned section bar on every scroll.
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                updateFloatingBar()
            }
        })
    }

    private fun addHeaderViews() {
        val headerView = PartyLobbyHeaderView(this).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight
            )
        }
        headerView.setOnQuickMatchClick {
            quickMatch()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Inflated without a parent, so layout params are set here. Height is 48 × 0.846 =
        // 40.608dp, which is 122px at density 3.
        val sectionView = LayoutInflater.from(this).inflate(R.layout.item_party_lobby_room_header, null, false)
        sectionView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(48f * 0.846f)
        )
        sectionView.findViewById<TextView>(R.id.textRoomsTitle).paint.isFakeBoldText = true
        roomAdapter.addHeaderView(headerView)
        roomAdapter.addHeaderView(sectionView)
    }

    /**
     * Rounds half up by adding 0.5 before truncation, e.g. 37dp at density 3 gives 111.5, which
     * becomes 111px.
     */
    private fun dpToPx(dp: Float): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    private val headerRatio = 0.846f
    /**
     * Lazy, so resources are read only after the activity has a context. 224 × 0.846 = 189.504dp,
     * which is 379px at density 2.
     */
    private val headerHeightLazy = lazy { dpToPx(224f * headerRatio) }
    private val headerHeight: Int get() = headerHeightLazy.value

    // Shows the pinned section header once the lobby header has scrolled out of view.
    private fun updateFloatingBar() {
        // Without a layout manager or a visible list, there is nothing to pin, so the bar is
        // hidden.
        if (!::layoutManager.isInitialized || binding.recyclerView.isVisible.not()) {
            binding.hotHeader.root.isVisible = false
            return
        }
        val lm = layoutManager
        val headerView = lm.findViewByPosition(0)
        val firstVisible = lm.findFirstVisibleItemPosition()
        // The header counts as gone once its top reaches −headerHeight. With headerHeight 379, a
        // top of −379 shows the bar and −200 does not. If position 0 is not laid out, the bar
        // shows only when a later item is the first one visible.
        val headerOut = headerView?.let { it.top <= -headerHeight } ?: (firstVisible > 0)
        binding.hotHeader.root.isVisible = headerOut
    }

    private fun quickMatch() {
        SensorsTracker.getInstance().trackSocialPartyClickAgain("lobby_quick_match")
        // A null candidate means there is no room to join, so the user gets a toast and no dialog
        // opens.
        val candidate = viewModel.findAvailableRoom()
        if (candidate == null) {
            showWarningToast("暂无可加入房间")
            return
        }
        showJoinDialog(candidate)
    }

    private fun observeViewModel() {
        // LobbyEmpty shows the loading layout. Any other state type is ignored.
        viewModel.state.observe(this) { state ->
            when (state) {
                LobbyState.LobbyEmpty -> showLoading()
                is LobbyState.Content -> updateRoomList(state.rooms)
                is LobbyState.Error -> showRoomsWithToast(state.message, state.rooms)
                else -> Unit
            }
        }
        // The blocking load dialog covers the join request: it is shown on Loading and hidden on
        // both Success and Error. A blank error text is replaced with a default.
        viewModel.events.observe(this) { state ->
            when (state) {
                PartyLobbyState.Loading -> showLoadDialog()
                is PartyLobbyState.Success -> {
                    dismissLoadDialog()
                    handleJoinResult(state)
                }

                is PartyLobbyState.Error -> {
                    dismissLoadDialog()
                    showWarningToast(state.message.ifBlank { "加入房间失败" })
                }

                null -> Unit
            }
        }
    }

    private fun showJoinDialog(room: PartyRoomInfoBean) {
        // A new dialog is built on each tap. Request code 4208 must match the check in
        // onRequestPermissionsResult.
        joinDialog = PartyJoinImageEditorDialog(
            activity = this,
            room = room,
            preferences = null,
            loadPreferencesFromServer = true,
            cameraTabClickPosition = "join_panel_camera",
            onCameraPermissionRequired = { dialog ->
                joinDialog = dialog
                ActivityCompat.requestPermissions(
                    this,
                    PartyJoinImageEditorDialog.CAMERA_PERMISSIONS,
                    4208
                )
            },
            onCameraPermissionHint = { message ->
                showWarningToast(message)
            },
            onConfirmEnter = { selection ->
                viewModel.submitSelection(selection)
            }
        )
        joinDialog?.showEditor()
    }

    private fun handleJoinResult(result: PartyLobbyState.Success) {
        val data = result.result
        // Without trtc info the join cannot go on: a toast is shown and the method returns,
        // leaving the dialog open.
        val trtc = data.trtc ?: return showWarningToast("房间信息异常")
        // Falls back to the requested id when the server room number is null or blank. With server
        // "" and requested "A1", roomNo is "A1", and the reassignment toast is skipped.
        val roomNo = data.room?.roomNo?.takeIf { it.isNotBlank() } ?: result.requestedRoomId
        val sessionId = data.member?.sessionId.orEmpty()
        if (roomNo.isNullOrBlank() || sessionId.isBlank()) {
            showWarningToast("房间信息异常")
            return
        }
        // The dialog is closed only after the room number and session id have passed the checks.
        joinDialog?.dismissDialog()
        joinDialog = null
        // A different room number means the server put the user in another room than the one
        // requested.
        if (result.requestedRoomId != roomNo) {
            showWarningToast("房间已满，将为您分配新房间")
        }
        // Only an explicit 0 turns music off. Missing preferences or a null value leave it on.
        val isBgmEnabled = data.preferences?.bgmEnabled != 0
        PartyRoomActivity.start(
            context = this,
            roomId = roomNo,
            sessionId = sessionId,
            trtcInfo = trtc,
            entryParams = result.entryParams,
            initialBgmEnabled = isBgmEnabled
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateRoomList(rooms: List<PartyRoomInfoBean>) {
        // Every list result clears the toast, ends any pull-to-refresh and hides the loading
        // layout.
        clearToast()
        binding.refreshLayout.finishRefresh()
        binding.layoutThird.isVisible = false
        // With no rooms, the list and pinned bar are hidden and the empty layout is shown, with
        // the retry text hidden.
        if (rooms.isEmpty()) {
            binding.hotHeader.root.isVisible = false
            roomAdapter.setNewData(mutableListOf())
            binding.recyclerView.isVisible = false
            binding.layoutFirst.isVisible = true
            binding.textFirst.text = "暂无可加入房间"
            binding.textThird.isVisible = false
            return
        }
        binding.layoutFirst.isVisible = false
        binding.recyclerView.isVisible = true
        roomAdapter.setNewData(rooms.toMutableList())
        // Posted so the pinned bar is judged after the new rows are laid out.
        binding.recyclerView.post {
            updateFloatingBar()
        }
    }

    private fun showLoading() {
        clearToast()
        binding.hotHeader.root.isVisible = false
        binding.layoutThird.isVisible = true
        binding.recyclerView.isVisible = false
        binding.layoutFirst.isVisible = false
    }

    private fun showLoadDialog() {
        LoadDialog.showLoading(supportFragmentManager)
    }

    private fun dismissLoadDialog() {
        LoadDialog.hideLoading(supportFragmentManager)
    }

    private fun showRoomsWithToast(message: String, rooms: List<PartyRoomInfoBean>) {
        // Marks the refresh as failed but still shows the rooms carried by the error state, then
        // explains with a toast whose default text is used when the message is blank.
        binding.refreshLayout.finishRefresh(false)
        binding.layoutThird.isVisible = false
        binding.layoutFirst.isVisible = false
        binding.recyclerView.isVisible = true
        roomAdapter.setNewData(rooms.toMutableList())
        binding.recyclerView.post {
            updateFloatingBar()
        }
        showWarningToast(message.ifBlank { "网络不稳定" })
    }

    private fun showWarningToast(message: String) {
        // Cancels any pending hide of layoutSecond and hides it, so only the top toast is visible.
        binding.layoutSecond.removeCallbacks(hideToastTask)
        binding.layoutSecond.isVisible = false
        topWarningToast.showMessage(message)
    }

    private fun clearToast() {
        binding.layoutSecond.removeCallbacks(hideToastTask)
        binding.layoutSecond.isVisible = false
        // Guarded because the toast is a lateinit created in initViews.
        if (::topWarningToast.isInitialized) {
            topWarningToast.dismiss()
        }
    }

    private val hideToastTask = Runnable { binding.layoutSecond.isVisible = false }

    /**
     * Closes the dialogs and the toast, and removes the queued callback from the view. The
     * lateinit guards cover teardown before initViews has run.
     */
    override fun onDestroy() {
        joinDialog?.dismissDialog()
        joinDialog = null
        dismissLoadDialog()
        if (::topWarningToast.isInitialized) {
            topWarningToast.dismiss()
        }
        if (::binding.isInitialized) {
            binding.layoutSecond.removeCallbacks(hideToastTask)
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as after a cancelled request, counts as denied, as does any
        // single denial.
        if (requestCode == 4208) {
            joinDialog?.onCameraPermissionResult(
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PartyLobbyActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PartyLobbyActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PartyLobbyActivity::class.java.name)
        super.onResume()
        // Lets the dialog update itself after returning from another screen, such as the
        // permission prompt.
        joinDialog?.refreshOnResume()
        // Later resumes refresh through refresh(false), the same path as pull-to-refresh.
        if (hasResumed) {
            viewModel.refresh(false)
        } else {
            hasResumed = true
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PartyLobbyActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PartyLobbyActivity::class.java.name)
        super.onStop()
    }
}
