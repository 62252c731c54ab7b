/*
 * Runs a bottom-sheet panel for joining a party room, where the user enters either with a live
 * front-camera preview or with a virtual avatar (gender 1 or 2 plus an equipment code from 0 to
 * 9), and reports the choice as a JoinSelection through onConfirmEnter. The caller builds it,
 * calls showEditor (which may fetch preferences from the server first), and passes permission
 * outcomes back through onCameraPermissionResult and refreshOnResume. Mutable fields such as
 * currentTab, gender, equipmentCode, avatarStep, dialogShowing and preview are shared by every
 * view update and decide when the camera is bound and when the avatar GIF plays. Switching tabs
 * releases the other tab's camera or GIF, and dismissing releases both.
 */
package com.branenex.client.views.party.join

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import app.api.ResponseCallback
import app.util.SensorsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.branenex.client.base.view.BaseDialog
import com.branenex.client.databinding.DialogPartyJoinImageEditorBinding
import com.branenex.client.views.party.adapter.PartyRoomSeatAdapter
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import com.branenex.client.views.party.bean.PartyRoomPreferencesBean
import party.dialog.applyBlur
import com.bumptech.glide.request.target.Target

/**
 * The caller receives this instance through onCameraPermissionRequired so it can request the
 * permission and later report back through onCameraPermissionResult. A defaultSelectedIndex of 1
 * forces the avatar tab and any other non-null value forces the camera tab. cameraTabClickPosition
 * is only used as the tracking label when the camera tab is tapped.
 */
class PartyJoinImageEditorDialog(
    private val activity: Activity,
    private val room: PartyRoomInfoBean,
    preferences: PartyRoomPreferencesBean?,
    private val loadPreferencesFromServer: Boolean = false,
    private val titleOverride: String? = null,
    private val defaultSelectedIndex: Int? = null,
    private val cameraTabClickPosition: String,
    private val onCameraPermissionRequired: (PartyJoinImageEditorDialog) -> Unit,
    private val onCameraPermissionHint: (String) -> Unit,
    private val onConfirmEnter: (JoinSelection) -> Unit
) {

    /**
     * CAMERA is the starting value of currentTab until applyPreferences picks a tab.
     */
    private enum class JoinTab {
        CAMERA,
        AVATAR
    }

    /**
     * Camera entries carry gender 0, equipment code 0 and cameraStatus true, while avatar entries
     * carry the chosen gender and code with cameraStatus false.
     */
    data class JoinSelection(
        val roomId: String,
        val gender: Int,
        val equipmentCode: Int,
        val cameraStatus: Boolean,
        val errorMessage: String? = null
    ) {
        /**
         * Success depends only on errorMessage being null, so an error selection with an empty
         * roomId reports false.
         */
        val isSuccess: Boolean
            get() = errorMessage == null

        companion object {
            /**
             * Used when the room number is missing, so callers must check isSuccess before using
             * roomId.
             */
            fun errorSelection(message: String): JoinSelection {
                return JoinSelection("", 0, 0, false, message)
            }
        }
    }

    /**
     * Inflated once and reused on every show, so view state carries over between showEditor calls.
     */
    private val binding = DialogPartyJoinImageEditorBinding.inflate(activity.layoutInflater)
    private val dialog = BaseDialog(activity)

    private var currentTab = JoinTab.CAMERA
    private var gender = resolveGender(preferences)
    private var equipmentCode = resolveEquipmentIndex(preferences)
    /**
     * avatarStep says whether the avatar panel is on its second step, and avatarStepAdvanced
     * records that the user has reached that step or picked an item. Both start true only when the
     * preferences hold gender 1 or 2 and a code from 0 to 9.
     */
    private var avatarStep = isValidAvatarPreference(preferences)
    private var avatarStepAdvanced = isValidAvatarPreference(preferences)
    /**
     * Set after a denied result so the next tap opens app settings instead of asking again.
     * refreshOnResume clears it once the permission is held.
     */
    private var permissionDenied = false
    /**
     * Resource id of the GIF loaded or loading into imageFourth. 0 means none. It lets
     * loadAvatarGif skip reloads and discard stale callbacks.
     */
    private var currentAvatarResId = 0
    /**
     * startCamera checks this, so the camera is never bound while the panel is hidden.
     */
    private var dialogShowing = false
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * A non-null preview means the camera is bound, and startCamera returns early so it does not
     * bind twice.
     */
    private var preview: Preview? = null
    /**
     * loadingPreferences blocks a second fetch while one is in flight. preferencesLoaded is set on
     * success and on failure, so showEditor fetches at most once.
     */
    private var loadingPreferences = false
    private var preferencesLoaded = false
    /**
     * Picking a grid item stores its code and marks the step as advanced, so the preview changes
     * from the placeholder to the item's GIF.
     */
    private val avatarAdapter = PartyVirtualAvatarAdapter { item ->
        equipmentCode = item.equipmentCode
        avatarStepAdvanced = true
        updateAvatarPreview()
    }

    init {
        // Also runs when the dialog closes by back press or an outside tap, so the camera and GIF
        // are released on every path. Clearing dialogShowing also makes a pending camera callback
        // bail out.
        dialog.setOnDismissListener {
            dialogShowing = false
            releaseCamera()
            stopAvatarPreview()
        }
        // Runs before the first show, so applyPreferences can select a tab here, but the camera
        // cannot start yet because dialogShowing is still false.
        initViews(preferences)
    }

    /**
     * Clears state before dismissing. The dismiss listener then repeats the same release steps.
     */
    fun dismissDialog() {
        dialogShowing = false
        releaseCamera()
        stopAvatarPreview()
        dialog.dismiss()
    }

    /**
     * A denial sets permissionDenied so the next request goes to settings, and moves back to the
     * camera tab where the permission prompt is shown. A grant lets updateCameraPanel start the
     * preview if the panel is showing on the camera tab.
     */
    fun onCameraPermissionResult(granted: Boolean) {
        SensorsTracker.getInstance()
            .trackSocialPartyCameraPermission(if (granted) "authorized" else "denied")
        permissionDenied = !granted
        updateCameraPanel()
        if (!granted) {
            selectTab(JoinTab.CAMERA)
        }
    }

    /**
     * For the host's resume path, because the permission may have been granted in system settings.
     * It only ever clears permissionDenied and never sets it.
     */
    fun refreshOnResume() {
        if (hasCameraPermission()) {
            permissionDenied = false
        }
        updateCameraPanel()
    }

    fun showEditor() {
        // With server loading on, the first call fetches and shows the dialog from the callback
        // instead of here. Later calls show it directly.
        if (loadPreferencesFromServer && !preferencesLoaded) {
            fetchPreferences()
            return
        }
        showDialog()
    }

    private fun initViews(preferences: PartyRoomPreferencesBean?) {
        binding.apply {
            tvTenth.paint.isFakeBoldText = true
            tvTwelfth.paint.isFakeBoldText = true
            tvEleventh.paint.isFakeBoldText = true
            tvThird.paint.isFakeBoldText = true
            tvFirst.paint.isFakeBoldText = true
            tvSecond.paint.isFakeBoldText = true
            tvFourth.paint.isFakeBoldText = true

            // A null or blank room name falls back to a fixed label, and null counts become 0, so
            // the full-room notice reads "0/0" when both are missing.
            val roomName = room.roomName?.takeIf { it.isNotBlank() } ?: "派对房间"
            val totalMemberCount = room.totalMemberCount ?: 0
            val maxMemberCount = room.maxMemberCount ?: 0
            tvTenth.text = titleOverride ?: ("加入「$roomName」")
            tvEighth.text = "${totalMemberCount}人在线"
            tvSeventh.text = "房间已满 ($totalMemberCount/${maxMemberCount})，将为您分配新房间"
            tvSeventh.visibility = if (room.isRoomFull) View.VISIBLE else View.GONE

            // The adapter must be attached before selectItem so the highlighted item is set on the
            // adapter the grid uses.
            setupAvatarGrid()
            avatarAdapter.selectItem(equipmentCode)

            // Tapping the preview area only asks for permission when it is missing. Once granted,
            // the tap does nothing.
            frameThird.setOnClickListener {
                if (!hasCameraPermission()) {
                    requestCameraPermission()
                }
            }
            linearSeventh.setOnClickListener {
                SensorsTracker.getInstance()
                    .trackSocialPartyClickAgain(cameraTabClickPosition)
                selectTab(JoinTab.CAMERA)
            }
            linearFourth.setOnClickListener {
                SensorsTracker.getInstance()
                    .trackSocialPartyClickAgain("Join_Room_Panel_Avatar")
                selectTab(JoinTab.AVATAR)
            }
            // Without permission, confirming only shows a hint and does not call onConfirmEnter.
            buttonFirst.setOnClickListener {
                SensorsTracker.getInstance().trackSocialPartyClickAgain("join_panel_camera_confirm")
                if (hasCameraPermission()) {
                    confirmCameraEnter()
                } else {
                    onCameraPermissionHint("请先开启摄像头权限")
                }
            }
            // Gender 1 is set here and gender 2 below. Each refreshes both the highlight and the
            // placeholder or GIF.
            frameSixth.setOnClickListener {
                gender = 1
                updateGenderSelection()
                updateAvatarPreview()
            }
            frameFifth.setOnClickListener {
                gender = 2
                updateGenderSelection()
                updateAvatarPreview()
            }
            // Moves the avatar panel to its second step and marks it advanced, so returning to
            // step one keeps the GIF instead of the placeholder.
            buttonSecond.setOnClickListener {
                SensorsTracker.getInstance().trackSocialPartyClickAgain("join_panel_avatar_next")
                avatarStepAdvanced = true
                avatarStep = true
                updateStepLayout()
            }
            // Only avatarStep is cleared. avatarStepAdvanced stays true, so isAvatarStepEnabled
            // remains true.
            tvSecond.setOnClickListener {
                SensorsTracker.getInstance()
                    .trackSocialPartyClickAgain("Join_Room_Panel_Avatar_Previous_Step")
                avatarStep = false
                updateStepLayout()
            }
            buttonThird.setOnClickListener {
                SensorsTracker.getInstance().trackSocialPartyClickAgain("Join_Room_Panel_Avatar_Confirm_Enter")
                confirmAvatarEnter()
            }
        }
        // Runs after all listeners are set, so the tab it selects is fully wired.
        applyPreferences(preferences)
    }

    /**
     * Re-resolves all selection state, then refreshes every dependent view. selectTab runs last
     * and decides whether the camera or the GIF is active. With null preferences, the gender comes
     * from the user profile, the code is 0, step one is shown, and the camera tab is chosen unless
     * defaultSelectedIndex says otherwise.
     */
    private fun applyPreferences(preferences: PartyRoomPreferencesBean?) {
        gender = resolveGender(preferences)
        equipmentCode = resolveEquipmentIndex(preferences)
        avatarStep = isValidAvatarPreference(preferences)
        avatarStepAdvanced = isValidAvatarPreference(preferences)
        avatarAdapter.selectItem(equipmentCode)
        updateCameraPanel()
        updateGenderSelection()
        updateStepLayout()
        selectTab(resolveTab(preferences))
    }

    /**
     * A blank room number ends with an error result and no tracking call. For tracking, gender 2
     * maps to female and any other value to male.
     */
    private fun confirmAvatarEnter() {
        val roomNo = getRoomNo()
        if (roomNo.isBlank()) {
            onConfirmEnter(JoinSelection.errorSelection("房间信息异常"))
            return
        }
        SensorsTracker.getInstance().trackSocialPartyAvatarSelect(
            if (gender == 2) "female" else "male",
            "avatar",
            equipmentCode
        )
        onConfirmEnter(JoinSelection(roomNo, gender, equipmentCode, false))
    }

    /**
     * Camera entry ignores the current gender and code and always sends zeros.
     */
    private fun confirmCameraEnter() {
        val roomNo = getRoomNo()
        if (roomNo.isBlank()) {
            onConfirmEnter(JoinSelection.errorSelection("房间信息异常"))
            return
        }
        SensorsTracker.getInstance().trackSocialPartyAvatarSelect("male", "camera", 0)
        onConfirmEnter(JoinSelection(roomNo, 0, 0, true))
    }

    /**
     * Priority is defaultSelectedIndex first, then enterMode, then cameraStatus 0 with avatar
     * info, and otherwise CAMERA. For example, enterMode null, cameraStatus 0, gender 1 and code
     * 12 gives AVATAR through hasAvatarInfo, even though isValidAvatarPreference is false, and
     * resolveEquipmentIndex clamps the code to 9.
     */
    private fun resolveTab(preferences: PartyRoomPreferencesBean?): JoinTab {
        if (defaultSelectedIndex != null) {
            return if (defaultSelectedIndex == 1) JoinTab.AVATAR else JoinTab.CAMERA
        }
        when (preferences?.enterMode) {
            "camera" -> return JoinTab.CAMERA
            "avatar" -> if (isValidAvatarPreference(preferences)) {
                return JoinTab.AVATAR
            }
        }
        if (preferences?.cameraStatus == 0 && hasAvatarInfo(preferences)) {
            return JoinTab.AVATAR
        }
        return JoinTab.CAMERA
    }

    private fun resolveEquipmentIndex(preferences: PartyRoomPreferencesBean?): Int {
        // Out-of-range codes are clamped, so 15 becomes 9 and -3 becomes 0. A null code becomes 0.
        return preferences?.equipmentCodeInt?.coerceIn(0, 9) ?: 0
    }

    // Gender codes: 1 = male, 2 = female; falls back to the logged-in user's gender.
    private fun resolveGender(preferences: PartyRoomPreferencesBean?): Int {
        // Anything other than 1 or 2, including null or 0, falls back to the profile. There, only
        // 2 gives female, and a missing profile gives 1.
        val preferredGender = preferences?.gender ?: 0
        if (preferredGender == 1 || preferredGender == 2) return preferredGender

        val userInfo = ApiManager.getInstance().userProfile
        return if (userInfo?.gender == 2) 2 else 1
    }

    private fun isValidAvatarPreference(preferences: PartyRoomPreferencesBean?): Boolean {
        // A null code is not in 0..9, so both a valid gender and an in-range code are required.
        return (preferences?.gender == 1 || preferences?.gender == 2) &&
                preferences?.equipmentCodeInt in 0..9
    }

    private fun hasAvatarInfo(preferences: PartyRoomPreferencesBean?): Boolean {
        // Looser than isValidAvatarPreference because any non-null code counts, which lets
        // resolveTab choose AVATAR for out-of-range codes.
        return (preferences?.gender == 1 || preferences?.gender == 2) &&
                preferences?.equipmentCodeInt != null
    }

    private fun getRoomNo(): String {
        // Returns an empty string for null or blank numbers, and both confirm paths test it with
        // isBlank.
        return room.roomNo?.takeIf { it.isNotBlank() } ?: ""
    }

    /**
     * A failed fetch is not retried on later showEditor calls. It keeps the constructor
     * preferences and shows anyway. If the activity is finishing or destroyed, nothing is shown.
     */
    private fun fetchPreferences() {
        if (loadingPreferences) {
            return
        }
        loadingPreferences = true
        ApiManager.getInstance().getPartyPreferences(null, object : ResponseCallback<PartyRoomPreferencesBean> {
            override fun onSucceed(code: Int, message: String?, data: PartyRoomPreferencesBean?) {
                loadingPreferences = false
                preferencesLoaded = true
                if (isActivityGone(activity)) {
                    return
                }
                // Preferences are applied before showing, so the chosen tab's camera or GIF starts
                // once showDialog sets dialogShowing.
                applyPreferences(data)
                showDialog()
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                loadingPreferences = false
                preferencesLoaded = true
                if (isActivityGone(activity)) {
                    return
                }
                showDialog()
            }
        })
    }

    private fun showDialog() {
        dialog.configureView(binding.root, 0.45f, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM, -1, dpToPx(477), true)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.applyBlur()
        dialog.show()
        // Set after show and before the tab refresh, because startCamera returns early while this
        // is false.
        dialogShowing = true
        if (currentTab == JoinTab.AVATAR) {
            updateAvatarPreview()
        } else {
            updateCameraPanel()
        }
        SensorsTracker.getInstance().trackSocialPartyPageView("join_room_panel")
    }

    private fun requestCameraPermission() {
        if (hasCameraPermission()) {
            updateCameraPanel()
            return
        }
        // Once denied permanently, the system dialog no longer shows, so send the user to app settings.
        if (permissionDenied || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            openAppSettings()
            return
        }
        onCameraPermissionHint("请开启摄像头权限")
        onCameraPermissionRequired(this)
    }

    private fun hasCameraPermission(): Boolean {
        // Requires every entry of CAMERA_PERMISSIONS to be granted.
        return CAMERA_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun openAppSettings() {
        // Opens this app's details screen. The host's refreshOnResume picks up a grant made there.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
    }

    /**
     * Shows one panel and hides the other, releasing the other tab's resource before starting this
     * tab's one, so the camera and GIF never run together from here.
     */
    private fun selectTab(tab: JoinTab) {
        currentTab = tab
        val cameraSelected = tab == JoinTab.CAMERA
        binding.linearFifth.visibility = if (cameraSelected) View.VISIBLE else View.GONE
        binding.linearSecond.visibility = if (cameraSelected) View.GONE else View.VISIBLE
        if (cameraSelected) {
            stopAvatarPreview()
            updateCameraPanel()
        } else {
            releaseCamera()
            updateAvatarPreview()
        }
        styleTab(binding.linearSeventh, binding.tvTwelfth, cameraSelected)
        styleTab(binding.linearFourth, binding.tvEleventh, !cameraSelected)
        binding.imageThird.setImageResource(
            if (cameraSelected) cn.dofaxy.prex.R.drawable.ic_join_panel_camera_tab_selected
            else cn.dofaxy.prex.R.drawable.ic_join_panel_camera_tab_normal
        )
        binding.imageSecond.setImageResource(
            if (cameraSelected) cn.dofaxy.prex.R.drawable.ic_join_panel_avatar_tab_normal
            else cn.dofaxy.prex.R.drawable.ic_join_panel_avatar_tab_selected
        )
    }

    private fun styleTab(container: View, textView: TextView, selected: Boolean) {
        // The selected tab gets a background resource and one text colour, and the unselected tab
        // gets no background and a fixed grey-pink colour.
        container.setBackgroundResource(
            if (selected) 2131165687
            else 0
        )
        textView.setTextColor(
            if (selected) -0x1 else Color.parseColor("#D7C2C0")
        )
    }

    private fun updateGenderSelection() {
        binding.frameSixth.setBackgroundResource(
            if (gender == 1) cn.dofaxy.prex.R.drawable.shape_device_control_tab_selected
            else cn.dofaxy.prex.R.drawable.shape_device_control_tab_normal
        )
        binding.frameFifth.setBackgroundResource(
            if (gender == 2) cn.dofaxy.prex.R.drawable.shape_device_control_tab_selected
            else cn.dofaxy.prex.R.drawable.shape_device_control_tab_normal
        )
    }

    private fun setupAvatarGrid() {
        // Five columns, matching the modulo and division by 5 in the decoration below.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.recyclerView.adapter = avatarAdapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Views with no adapter position get no offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                // Inner edges get 3dp each, giving 6dp between columns, and rows after the first
                // get 5dp on top. For example, position 7 is column 2, row 1, so it gets 3dp left,
                // 3dp right and 5dp top, while position 0 gets only 3dp on the right.
                val column = position % 5
                val row = position / 5
                outRect.left = if (column == 0) 0 else dpToPx(3)
                outRect.right = if (column == 4) 0 else dpToPx(3)
                outRect.top = if (row == 0) 0 else dpToPx(5)
            }
        })
    }

    private fun updateStepLayout() {
        // Step one and step two swap which views are shown. The two indicator views swap widths
        // between 20dp and 7dp to mark the active step.
        binding.linearEighth.visibility = if (avatarStep) View.GONE else View.VISIBLE
        binding.recyclerView.visibility = if (avatarStep) View.VISIBLE else View.GONE
        binding.buttonSecond.visibility = if (avatarStep) View.GONE else View.VISIBLE
        binding.linearFirst.visibility = if (avatarStep) View.VISIBLE else View.GONE
        binding.viewFirst.layoutParams = binding.viewFirst.layoutParams.apply {
            width = dpToPx(if (avatarStep) 7 else 20)
        }
        binding.viewSecond.layoutParams = binding.viewSecond.layoutParams.apply {
            width = dpToPx(if (avatarStep) 20 else 7)
        }
        binding.viewFirst.setBackgroundResource(
            if (avatarStep) cn.dofaxy.prex.R.drawable.shape_avatar_edit_divider_selected
            else cn.dofaxy.prex.R.drawable.shape_avatar_edit_divider_unselected
        )
        binding.viewSecond.setBackgroundResource(
            if (avatarStep) cn.dofaxy.prex.R.drawable.shape_avatar_edit_divider_unselected
            else cn.dofaxy.prex.R.drawable.shape_avatar_edit_divider_selected
        )
        // The step decides whether a placeholder or a GIF is shown, so the preview is refreshed
        // after every step change.
        updateAvatarPreview()
    }

    private fun updateCameraPanel() {
        val granted = hasCameraPermission()
        binding.frameThird.layoutParams = binding.frameThird.layoutParams.apply {
            // The preview frame is 241dp tall with permission and 180dp without.
            height = dpToPx(if (granted) 241 else 180)
        }
        binding.frameThird.setBackgroundResource(
            if (granted) cn.dofaxy.prex.R.drawable.shape_device_control_preview_bg
            else cn.dofaxy.prex.R.drawable.shape_device_control_preview_bg_alt
        )
        binding.linearSixth.visibility = if (granted) View.GONE else View.VISIBLE
        binding.frameContainer.visibility = if (granted) View.VISIBLE else View.GONE
        binding.tvNinth.visibility = if (granted) View.GONE else View.VISIBLE
        // The camera starts only when permission is held on the camera tab. Any other case
        // releases it, so losing permission or leaving the tab unbinds it.
        if (granted && currentTab == JoinTab.CAMERA) {
            startCamera()
        } else {
            releaseCamera()
        }
    }

    /**
     * The guard below checks the camera permission before any binding happens.
     */
    @SuppressLint("MissingPermission")
    private fun startCamera() {
        if (!dialogShowing || currentTab != JoinTab.CAMERA || !hasCameraPermission() || preview != null) {
            return
        }
        // If the activity is not a LifecycleOwner, no preview is shown and nothing is reported.
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        val future = ProcessCameraProvider.getInstance(activity)
        // Runs on the main thread through the main executor, so view and field access here stays
        // on the UI thread.
        future.addListener({
            // State may have changed while the camera provider was loading.
            if (!dialogShowing || currentTab != JoinTab.CAMERA || !hasCameraPermission()) {
                return@addListener
            }
            try {
                cameraProvider = future.get()
                val cameraPreview = Preview.Builder().build()
                // Unbinding first leaves this single preview as the only use case bound to the
                // provider.
                cameraProvider?.unbindAll()
                cameraProvider?.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, cameraPreview)
                cameraPreview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                // Stored only after binding succeeds. A failure leaves preview null, so a later
                // updateCameraPanel can try again.
                preview = cameraPreview
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    private fun releaseCamera() {
        // The provider is kept for reuse, and only its bindings and this preview's surface are
        // dropped.
        preview?.setSurfaceProvider(null)
        preview = null
        cameraProvider?.unbindAll()
    }

    private fun updateAvatarPreview() {
        // The placeholder appears only before the user ever advanced. For example, gender 2 on
        // step one with no pick shows the female placeholder.
        if (!avatarStep && !avatarStepAdvanced) {
            stopAvatarPreview()
            binding.imageFirst.visibility = View.VISIBLE
            binding.imageFirst.setImageResource(
                if (gender == 2) cn.dofaxy.prex.R.drawable.ic_avatar_placeholder_female
                else cn.dofaxy.prex.R.drawable.ic_avatar_placeholder_male
            )
            return
        }
        // The still frame sits under the GIF so something is visible while it loads or if it
        // fails.
        binding.imageFirst.setImageResource(getSeatResId())
        loadAvatarGif()
    }

    /**
     * A resource id of 0 means no frame, so only the still image stays. The same id as last time
     * restarts the existing drawable instead of reloading it.
     */
    private fun loadAvatarGif() {
        val resId = getSeatResId()
        if (resId == 0) {
            stopAvatarPreview()
            binding.imageFirst.visibility = View.VISIBLE
            return
        }
        if (isActivityGone(activity)) {
            return
        }
        if (currentAvatarResId != resId) {
            // Both views stay visible while loading, so the still frame shows until the GIF is
            // ready.
            binding.imageFirst.visibility = View.VISIBLE
            binding.imageFourth.visibility = View.VISIBLE
            currentAvatarResId = resId
            getRequestManager()?.asGif()?.load(resId)?.listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Resetting the id to 0 makes the next call retry the load.
                    binding.imageFourth.visibility = View.GONE
                    currentAvatarResId = 0
                    binding.imageFirst.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Ignore results that arrive after the selection or tab has changed.
                    if (currentAvatarResId != resId || currentTab != JoinTab.AVATAR || !isAvatarStepEnabled()) {
                        // A stale result leaves the views as they are and starts nothing.
                        return false
                    }
                    // The GIF replaces the still frame and is started explicitly.
                    binding.imageFourth.visibility = View.VISIBLE
                    binding.imageFirst.visibility = View.GONE
                    resource?.start()
                    return false
                }
            })?.into(binding.imageFourth)
        } else {
            binding.imageFourth.visibility = View.VISIBLE
            binding.imageFirst.visibility = View.GONE
            (binding.imageFourth.drawable as? GifDrawable)?.start()
        }
    }

    private fun stopAvatarPreview() {
        (binding.imageFourth.drawable as? GifDrawable)?.stop()
        // Clearing the request cancels any pending load. Resetting the id below makes the next
        // loadAvatarGif reload.
        getRequestManager()?.clear(binding.imageFourth)
        binding.imageFourth.visibility = View.GONE
        currentAvatarResId = 0
    }

    // Uses the application context when the activity is gone or the view-bound manager is unavailable.
    private fun getRequestManager(): RequestManager? {
        if (isActivityGone(activity)) {
            return runCatching { Glide.with(activity.applicationContext) }.getOrNull()
        }
        // Any exception from the view-bound Glide.with is caught, and the application context is
        // tried next.
        return runCatching { Glide.with(binding.imageFourth) }.getOrNull()
            ?: runCatching { Glide.with(activity.applicationContext) }.getOrNull()
    }

    private fun isActivityGone(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    private fun getSeatResId(): Int {
        // Gender 2 picks the female frames and anything else the male frames. The code is clamped
        // to the list, so code 9 with a 6-entry list uses index 5.
        val list = if (gender == 2) {
            PartyRoomSeatAdapter.femaleSeatFrames
        } else {
            PartyRoomSeatAdapter.maleSeatFrames
        }
        return list[equipmentCode.coerceIn(0, list.lastIndex)]
    }

    private fun isAvatarStepEnabled(): Boolean {
        // True once the user has reached step two or picked an item, even after going back.
        return avatarStep || avatarStepAdvanced
    }

    private fun dpToPx(value: Int): Int {
        // Rounds to the nearest pixel. For example, 3dp at density 2.75 gives 8.25 + 0.5 = 8.75,
        // which truncates to 8.
        return (value * activity.resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
