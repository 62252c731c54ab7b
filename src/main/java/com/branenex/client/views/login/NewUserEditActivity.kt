/*
 * Collects a new user's nickname, avatar, gender, birthday, height and weight into one
 * GuideUserDataBean and sends it to NewUserEditPresenter. initData restores that bean from JSON
 * saved in prefs and attaches a picker dialog to each field view. Every picker callback writes
 * into the shared userData and then calls refreshInfoViews, which redraws the labels and dims the
 * submit button until every field is filled. An avatar is chosen through ImagePicker, comes back
 * through onActivityResult and is uploaded by the presenter. Submit checks the nickname before
 * saving the profile, and finishRegistration clears the registration prefs, registers push and
 * opens MainActivity.
 */
package com.branenex.client.views.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import app.api.ApiManager
import app.util.ScreenUtils
import com.branenex.client.widget.imagepicker.ImagePicker
import picker.ExtraUserInfoPicker
import app.profile.NewUserEditPresenter
import app.push.MixPushHelper
import sheet.ActionSheetDialog
import sheet.ActionSheetItem
import app.util.AppHelper
import app.util.AppUtil
import app.util.EmptyUtils
import util.Logger2
import app.util.PrefsUtils
import app.util.SensorsTracker

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityNewUserEditBinding
import com.branenex.client.views.dialog.DatePickerDialog
import com.branenex.client.views.dialog.RulerValueDialog
import com.branenex.client.views.login.bean.GuideUserDataBean
import com.branenex.client.views.main.view.MainActivity
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader
import com.branenex.client.widget.imagepicker.bean.ImageItem
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import pub.devrel.easypermissions.EasyPermissions

@Deprecated("没有使用了")
@QAPMInstrumented
class NewUserEditActivity : BaseModelActivity<NewUserEditPresenter>() {

    /**
     * Assigned in setViewBinding, and every view access in this class goes through it, so any use
     * before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityNewUserEditBinding

    /**
     * Other classes can read it, but only initData replaces the whole object. The pickers change
     * it one field at a time, its fields decide whether submit is enabled, and convertUserProfile
     * builds the saved profile from it.
     */
    var userData = GuideUserDataBean()
        private set

    override fun getLayoutId(): Int = -1

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.color.colorWhite).statusBarDarkFont(true).init()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityNewUserEditBinding.inflate(layoutInflater).apply { setContentView(root) }
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing or empty value keeps the default bean. Malformed JSON is caught, its stack
        // trace is printed, and the default bean is kept too.
        PrefsUtils.getObject(this, "finished_user_info", String::class.java)?.let {
            if (it.isNotEmpty()) {
                try {
                    userData = Gson().fromJson(it, GuideUserDataBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The avatar view is only loaded when a header is present, so otherwise whatever the
        // layout shows stays in place.
        if (!userData.header.isNullOrEmpty()) {
            AppUtil.loadImage(this, binding.avatarImg, userData.header, R.drawable.default_avatar)
        }

        binding.inputEdf.setText(userData.userName)
        // Caps the nickname at 16 characters before the text watcher is attached.
        AppHelper.limitInputLength(binding.inputEdf, 16)
        binding.weightTV.setOnClickListener(::onWeightClick)
        binding.heightValueTv.setOnClickListener(::onHeightClick)
        binding.sexTv.setOnClickListener(::onGenderClick)
        binding.submitText.setOnClickListener(::onSubmitClick)
        binding.inputEdf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A non-empty nickname is one of the submit conditions, so each edit recomputes the
            // button alpha.
            override fun afterTextChanged(s: Editable?) {
                refreshInfoViews()
            }
        })
        binding.avatarImg.setOnClickListener(::onAvatarPickClick)
        binding.birthValueTv.setOnClickListener(::onBirthdayClick)
        binding.editText.setOnClickListener(::onExtraInfoClick)

        // The first refresh shows the restored values and sets the correct button alpha before the
        // user touches anything.
        refreshInfoViews()
    }

    @SensorsDataInstrumented
    private fun onExtraInfoClick(view: View) {
        // Only shows the picker; nothing here writes its result into userData.
        ExtraUserInfoPicker(this, R.style.bottomDialog, 28.333F).show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBirthdayClick(view: View) {
        binding.inputEdf.clearFocus()
        DatePickerDialog(this@NewUserEditActivity, R.style.bottomDialog).apply {
            // Opens on the stored birthday string. The picked value is stored as is, shown
            // verbatim in birthValueTv, and counted as filled when it is non-empty.
            setSelectedDate(userData.birthday)
            setListener {
                userData.birthday = it
                refreshInfoViews()
            }
            show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * EasyPermissions calls this method again after request code 1 is granted. That only works
     * because onRequestPermissionsResult forwards the result to the library.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(1)
    private fun openCamera() {
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            configImagePicker()
            val intent = Intent(this@NewUserEditActivity, ImageGridActivity::class.java)
            // The album path leaves out this extra. Both paths come back through onActivityResult
            // under request codes 11002 and 20004.
            intent.putExtra("TAKE", true)
            startActivityForResult(intent, 11002)
        } else {
            EasyPermissions.requestPermissions(this, "需要请求照相机权限", 1, "android.permission.CAMERA")
        }
    }

    private fun openAlbum() {
        configImagePicker()
        val intent = Intent(this@NewUserEditActivity, ImageGridActivity::class.java)
        startActivityForResult(intent, 20004)
    }

    private fun refreshInfoViews() {
        // Gender 1 shows 男 and gender 2 shows 女. Any other value shows an empty label and also
        // fails the submit check below.
        binding.sexTv.text = if (userData.gender == 1) "男" else if (userData.gender == 2) "女" else ""
        // Height and weight are Floats, so a height of 172 is shown as "172.0cm", and 0 leaves the
        // label blank.
        binding.heightValueTv.text = if (userData.height > 0) "${userData.height}cm" else ""
        binding.weightTV.text = if (userData.weight > 0) "${userData.weight}kg" else ""
        binding.birthValueTv.text = userData.birthday
        // Sets alpha to exactly 1F only when all five conditions hold, and 0.5F otherwise.
        // onSubmitClick reads this alpha as its enabled flag.
        binding.submitText.alpha = if (binding.inputEdf.text.isNotEmpty()
            && userData.birthday.isNotEmpty()
            && userData.gender > 0
            && userData.height > 0
            && userData.weight > 0
        ) 1F else 0.5F
    }

    private fun configImagePicker() {
        // The picker is a shared singleton, so it is set up again before each launch of the album
        // or the camera.
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(ImagePickerGlideImageLoader())
        imagePicker.setMultiMode(false)
        imagePicker.setShowCamera(true)
        imagePicker.setCrop(true)
        // Single selection with cropping. The crop frame is a square as wide as the screen, and
        // the result is scaled to 800 by 800.
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(this))
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(this))
        imagePicker.setOutPutX(800)
        imagePicker.setOutPutY(800)
    }

    private fun onImagesSelected(images: ArrayList<ImageItem>?) {
        // Only the first image is used, and a null or empty list does nothing. The preview is
        // shown locally before the presenter uploads the path.
        images?.firstOrNull()?.let {
            AppUtil.loadImage(this, binding.avatarImg, it.path, R.drawable.default_avatar)
            present.uploadAvatar(it.path)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, a null intent or another request code is ignored, so a cancelled
        // pick leaves the avatar unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && (requestCode == 11002 || requestCode == 20004)) {
            val images: ArrayList<ImageItem>? = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
            onImagesSelected(images)
        }
    }

    @SensorsDataInstrumented
    private fun onWeightClick(view: View) {
        binding.inputEdf.clearFocus()
        val weightRule = RulerValueDialog(this, R.style.bottomDialog, 1)
        // An unset weight opens the ruler at 50. On confirm, a value that is not positive falls
        // back to the dialog's scaleValue. For example, confirming 62.5 stores 62.5 and shows
        // "62.5kg".
        weightRule.scaleValue = if (userData.weight > 0) userData.weight else 50F
        weightRule.setValueListener { _, value ->
            userData.weight = if (value > 0) value else weightRule.scaleValue
            refreshInfoViews()
            weightRule.dismiss()
        }
        weightRule.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onHeightClick(view: View) {
        binding.inputEdf.clearFocus()
        val heightRule = RulerValueDialog(this, R.style.bottomDialog, 0)
        // Same flow as weight, but an unset height opens at 160.
        heightRule.scaleValue = if (userData.height > 0) userData.height else 160F
        heightRule.setValueListener { _, value ->
            userData.height = if (value > 0) value else heightRule.scaleValue
            refreshInfoViews()
            heightRule.dismiss()
        }
        heightRule.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onGenderClick(view: View) {
        binding.inputEdf.clearFocus()
        ActionSheetDialog(this).apply {
            val male = ActionSheetItem("男", Color.BLACK, {
                // Codes 1 and 2 must stay in step with the label mapping in refreshInfoViews.
                userData.gender = 1
                refreshInfoViews()
                true
            }, null)
            val female = ActionSheetItem("女", Color.BLACK, {
                userData.gender = 2
                refreshInfoViews()
                true
            }, null)
            setItems(mutableListOf(male, female))
        }.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSubmitClick(view: View) {
        binding.inputEdf.clearFocus()
        // A click while the button is dimmed at 0.5 does nothing except the tracking call below.
        if (view.alpha == 1F) {
            // The profile is only built and saved inside this callback, and it stores the nickname
            // value the callback passes back rather than the raw text.
            NewUserEditPresenter.validateNickname(binding.inputEdf.text.toString()) {
                userData.userName = it
                val userProfile = userData.convertUserProfile()
                present.saveProfile(userProfile)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAvatarPickClick(view: View) {
        binding.inputEdf.clearFocus()
        ActionSheetDialog(this).apply {
            // The album opens straight away, while the camera first goes through the permission
            // check in openCamera.
            val album = ActionSheetItem("从相册里选择", Color.BLACK, {
                openAlbum()
                true
            }, null)
            val camera = ActionSheetItem("拍照", Color.BLACK, {
                openCamera()
                true
            }, null)
            setItems(mutableListOf(album, camera))
        }.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun newPresent(): NewUserEditPresenter = NewUserEditPresenter()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding EasyPermissions never sees the result, and openCamera is not
        // called again after the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so that the trace covers the base activity's setup,
        // and it ends afterwards.
        QAPMTraceEngine.startTracing(NewUserEditActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, NewUserEditActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(NewUserEditActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(NewUserEditActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told about the start before super.onStart, and the end marker is
        // recorded after it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(NewUserEditActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(NewUserEditActivity::class.java.name)
        super.onStop()
    }

    /**
     * Removes the "profile" and "register_step" entries first. Push registration only happens when
     * the registration id is not empty, and getRegId2 is read again for the actual call.
     */
    fun finishRegistration() {
        AppUtil.removeSp(this, "profile")
        AppUtil.removeSp(this, "register_step")
        Logger2.log("LoginActivity", "register push client !")
        if (!EmptyUtils.isEmptyString(MixPushHelper.getRegId2(this))) {
            ApiManager.getInstance().registerPush(MixPushHelper.getPushService(), MixPushHelper.getRegId2(this))
        }
        SensorsTracker.getInstance().trackRegister(userData.answers)
        // Opens MainActivity with the Push_Tag extra set to 1031. finish then removes this screen,
        // so back from MainActivity does not return here.
        startActivity(Intent(this, MainActivity::class.java).apply { putExtra("Push_Tag", 1031) })
        finish()
    }

    companion object
}
