/*
 * Runs a party room screen. It reads the room, session, TRTC and entry details from the launching
 * intent, builds a PartyBGMPlayer and asks TrtcRoomController to enter the room, then reacts to
 * PartyRoomViewModel LiveData and to controller callbacks. The 18-slot seat list is shared state.
 * Seat updates, the self member's mic and camera toggles, and remote video or audio availability
 * each rewrite it or the muted and remote-video sets, then post refreshRemoteVideos to attach
 * views to the visible page. Camera and BGM changes are saved through ApiManager and rolled back
 * locally if the call fails. Leaving ends in exitRoom, which tears down media only once.
 */
package com.branenex.client.views.party.room

import android.Manifest
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.api.ApiManager
import app.api.ResponseCallback
import app.presenter.ActivityPresenter
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPartyRoomBinding
import com.branenex.client.views.party.adapter.PartyRoomSeatPageAdapter
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.branenex.client.views.party.bean.PartyRoomMemberBean
import com.branenex.client.views.party.bean.PartyRoomPreferencesBean
import com.branenex.client.views.party.bean.PartyRoomTRTCBean
import com.branenex.client.views.party.join.PartyJoinImageEditorDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import ui.toast.TopToast
import party.dialog.NetworkReconnectDialog
import party.dialog.LeaveConfirmDialog
import party.dialog.PartyMemberDialog
import party.state.PartyBGMPlayer
import party.state.PartyRoomSeatDisplay
import app.util.SensorsTracker
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

/**
 * Implements TrtcRoomController.RoomListener so the controller created in initData reports room
 * entry, remote media availability and errors back here. The two availability callbacks switch
 * onto the UI thread with runOnUiThread before touching seats or views.
 */
@QAPMInstrumented
class PartyRoomActivity : BaseModelActivity<ActivityPresenter>(), TrtcRoomController.RoomListener {
    companion object {
        /**
         * Intent keys written by start and read back in readIntentExtras; both sides must use the
         * same constants.
         */
        private const val EXTRA_ROOM_ID = "party_room_id"
        private const val EXTRA_SESSION_ID = "party_session_id"
        private const val EXTRA_TRTC = "party_trtc_info"
        private const val EXTRA_ENTRY = "party_entry_params"
        private const val EXTRA_INITIAL_BGM_ENABLED = "party_initial_bgm_enabled"
        /**
         * Request codes that tell the three permission flows apart in onRequestPermissionsResult:
         * camera at entry, camera from the join dialog, and microphone from the mic button.
         */
        private const val REQ_CAMERA = 6001
        private const val REQ_JOIN_CAMERA = 6002
        private const val REQ_MIC = 6003
        /**
         * parseTimestamp tries these patterns in list order and keeps the first one that parses,
         * so reordering them can change which pattern wins.
         */
        private val DATE_FORMATS = listOf("", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss")

        /**
         * The two beans go in as extras that readIntentExtras reads with getSerializableExtra and
         * a safe cast. A bean that comes back as another type turns into null for TRTC, or into
         * default entry params.
         */
        fun start(
            context: Context,
            roomId: String,
            sessionId: String,
            trtcInfo: PartyRoomTRTCBean,
            entryParams: PartyRoomEntryParams,
            initialBgmEnabled: Boolean,
        ) {
            context.startActivity(
                Intent(context, PartyRoomActivity::class.java)
                    .putExtra(EXTRA_ROOM_ID, roomId)
                    .putExtra(EXTRA_SESSION_ID, sessionId)
                    .putExtra(EXTRA_TRTC, trtcInfo)
                    .putExtra(EXTRA_ENTRY, entryParams)
                    .putExtra(EXTRA_INITIAL_BGM_ENABLED, initialBgmEnabled)
            )
        }
    }

    /**
     * The binding is assigned in setViewBinding. viewModel and trtcManager are assigned at the
     * start of initData.
     */
    private lateinit var binding: ActivityPartyRoomBinding
    private lateinit var viewModel: PartyRoomViewModel
    private lateinit var trtcManager: TrtcRoomController
    /**
     * Created only in readIntentExtras, after the observers are registered, so the BGM observers
     * and onEnterRoomResult check isInitialized before using it.
     */
    private lateinit var bgmManager: PartyBGMPlayer
    private lateinit var seatPagerAdapter: PartyRoomSeatPageAdapter
    private var topWarningToast: TopToast? = null
    /**
     * Starts off and changes only through setMicEnabled or a denied microphone request.
     * cameraEnabled is seeded from the entry params in readIntentExtras.
     */
    private var micEnabled = false
    private var cameraEnabled = false
    /**
     * Set once by exitRoom. It stops a second exit, keeps the idle reminder from reopening, and
     * tells onDestroy that media teardown already happened.
     */
    private var exited = false
    /**
     * Always 0 or 1, clamped in onPageSelected. Multiplied by 9, it gives the first seat index of
     * the visible page.
     */
    private var pageIndex = 0
    private var memberListDialog: PartyMemberDialog? = null
    private var leaveDialog: LeaveConfirmDialog? = null
    private var idleReminder: NetworkReconnectDialog? = null
    private var joinDialog: PartyJoinImageEditorDialog? = null
    private var roomInfo: PartyRoomInfoBean? = null
    /**
     * True while a join-selection save is in flight, so repeated confirms from the dialog are
     * ignored until the server answers.
     */
    private var joinPending = false
    /**
     * Empty until the first memberSlots update, so selfIndex returns -1 before then. After that it
     * always holds exactly 18 entries from padSeats.
     */
    private var seats: List<PartyRoomSeatDisplay> = emptyList()
    /**
     * User ids the controller last reported as having remote video. Insertion order is kept for
     * resubscribeRemoteVideos.
     */
    private val remoteVideoUserIds = linkedSetOf<String>()
    /**
     * User ids shown as muted. The adapter receives a copy as filter keys each time this set
     * changes.
     */
    private val mutedUserIds = linkedSetOf<String>()
    private var resumed = true
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held as one Runnable instance so removeCallbacks can cancel exactly the pending 30-second
     * idle check.
     */
    private val idleCheckTask = Runnable { checkIdleTimeout() }

    /**
     * No layout id is supplied here; setViewBinding inflates ActivityPartyRoomBinding and sets it
     * as the content view.
     */
    override fun getLayoutId(): Int = -1

    /**
     * Order matters here. trtcManager must exist before readIntentExtras builds bgmManager, whose
     * provider calls into it. The views and observers are ready before enterRoom starts producing
     * room state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[PartyRoomViewModel::class.java]
        trtcManager = TrtcRoomController(this, this)
        initViews()
        observeViewModel()
        readIntentExtras()
        SensorsTracker.getInstance().trackSocialPartyPageView("room")
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.actionBarId)
            .statusBarDarkFont(false)
            .init()
    }

    override fun supportToolbar(): Boolean = false

    override fun supportBack(): Boolean = false

    override fun isReloadSplash(): Boolean = false

    override fun newPresent(): ActivityPresenter = ActivityPresenter()

    override fun setViewBinding(): Boolean {
        binding = ActivityPartyRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    /**
     * The seat adapter's views are always cleared. The controller and BGM are stopped here only
     * when exitRoom has not already stopped them, so neither is torn down twice.
     */
    override fun onDestroy() {
        leaveDialog?.dismiss()
        leaveDialog = null
        joinDialog?.dismissDialog()
        joinDialog = null
        mainHandler.removeCallbacks(idleCheckTask)
        idleReminder?.dismiss()
        idleReminder = null
        seatPagerAdapter.clearViews()
        if (!exited) {
            trtcManager.destroy()
            bgmManager.stop()
        }
        super.onDestroy()
    }

    private fun initViews() {
        binding.roomNameText.paint.isFakeBoldText = true
        binding.memberListButton.paint.isFakeBoldText = true
        // When there is no anchor to use, the toast is placed below the nickname view plus 45 dp.
        // At density 3 that is the nickname height plus 111 + 24 px.
        topWarningToast =
            TopToast(
                activity = this,
                anchorViewProvider = { binding.roomNameText },
                fallbackYOffsetProvider = { binding.nicknameView.height + dpToPx(37f) + dpToPx(8f) },
            )
        binding.leaveButton.setOnClickListener {
            onLeaveClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.memberListButton.setOnClickListener {
            openMemberList()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The analytics event is named for the requested state before setMicEnabled runs. The
        // actual state may wait for a permission result.
        binding.micButton.setOnClickListener {
            val nextEnabled = !micEnabled
            SensorsTracker.getInstance().trackSocialPartyClickAgain(
                if (nextEnabled) "Room_Page_Enable_Mic" else "Room_Page_Disable_Mic"
            )
            setMicEnabled(nextEnabled)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.cameraButton.setOnClickListener {
            val nextEnabled = !cameraEnabled
            SensorsTracker.getInstance().trackSocialPartyClickAgain(
                if (nextEnabled) "Room_Page_Enable_Camera" else "Room_Page_Disable_Camera"
            )
            setCameraEnabled(nextEnabled)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.exitButton.setOnClickListener {
            onLeaveClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The button's selected state mirrors bgmManager.isMuted, so a selected button means the
        // music is muted.
        binding.bgmButton.setOnClickListener {
            val nextMuted = !bgmManager.isMuted
            SensorsTracker.getInstance().trackSocialPartyClickAgain(
                if (nextMuted) "Room_Page_Disable_BGM" else "Room_Page_Enable_BGM"
            )
            toggleBgm(nextMuted)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        seatPagerAdapter = PartyRoomSeatPageAdapter(this)
        binding.seatPager.adapter = seatPagerAdapter
        // With only two seat pages, a limit of 2 keeps both pages instantiated while either one is
        // shown.
        binding.seatPager.offscreenPageLimit = 2
        binding.seatPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this)
                // There are two pages of nine seats, so the position is clamped to 0..1. Analytics
                // receives the page number counted from 1.
                pageIndex = position.coerceIn(0, 1)
                seatPagerAdapter.setCurrentPage(pageIndex)
                updatePageIndicator(pageIndex)
                SensorsTracker.getInstance().trackSocialPartyRoomMemberSwitch(pageIndex + 1)
                // Posted so the adapter has applied the new current page before video views are
                // attached to the seats on it.
                binding.seatPager.post { refreshRemoteVideos() }
                QAPMActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        setupPageIndicator()
    }

    /**
     * Builds two dots. The first starts 12 dp wide as the active one; the other is 5 dp wide with
     * a 5 dp start margin.
     */
    private fun setupPageIndicator() {
        binding.pageIndicator.removeAllViews()
        for (i in 0 until 2) {
            val dot = View(this)
            val params = LinearLayout.LayoutParams(
                if (i == 0) dpToPx(12f) else dpToPx(5f),
                dpToPx(5f),
            )
            if (i > 0) params.marginStart = dpToPx(5f)
            params.gravity = Gravity.CENTER_VERTICAL
            binding.pageIndicator.addView(dot, params)
        }
        updatePageIndicator(0)
    }

    /**
     * Resizes and recolours every dot on each call. A pos outside 0..childCount-1 leaves all dots
     * inactive.
     */
    private fun updatePageIndicator(pos: Int) {
        val count = binding.pageIndicator.childCount
        for (i in 0 until count) {
            val dot = binding.pageIndicator.getChildAt(i)
            val isActive = i == pos
            val params = dot.layoutParams as LinearLayout.LayoutParams
            params.width = if (isActive) dpToPx(12f) else dpToPx(5f)
            params.height = dpToPx(5f)
            dot.layoutParams = params
            dot.setBackgroundResource(
                if (isActive) R.drawable.party_room_page_indicator_active
                else R.drawable.party_room_page_indicator_inactive,
            )
        }
    }

    private fun observeViewModel() {
        viewModel.roomState.observe(this) { state ->
            when (state) {
                is RoomState.Content -> {
                    binding.loadingView.visibility = View.GONE
                    roomInfo = state.room
                    // A null or blank room name is shown as an empty string rather than the
                    // literal "null".
                    binding.roomNameText.text = state.room?.roomName?.takeIf { it.isNotBlank() } ?: ""
                }

                is RoomState.Error -> {
                    binding.loadingView.visibility = View.GONE
                    // Error toasts are held back while the reconnect dialog is up, so they do not
                    // pile on top of it.
                    if (idleReminder?.isShowing() != true) {
                        showWarningToast(state.message)
                    }
                }

                RoomState.RoomEmpty -> {
                    binding.loadingView.visibility = View.VISIBLE
                }

                else -> Unit
            }
        }
        // Seats are padded to 18 before comparing. changed is worked out against the previous list
        // before seats is replaced.
        viewModel.memberSlots.observe(this) { slots ->
            val nextSeats = padSeats(slots)
            // seatKey ignores cameraStatus. Because of that, any update refreshes video while the
            // visible page holds a camera-mode member, even when no seat key changed.
            val changed = hasSeatsChanged(seats, nextSeats) || hasCameraOnPage(nextSeats)
            seats = nextSeats
            // Re-applies the self mute state, because the self user id can only be found once
            // seats contain the self member.
            refreshMicState()
            syncSelfCameraPermission()
            seatPagerAdapter.setSeats(nextSeats)
            // 座位布局或当前页摄像头变化时重新同步视频
            if (changed) {
                binding.seatPager.post { refreshRemoteVideos() }
            }
        }
        viewModel.emojiList.observe(this) { emojis ->
            showEmojiPanel(emojis)
        }
        viewModel.emojiEvent.observe(this) { emoji ->
            showEmojiFloating(emoji ?: return@observe)
        }
        viewModel.memberCount.observe(this) { count ->
            binding.memberListButton.text = "$count"
        }
        // Each tick makes the adapter rebind every page, so time-based seat content stays current.
        viewModel.tick.observe(this) { seatPagerAdapter.rebindAllPages() }
        // Member list states are only applied while a dialog instance exists; openMemberList
        // creates it on first use.
        viewModel.memberListState.observe(this) { state ->
            val dialog = memberListDialog ?: return@observe
            when (state) {
                MemberState.MembersEmpty -> dialog.showLoading()
                is MemberState.Error -> dialog.showEmptyMessage(state.message)
                is MemberState.Content -> dialog.setMembers(state.members)
                else -> Unit
            }
        }
        viewModel.vitals.observe(this) { vital ->
            memberListDialog?.updateMember(vital.userId, vital.calorie, vital.durationSeconds, vital.heartRate)
        }
        // When the grid finishes loading and the member dialog is open, the member list is
        // reloaded with false passed to refreshMembers.
        viewModel.gridLoaded.observe(this) {
            val dialog = memberListDialog ?: return@observe
            if (dialog.isShowing()) viewModel.refreshMembers(false)
        }
        // Every emission finishes the activity. A non-blank message is shown first.
        viewModel.toast.observe(this) { message ->
            if (!message.isNullOrBlank()) showWarningToast(message)
            finish()
        }
        // true opens the reconnect dialog and starts the timeout. false closes it and reloads room
        // info if it had been visible.
        viewModel.reconnecting.observe(this) { reconnecting ->
            if (reconnecting) {
                scheduleIdleReminder()
            } else {
                stopIdleReminder(refreshRoom = true)
            }
        }
        viewModel.roomInfo.observe(this) { payload ->
            if (::bgmManager.isInitialized) {
                bgmManager.onRoomInfo(payload.room, payload.serverTime)
            }
        }
        viewModel.bgmTrackState.observe(this) { state ->
            if (::bgmManager.isInitialized) {
                bgmManager.onBgmChanged(state.track)
            }
        }
    }

    /**
     * Missing extras become an empty room and session id, a null TRTC bean and default entry
     * params. BGM defaults to enabled.
     */
    private fun readIntentExtras() {
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID).orEmpty()
        val sessionId = intent.getStringExtra(EXTRA_SESSION_ID).orEmpty()
        val trtc = intent.getSerializableExtra(EXTRA_TRTC) as? PartyRoomTRTCBean
        val entry = intent.getSerializableExtra(EXTRA_ENTRY) as? PartyRoomEntryParams
            ?: PartyRoomEntryParams()
        val initialBgmEnabled = intent.getBooleanExtra(EXTRA_INITIAL_BGM_ENABLED, true)
        // The audio effect manager is supplied through a lambda, so the player asks trtcManager
        // for it only when it needs it.
        bgmManager = PartyBGMPlayer(
            initialEnabled = initialBgmEnabled,
            audioEffectManagerProvider = { trtcManager.getAudioEffectManager() },
        )
        binding.bgmButton.isSelected = bgmManager.isMuted
        // Taken from the entry params even without camera permission. syncSelfCameraPermission
        // corrects it once seats arrive.
        cameraEnabled = entry.cameraStatus
        updateToggleStates()
        // The view model always receives the entry request. The TRTC room is entered only when
        // both a non-blank room id and TRTC info are present.
        viewModel.enterRoom(roomId, sessionId, trtc, entry)
        requestCameraIfNeeded(entry.cameraStatus)
        if (roomId.isNotBlank() && trtc != null) {
            trtcManager.enterRoom(roomId, trtc)
        } else {
            showWarningToast("")
        }
    }

    /**
     * Rebuilds the panel from scratch. Entries are trimmed and blank ones dropped, so the 1-based
     * index sent to analytics is the position among the remaining buttons, each of equal weight.
     */
    private fun showEmojiPanel(emojis: List<String>) {
        binding.emojiMask.alpha = 1f
        binding.emojiPanel.alpha = 1f
        binding.emojiPanel.removeAllViews()
        emojis.map { it.trim() }.filter { it.isNotBlank() }.forEachIndexed { index, emoji ->
            val item = TextView(this)
            item.text = emoji
            item.textSize = 17f
            item.setTextColor(0xFFFFFFFF.toInt())
            item.gravity = Gravity.CENTER
            item.alpha = 1f
            item.setOnClickListener {
                // The floating emoji is shown locally at once, without waiting for sendEmoji to
                // echo back through emojiEvent.
                item.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                viewModel.sendEmoji(emoji)
                showEmojiFloating(emoji)
                SensorsTracker.getInstance().trackSocialPartyClickAgain("Room_Page_Emoji_${index + 1}")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.emojiPanel.addView(
                item,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                },
            )
        }
    }

    /**
     * Positions depend on the root size, so if the root has not been laid out yet the call
     * re-posts itself until width and height are positive.
     */
    private fun showEmojiFloating(emoji: String) {
        if (emoji.isBlank()) return
        val root = binding.root as? ViewGroup ?: return
        if (root.width <= 0 || root.height <= 0) {
            root.post { showEmojiFloating(emoji) }
            return
        }
        val size = dpToPx(128f)
        val view = TextView(this)
        view.text = emoji
        view.textSize = 64f
        view.setTextColor(0xFFFFFFFF.toInt())
        view.gravity = Gravity.CENTER
        view.alpha = 1f
        view.scaleX = 0.18f
        view.scaleY = 0.18f
        root.addView(view, FrameLayout.LayoutParams(size, size))
        val half = size / 2f
        // The start point is near the centre, shifted down by 14% of the root height plus random
        // jitter. For a 2340 px tall root, startY is 1497.6 plus a value from -20 to 32.
        val startX = root.width / 2f + randomInRange(-120f, 120f)
        val startY = root.height / 2f + root.height * 0.14f + randomInRange(-20f, 32f)
        // x and y set the view's top-left corner, so half the 128 dp box is subtracted to centre
        // the emoji on the start point.
        view.x = startX - half
        view.y = startY - half
        // The emoji first pops from 0.18 to 1.46 scale in 340 ms; the overshoot interpolator makes
        // it bounce past the target.
        val scaleAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.18f, 1.46f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.18f, 1.46f),
            )
            duration = 340L
            interpolator = OvershootInterpolator(2f)
        }
        // 纵向飞行距离：从起点飞出屏幕顶部
        val travel = startY + size
        // Over 2800 ms the emoji wobbles sideways with random offsets at each quarter and rises
        // 28%, 52% and 76% of travel. With startY 1500 and size 384, the first quarter ends at y =
        // 1500 − 527.5 − 192 ≈ 780, and the last frame puts it at −576, fully above the screen.
        val pathAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofKeyframe(
                        "x",
                        Keyframe.ofFloat(0f, startX - half),
                        Keyframe.ofFloat(0.25f, startX + randomInRange(-150f, 150f) - half),
                        Keyframe.ofFloat(0.50f, startX + randomInRange(-210f, 210f) - half),
                        Keyframe.ofFloat(0.75f, startX + randomInRange(-190f, 190f) - half),
                        Keyframe.ofFloat(1f, startX + randomInRange(-150f, 150f) - half),
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        "y",
                        Keyframe.ofFloat(0f, startY - half),
                        Keyframe.ofFloat(0.25f, startY - 0.28f * travel - half),
                        Keyframe.ofFloat(0.50f, startY - 0.52f * travel - half),
                        Keyframe.ofFloat(0.75f, startY - travel * 0.76f - half),
                        Keyframe.ofFloat(1f, -size - half),
                    ),
                ),
            )
            duration = 2800L
            interpolator = LinearInterpolator()
        }
        // The pop and the flight run one after the other. The listener removes the TextView when
        // the whole sequence ends, so finished emojis do not build up in the root.
        AnimatorSet().apply {
            playSequentially(scaleAnimator, pathAnimator)
            addListener(RemoveViewOnEnd(root, view))
        }.start()
    }

    /**
     * Returns a uniform value from min up to but not including max, because nextFloat is in [0,
     * 1).
     */
    private fun randomInRange(min: Float, max: Float): Float = min + Random.nextFloat() * (max - min)

    /**
     * Detaches the animated view from its parent when the animator ends.
     */
    private class RemoveViewOnEnd(private val root: ViewGroup, private val view: View) : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            root.removeView(view)
        }
    }

    /**
     * Turning the camera on without permission does not request it here. The toggle goes back to
     * off and the join image editor opens at index 0 to handle the camera choice. With permission,
     * the seat and the server are updated first and the preview is posted.
     */
    private fun setCameraEnabled(enabled: Boolean) {
        if (enabled) {
            if (!hasPermission(Manifest.permission.CAMERA)) {
                cameraEnabled = false
                updateToggleStates()
                showJoinImageEditor(0)
                return
            }
            cameraEnabled = true
            updateSelfCameraStatus(true)
            notifyCameraStatus(true)
            binding.seatPager.post { startLocalPreview() }
        } else {
            cameraEnabled = false
            updateSelfCameraStatus(false)
            notifyCameraStatus(false)
            trtcManager.stopLocalPreview()
        }
        updateToggleStates()
    }

    /**
     * Replaces the self seat with a copied member, so the adapter gets a new object instead of a
     * mutated one. Nothing happens when the self member is not seated.
     */
    private fun updateSelfCameraStatus(enabled: Boolean) {
        val selfIndex = selfIndex()
        if (selfIndex < 0) return
        val nextSeats = seats.toMutableList()
        val old = nextSeats[selfIndex]
        val member = old.member?.copy() ?: return
        member.cameraStatus = enabled
        member.enterMode = if (enabled) "camera" else "avatar"
        nextSeats[selfIndex] = PartyRoomSeatDisplay(member, old.index)
        seats = nextSeats
        seatPagerAdapter.setSeats(nextSeats)
    }

    /**
     * Gender and equipment code come from the seated self member, or from the entry params when
     * self is not seated yet.
     */
    private fun notifyCameraStatus(enabled: Boolean) {
        val self = findSelfMember()
        val gender = self?.gender ?: viewModel.getEntryParams().gender
        val equipmentCode = self?.equipmentCode ?: viewModel.getEntryParams().equipmentCode
        ApiManager.getInstance().savePartyPreferences(
            viewModel.currentRoomId,
            gender,
            equipmentCode,
            enabled,
            null,
            if (enabled) "camera" else "avatar",
            object : ResponseCallback<Any> {
                override fun onSucceed(code: Int, msg: String?, data: Any?) = Unit

                // Everything the caller did for the requested state is reversed: the flag, the
                // seat, and the preview, which is stopped or restarted.
                override fun onFailed(code: Int, msg: String?, data: Any?) {
                    // 请求失败时回滚本地摄像头状态
                    cameraEnabled = !enabled
                    updateSelfCameraStatus(!enabled)
                    if (enabled) {
                        trtcManager.stopLocalPreview()
                    } else {
                        binding.seatPager.post { startLocalPreview() }
                    }
                    updateToggleStates()
                    showWarningToast(msg ?: "设置摄像头失败")
                }
            },
        )
    }

    /**
     * Enabling without RECORD_AUDIO only requests the permission and returns. The REQ_MIC result
     * calls this method again on grant.
     */
    private fun setMicEnabled(enabled: Boolean) {
        if (enabled && !hasPermission(Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQ_MIC,
            )
            return
        }
        micEnabled = enabled
        trtcManager.setLocalAudioEnabled(enabled)
        // Keeps the seat mute indicator in step with the local mic. setUserMuted does nothing
        // while the self user id is still blank.
        setUserMuted(getSelfUserId(), muted = !enabled)
        updateToggleStates()
    }

    /**
     * The dialog is created once and reused. Tapping while it is already showing neither reloads
     * nor re-shows it.
     */
    private fun openMemberList() {
        SensorsTracker.getInstance().trackSocialPartyClickAgain("Room_Page_Member_List")
        val dialog = memberListDialog ?: PartyMemberDialog(this).also { memberListDialog = it }
        if (dialog.isShowing()) return
        dialog.show()
        dialog.showLoading()
        viewModel.refreshMembers()
    }

    /**
     * The mute change is applied before the server call, and previous is kept so onFailed can put
     * back the earlier state.
     */
    private fun toggleBgm(muted: Boolean) {
        val previous = bgmManager.isMuted
        bgmManager.setMuted(muted)
        binding.bgmButton.isSelected = bgmManager.isMuted
        val self = findSelfMember()
        val gender = self?.gender ?: viewModel.getEntryParams().gender
        val equipmentCode = self?.equipmentCode ?: viewModel.getEntryParams().equipmentCode
        ApiManager.getInstance().setPartyPreferences(
            viewModel.currentRoomId,
            gender,
            equipmentCode,
            null,
            !muted,
            object : ResponseCallback<Any> {
                override fun onSucceed(code: Int, msg: String?, data: Any?) = Unit

                override fun onFailed(code: Int, msg: String?, data: Any?) {
                    bgmManager.setMuted(previous)
                    binding.bgmButton.isSelected = bgmManager.isMuted
                    showWarningToast(msg.orEmpty())
                }
            },
        )
    }

    /**
     * The editor needs room info. Without it, a toast is shown, a room info reload is started and
     * nothing opens. Any earlier dialog is dismissed and replaced.
     */
    private fun showJoinImageEditor(defaultSelectedIndex: Int) {
        val info = buildRoomInfo() ?: run {
            showWarningToast("")
            viewModel.loadRoomInfo()
            return
        }
        joinDialog?.dismissDialog()
        joinDialog =
            PartyJoinImageEditorDialog(
                activity = this,
                room = info,
                preferences = buildPreferences(),
                titleOverride = "选择派对形象",
                defaultSelectedIndex = defaultSelectedIndex,
                cameraTabClickPosition = "Join_Room_Panel_Camera",
                onCameraPermissionRequired = { dialog ->
                    this.joinDialog = dialog
                    ActivityCompat.requestPermissions(
                        this,
                        PartyJoinImageEditorDialog.CAMERA_PERMISSIONS,
                        REQ_JOIN_CAMERA,
                    )
                },
                onCameraPermissionHint = { showWarningToast(it) },
                onConfirmEnter = { result -> submitJoinSelection(result) },
            )
        joinDialog?.showEditor()
    }

    /**
     * Prefers the loaded room. Otherwise it builds a minimal room from the current id, the
     * displayed name, and the member count or the number of occupied seats. It returns null only
     * when there is no room id.
     */
    private fun buildRoomInfo(): PartyRoomInfoBean? {
        roomInfo?.let { return it }
        val roomId = viewModel.currentRoomId.takeIf { it.isNotBlank() } ?: return null
        return PartyRoomInfoBean().apply {
            roomNo = roomId
            roomName = binding.roomNameText.text?.toString()?.takeIf { it.isNotBlank() } ?: ""
            totalMemberCount = viewModel.memberCount.value ?: seats.count { it.member != null }
        }
    }

    /**
     * A failed selection, a blank room id or a save already in flight stops here before any
     * request is sent.
     */
    private fun submitJoinSelection(result: PartyJoinImageEditorDialog.JoinSelection) {
        if (joinPending) return
        if (!result.isSuccess) {
            showWarningToast(result.errorMessage.orEmpty())
            return
        }
        val roomId = viewModel.currentRoomId
        if (roomId.isBlank()) {
            showWarningToast("")
            return
        }
        val self = findSelfMember()
        val cameraStatus = result.cameraStatus
        // Camera mode keeps the existing gender and equipment code, and the request sends null for
        // both through takeIf. For example, cameraStatus true gives gender.takeIf { false } =
        // null. Avatar mode sends the dialog's choices.
        val gender = if (cameraStatus) self?.gender ?: viewModel.getEntryParams().gender else result.gender
        val equipmentCode =
            if (cameraStatus) self?.equipmentCode ?: viewModel.getEntryParams().equipmentCode else result.equipmentCode
        joinPending = true
        ApiManager.getInstance().savePartyPreferences(
            roomId,
            gender.takeIf { !cameraStatus },
            equipmentCode.takeIf { !cameraStatus },
            cameraStatus,
            null,
            if (cameraStatus) "camera" else "avatar",
            object : ResponseCallback<Any> {
                override fun onSucceed(code: Int, msg: String?, data: Any?) {
                    joinPending = false
                    joinDialog?.dismissDialog()
                    joinDialog = null
                    updateSelfMemberState(cameraStatus, gender, equipmentCode)
                }

                override fun onFailed(code: Int, msg: String?, data: Any?) {
                    joinPending = false
                    showWarningToast(msg.orEmpty())
                }
            },
        )
    }

    /**
     * The camera counts as on only if the selection chose it and permission is granted. Gender and
     * equipment are written to the seat only for avatar mode.
     */
    private fun updateSelfMemberState(cameraStatus: Boolean, gender: Int, equipmentCode: Int) {
        cameraEnabled = cameraStatus && hasPermission(Manifest.permission.CAMERA)
        val selfIndex = selfIndex()
        if (selfIndex >= 0) {
            val nextSeats = seats.toMutableList()
            val old = nextSeats[selfIndex]
            val member = old.member?.copy()
            if (member != null) {
                member.cameraStatus = cameraStatus
                member.enterMode = if (cameraStatus) "camera" else "avatar"
                if (!cameraStatus) {
                    member.gender = gender
                    member.equipmentCode = equipmentCode
                }
                nextSeats[selfIndex] = PartyRoomSeatDisplay(member, old.index)
                seats = nextSeats
                seatPagerAdapter.setSeats(nextSeats)
            }
        }
        if (cameraEnabled) {
            binding.seatPager.post { startLocalPreview() }
        } else {
            trtcManager.stopLocalPreview()
        }
        updateToggleStates()
    }

    /**
     * The timeout starts only when the dialog goes from hidden to shown. Repeated reconnecting
     * signals do not push the 30-second deadline further out.
     */
    private fun scheduleIdleReminder() {
        if (exited) return
        val dialog = idleReminder ?: NetworkReconnectDialog(this).also { idleReminder = it }
        val wasShowing = dialog.isShowing()
        dialog.show()
        if (!wasShowing) {
            mainHandler.removeCallbacks(idleCheckTask)
            mainHandler.postDelayed(idleCheckTask, 30_000L)
        }
    }

    /**
     * Runs 30 s after the reminder appeared. If it is still up, connection has not come back, so
     * the room is left and the activity finishes.
     */
    private fun checkIdleTimeout() {
        if (exited) return
        val reminder = idleReminder ?: return
        if (!reminder.isShowing()) return
        reminder.dismiss()
        showWarningToast("")
        exitRoom(finishImmediately = true)
    }

    /**
     * Room info is reloaded only when a visible reminder is dismissed. A plain cancel while
     * nothing was shown makes no request.
     */
    private fun stopIdleReminder(refreshRoom: Boolean) {
        mainHandler.removeCallbacks(idleCheckTask)
        val wasShowing = idleReminder?.isShowing() == true
        idleReminder?.dismiss()
        if (refreshRoom && wasShowing && !exited) {
            viewModel.loadRoomInfo()
        }
    }

    /**
     * The click is tracked even after exit. The confirm dialog is built once and its confirm
     * action calls exitRoom.
     */
    private fun onLeaveClicked() {
        SensorsTracker.getInstance().trackSocialPartyClickAgain("Room_Click_Leave")
        if (exited) return
        val dialog = leaveDialog ?: LeaveConfirmDialog(this) { exitRoom() }.also {
            leaveDialog = it
        }
        dialog.show()
    }

    /**
     * Runs only once. The confirm dialog calls it with the default false, so in that path this
     * method does not call finish.
     */
    private fun exitRoom(finishImmediately: Boolean = false) {
        if (exited) return
        exited = true
        // The duration is read before teardown, from the self member's join time.
        SensorsTracker.getInstance().trackSocialPartyWorkoutTimer(getSessionDurationSeconds())
        trtcManager.destroy()
        bgmManager.stop()
        viewModel.leaveRoom()
        if (finishImmediately) finish()
    }

    private fun requestCameraIfNeeded(cameraStatus: Boolean) {
        if (!cameraStatus || hasPermission(Manifest.permission.CAMERA)) return
        showWarningToast("请开启摄像头权限")
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            REQ_CAMERA,
        )
    }

    /**
     * Needs the activity resumed, the camera flag on, permission granted, and the self seat with
     * its view present. If any is missing it quietly does nothing.
     */
    private fun startLocalPreview() {
        if (!resumed || !cameraEnabled || !hasPermission(Manifest.permission.CAMERA)) return
        val selfIndex = selfIndex()
        if (selfIndex < 0) return
        val itemView = getSeatView(selfIndex) ?: return
        val container = itemView.findViewById<FrameLayout>(R.id.videoContainer) ?: return
        container.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.avatarContainer)?.visibility = View.GONE
        trtcManager.startLocalPreview(container)
    }

    private fun getSeatView(index: Int): View? = seatPagerAdapter.getSeatView(index)

    private fun showWarningToast(message: String) {
        topWarningToast?.showMessage(message)
    }

    /**
     * Called after a remote user's video stops. For a member who still counts as camera-active,
     * both containers on the seat are made visible.
     */
    private fun showRemoteVideo(userId: String) {
        val index = seats.indexOfFirst { it.member?.userId == userId }
        if (index < 0) return
        val member = seats.getOrNull(index)?.member ?: return
        if (!isRemoteCameraActive(member)) return
        val itemView = getSeatView(index) ?: return
        itemView.findViewById<FrameLayout>(R.id.videoContainer)?.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.avatarContainer)?.visibility = View.VISIBLE
    }

    /**
     * A user not found in the seats is ignored. A seated member who is not camera-active gets the
     * remote view stopped instead of started.
     */
    private fun startRemoteView(userId: String) {
        val index = seats.indexOfFirst { it.member?.userId == userId }
        if (index < 0) return
        val member = seats.getOrNull(index)?.member
        if (member == null || !isRemoteCameraActive(member)) {
            trtcManager.stopRemoteView(userId)
            return
        }
        val itemView = getSeatView(index) ?: return
        val container = itemView.findViewById<FrameLayout>(R.id.videoContainer) ?: return
        itemView.findViewById<LinearLayout>(R.id.avatarContainer)?.visibility = View.GONE
        trtcManager.startRemoteView(userId, container)
    }

    /**
     * Keeps only remote, camera-active users on the visible page who have reported video. For
     * pageIndex 1 that is seat indices 9 to 17. Everyone else is stopped by stopRemoteViewsExcept.
     */
    private fun collectVideoUserIds(): Set<String> {
        val start = pageIndex * 9
        val end = start + 9
        return seats.mapIndexedNotNull { index, seat ->
            val member = seat.member ?: return@mapIndexedNotNull null
            val userId = member.userId ?: return@mapIndexedNotNull null
            if (index !in start until end || member.isSelfMember || !isRemoteCameraActive(member) ||
                userId !in remoteVideoUserIds
            ) {
                return@mapIndexedNotNull null
            }
            userId
        }.toSet()
    }

    /**
     * Asks for a view for every user with available video; startRemoteView decides per seat
     * whether to attach or stop.
     */
    private fun resubscribeRemoteVideos() {
        remoteVideoUserIds.forEach { startRemoteView(it) }
    }

    /**
     * A selected icon means the device is off. The status and time texts are cleared on every
     * toggle update.
     */
    private fun updateToggleStates() {
        binding.micIcon.isSelected = !micEnabled
        binding.cameraIcon.isSelected = !cameraEnabled
        binding.statusText.text = ""
        binding.timeAddressText.text = ""
    }

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Always returns 18 seats with index equal to position. For example, 5 slots give members at
     * 0..4 and empty seats at 5..17, and slots past 17 are dropped.
     */
    private fun padSeats(seats: List<PartyRoomSeatDisplay>): List<PartyRoomSeatDisplay> =
        (0 until 18).map { index ->
            seats.getOrNull(index) ?: PartyRoomSeatDisplay(null, index)
        }.mapIndexed { index, seat -> seat.copy(index = index) }

    private fun hasSeatsChanged(
        oldSeats: List<PartyRoomSeatDisplay>,
        newSeats: List<PartyRoomSeatDisplay>,
    ): Boolean =
        oldSeats.size != newSeats.size ||
            oldSeats.zip(newSeats).any { (oldSeat, newSeat) -> seatKey(oldSeat) != seatKey(newSeat) }

    /**
     * The key combines index, identity, camera mode and self flag, for example "3|abc|true|false".
     * Identity falls back from session id to user id, then id, then the seat index.
     */
    private fun seatKey(seat: PartyRoomSeatDisplay): String {
        val member = seat.member ?: return "empty:${seat.index}"
        val identity =
            member.sessionId?.takeIf { it.isNotBlank() }
                ?: member.userId?.takeIf { it.isNotBlank() }
                ?: member.id?.toString()
                ?: "member:${seat.index}"
        return listOf(
            seat.index.toString(),
            identity,
            member.isCameraMode.toString(),
            member.isSelfMember.toString(),
        ).joinToString("|")
    }

    /**
     * Uses the current pageIndex, so the same seats can give different answers on different pages.
     */
    private fun hasCameraOnPage(seats: List<PartyRoomSeatDisplay>): Boolean {
        val start = pageIndex * 9
        val end = start + 9
        return seats.withIndex().any { (index, seat) ->
            index in start until end && seat.member?.isCameraMode == true
        }
    }

    private fun isRemoteCameraActive(member: PartyRoomMemberBean): Boolean =
        !member.isSelfMember && member.isCameraMode && member.cameraStatus

    /**
     * Stops remote views outside the visible set. It then either starts the local preview or stops
     * it and marks the self seat, and finally reattaches available remote views.
     */
    private fun refreshRemoteVideos() {
        trtcManager.stopRemoteViewsExcept(collectVideoUserIds())
        if (resumed && cameraEnabled) {
            startLocalPreview()
        } else {
            trtcManager.stopLocalPreview()
            if (cameraEnabled) highlightSelfSeat()
        }
        resubscribeRemoteVideos()
    }

    /**
     * When the activity pauses with the camera on, the local preview stops and the self seat is
     * left marked.
     */
    private fun pauseTrtc() {
        if (!cameraEnabled) return
        trtcManager.stopLocalPreview()
        highlightSelfSeat()
    }

    private fun highlightSelfSeat() {
        val selfIndex = selfIndex()
        if (selfIndex < 0) return
        val itemView = getSeatView(selfIndex) ?: return
        itemView.findViewById<FrameLayout>(R.id.videoContainer)?.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.avatarContainer)?.visibility = View.VISIBLE
    }

    /**
     * When permission is missing, the self member is changed in place to avatar mode with
     * cameraStatus false. The change is made on the object held in seats, not on a copy.
     */
    private fun syncSelfCameraPermission() {
        val self = findSelfMember() ?: return
        val allowed = self.isCameraMode && hasPermission(Manifest.permission.CAMERA)
        if (cameraEnabled != allowed) {
            cameraEnabled = allowed
            updateToggleStates()
        }
        if (self.isCameraMode && !hasPermission(Manifest.permission.CAMERA)) {
            self.cameraStatus = false
            self.enterMode = "avatar"
        }
    }

    private fun refreshMicState() {
        setUserMuted(getSelfUserId(), muted = !micEnabled)
    }

    /**
     * The camera state comes from the self member when seated, otherwise from the local flag. It
     * is encoded as 1 or 0, and the equipment code is sent as a string.
     */
    private fun buildPreferences(): PartyRoomPreferencesBean {
        val self = findSelfMember()
        val cameraStatus = self?.cameraStatus ?: cameraEnabled
        return PartyRoomPreferencesBean().apply {
            gender = self?.gender ?: viewModel.getEntryParams().gender
            equipmentCode = (self?.equipmentCode ?: viewModel.getEntryParams().equipmentCode).toString()
            this.cameraStatus = if (cameraStatus) 1 else 0
            enterMode = self?.enterMode.orEmpty()
        }
    }

    private fun findSelfMember(): PartyRoomMemberBean? =
        seats.mapNotNull { it.member }.firstOrNull { it.isSelfMember }

    private fun selfIndex(): Int =
        seats.indexOfFirst { it.member?.isSelfMember == true }

    private fun getSelfUserId(): String = findSelfMember()?.userId.orEmpty()

    /**
     * Returns early on a blank id or when the set did not actually change. This avoids repeated
     * adapter updates and video refreshes for a state that has not changed.
     */
    private fun setUserMuted(userId: String, muted: Boolean) {
        if (userId.isBlank()) return
        val changed = if (muted) mutedUserIds.add(userId) else mutedUserIds.remove(userId)
        if (!changed) return
        seatPagerAdapter.setFilterKeys(mutedUserIds.toSet())
        binding.seatPager.post { refreshRemoteVideos() }
    }

    /**
     * Pending BGM resumes only after a successful entry, once the controller's audio effect
     * manager can be used.
     */
    override fun onEnterRoomResult(success: Boolean, result: Long) {
        if (success && ::bgmManager.isInitialized) bgmManager.resumePending()
    }

    override fun onRemoteVideoAvailable(userId: String, available: Boolean) {
        runOnUiThread {
            if (available) {
                remoteVideoUserIds += userId
                startRemoteView(userId)
            } else {
                remoteVideoUserIds -= userId
                trtcManager.stopRemoteView(userId)
                showRemoteVideo(userId)
            }
        }
    }

    /**
     * Audio reports about the self user are ignored in favour of the local mic flag. Other users
     * are muted whenever their audio is unavailable.
     */
    override fun onRemoteAudioAvailable(userId: String, available: Boolean) {
        runOnUiThread {
            if (userId == getSelfUserId()) {
                setUserMuted(userId, muted = !micEnabled)
            } else {
                setUserMuted(userId, muted = !available)
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        showWarningToast(message.orEmpty())
    }

    override fun onBackPressed() {
        // 屏蔽返回键，退出只通过离开按钮/弹窗
    }

    /**
     * Foreground is cleared and the preview stopped before super.onPause. refreshRemoteVideos
     * restores them in onResume.
     */
    override fun onPause() {
        resumed = false
        pauseTrtc()
        if (::seatPagerAdapter.isInitialized) {
            seatPagerAdapter.setForeground(false)
        }
        super.onPause()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        resumed = true
        joinDialog?.refreshOnResume()
        if (::seatPagerAdapter.isInitialized) {
            seatPagerAdapter.setForeground(true)
            binding.seatPager.post { refreshRemoteVideos() }
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Each request code is handled and returns on its own. A microphone grant goes back through
     * setMicEnabled; a camera grant goes back through setCameraEnabled.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counts as granted only when results are non-empty and every entry is granted. An
        // interrupted request returns an empty array.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (requestCode == REQ_JOIN_CAMERA) {
            joinDialog?.onCameraPermissionResult(granted)
            return
        }
        if (requestCode == REQ_MIC) {
            if (granted) {
                setMicEnabled(true)
            } else {
                micEnabled = false
                trtcManager.setLocalAudioEnabled(false)
                setUserMuted(getSelfUserId(), muted = true)
                updateToggleStates()
                showWarningToast("请开启麦克风权限")
            }
            return
        }
        if (requestCode == REQ_CAMERA) {
            // Looks up CAMERA by its own position in the permissions array. If CAMERA is missing
            // from the result, nothing changes.
            val cameraIndex = permissions.indexOf(Manifest.permission.CAMERA)
            if (cameraIndex >= 0 && grantResults.getOrNull(cameraIndex) == PackageManager.PERMISSION_GRANTED) {
                SensorsTracker.getInstance().trackSocialPartyCameraPermission("authorized")
                setCameraEnabled(true)
            } else if (cameraIndex >= 0) {
                SensorsTracker.getInstance().trackSocialPartyCameraPermission("denied")
                cameraEnabled = false
                updateToggleStates()
                showWarningToast("请开启摄像头权限")
            }
        }
    }

    /**
     * Parses in GMT with Locale.US. A blank input or a value no pattern accepts gives 0.
     */
    private fun parseTimestamp(value: String?): Long {
        if (value.isNullOrBlank()) return 0L
        return DATE_FORMATS.firstNotNullOfOrNull { format ->
            runCatching { SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(value)?.time }.getOrNull()
        } ?: 0L
    }
    /**
     * Seconds since the self member joined, never below 0. For example, a join 90,500 ms ago gives
     * 90. With no usable join time it falls back to lastDurationSeconds, and with no self member
     * it gives 0.
     */
    private fun getSessionDurationSeconds(): Int = findSelfMember()?.let { self -> parseTimestamp(self.joinedAt).takeIf { it > 0L }?.let { (((System.currentTimeMillis() - it) / 1000L).coerceAtLeast(0L)).toInt() } ?: self.lastDurationSeconds } ?: 0
    /**
     * Rounds to the nearest pixel. At density 2.75, 5 dp gives 13.75 + 0.5 = 14.25, which becomes
     * 14 px.
     */
    private fun dpToPx(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * This and the lifecycle overrides below call QAPM performance-monitoring hooks around the
     * matching super call and add no room behaviour of their own.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }
}
