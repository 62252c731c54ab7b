/*
 * Runs a camera screen where the user takes a photo with CameraX, or picks one from the album, and
 * places it inside a share template next to a coach image; the composed view is saved as a JPEG
 * and handed to the share screen. initData reads the start params, wires the buttons, starts the
 * camera and asks the presenter for templates. applyTemplate lays out the preview, the user photo
 * and the coach image from the template's points. The photoTaken flag decides what the flip and
 * capture buttons do, and it must be set before applyTemplate runs, because it chooses between
 * showing the live preview and a still photo.
 */
package com.branenex.client.views.best_results

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.common.util.concurrent.ListenableFuture
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivitySportResultCameraBinding
import com.branenex.client.models.pojo.ResultStartParams
import com.branenex.client.views.best_results.bean.RenviLioTemplate
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader
import com.branenex.client.widget.imagepicker.bean.ImageItem
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity
import com.branenex.client.widget.imagepicker.view.CropImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zennovan.frame.baseui.mvp.View.BaseApplication
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.branenex.client.widget.imagepicker.ImagePicker
import pub.devrel.easypermissions.AfterPermissionGranted
import presenter.SportResultPresenter
import pub.devrel.easypermissions.EasyPermissions
import uk.co.senab.photoview.PhotoView
import app.util.AppHelper
import app.util.AppUtil
import app.util.FormatUtils
import app.util.ImageUtils
import util.IntentUtils
import util.Logger2
import app.util.PrefsUtils
import app.util.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

@QAPMInstrumented
class SportResultCameraActivity : BaseModelActivity<SportResultPresenter>() {

    private lateinit var binding: ActivitySportResultCameraBinding
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null

    /**
     * Filled in initData from the intent; onBackPressed reads credits from it, so the screen
     * depends on the start extra being present.
     */
    private lateinit var mParams: ResultStartParams
    private var resultId: String? = null
    /**
     * Chooses between the freedom and course template lists in onTemplateClick.
     */
    private var freedom = false

    /**
     * Lens used by bindCamera; switchCamera toggles it, and applyTemplate reads it to mirror
     * front-camera shots.
     */
    private var cameraLens = CameraSelector.LENS_FACING_BACK
    private var coachPhotoView: PhotoView? = null
    private var userPhotoView: PhotoView? = null
    private var guideView: View? = null
    /**
     * False while the live preview is showing and true once a still image exists from the camera
     * or the album; startCamera resets it.
     */
    private var photoTaken = false
    /**
     * For camera shots this always points at the same FILE_NAME_MINE file, which is overwritten on
     * each capture.
     */
    private var capturedUri: Uri? = null
    private var photoFromAlbum = false
    /**
     * Remembered so that it can be re-applied after the camera rebinds or a photo arrives, since
     * those steps change which views the template must show.
     */
    private var selectedTemplate: RenviLioTemplate? = null

    /**
     * Uses a share_image_cache folder under the first external cache directory, and falls back to
     * the internal cacheDir when there is no external directory or the folder could not be
     * created. The choice is made once, on first use.
     */
    private val shareCacheDirLazy = lazy {
        val mediaDir = externalCacheDirs.firstOrNull()?.let { file ->
            File(file, "share_image_cache").apply { mkdirs() }
        }
        if (mediaDir != null && mediaDir.exists()) mediaDir else cacheDir
    }

    private val imagePicker = ImagePicker.getInstance()

    override fun getLayoutId(): Int = -1

    override fun newPresent(): SportResultPresenter = SportResultPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        // The cast assumes the extra was put by createIntent; a missing or other-typed extra makes
        // the cast throw.
        val bundle: Serializable = IntentUtils.getSerializableExtra(intent, EXTRA_START_PARAMS, ResultStartParams::class.java)
        mParams = bundle as ResultStartParams
        resultId = mParams.id
        freedom = mParams.isFreedom
        initView()

        // The templates load asynchronously, so onTemplateClick does nothing until the presenter
        // holds them.
        present.requestShareTemplates(resultId)
    }

    override fun setViewBinding(): Boolean {
        binding = ActivitySportResultCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .navigationBarEnable(false)
            .init()
    }

    // ==================== UI ====================

    private fun initView() {
        binding.backIcon.setOnClickListener {
            onBackClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.hintText.setOnClickListener {
            onTemplateClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.titleText.setOnClickListener {
            onFlipClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.flashIcon.setOnClickListener {
            onCaptureClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.countText.setOnClickListener {
            onPickPhotoClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The guide arrow on switchCameraIcon is shown and animated only on the first launch; the
        // preference is cleared at once, so later launches hide it.
        if (PrefsUtils.get(this, "isFirstChangeTemplate", true) as Boolean) {
            PrefsUtils.put(this, "isFirstChangeTemplate", false)
            binding.switchCameraIcon.visibility = View.VISIBLE
            animateGuide(binding.switchCameraIcon)
        } else {
            binding.switchCameraIcon.visibility = View.GONE
        }
        // Starting the camera here runs the permission check on every launch.
        startCamera()
    }

    /**
     * 点击返回按钮
     */
    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * 点击模板类选择按钮
     */
    private fun onTemplateClick() {
        // Opening the template picker hides the first-launch guide arrow for good on this screen.
        binding.switchCameraIcon.visibility = View.GONE
        val template = present.getShareTemplates()
        if (template != null) {
            // With a template chosen, the dialog calls applyTemplate, which also stores it as
            // selectedTemplate so the dialog can mark it next time.
            val list = if (freedom) template.freedom else template.course
            RenviLioTemplateSelectDialog(this, list, selectedTemplate) { applyTemplate(it) }.show()
        }
    }

    /**
     * 点击翻转按钮，已拍照则重新打开相机，否则切换前后摄像头
     */
    private fun onFlipClick() {
        // After a photo exists, this button acts as retake and restarts the camera; otherwise it
        // flips the lens.
        if (photoTaken) {
            startCamera()
        } else {
            switchCamera()
        }
    }

    /**
     * 点击拍照按钮，已拍照则分享合成图片，否则拍照
     */
    private fun onCaptureClick() {
        // The same button captures first, then shares the composite once photoTaken is true.
        if (photoTaken) {
            shareCompositeImage()
        } else {
            takePhoto()
        }
    }

    /**
     * 选择照片
     */
    private fun onPickPhotoClick() {
        pickPhoto()
    }

    // ==================== Camera ====================

    @AfterPermissionGranted(REQUEST_CODE_CAMERA_PERMISSION)
    @SuppressLint("MissingPermission")
    private fun startCamera() {
        // Resetting photoTaken before the permission check puts the buttons back in capture mode
        // even if permission is still pending.
        photoTaken = false
        updateCaptureButtons()
        // If permission is missing, EasyPermissions asks for it; the AfterPermissionGranted
        // annotation makes it call startCamera again after a grant, through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main executor, so onCameraProviderReady may touch views
            // directly.
            cameraProviderFuture.addListener(
                { onCameraProviderReady(cameraProviderFuture) },
                ContextCompat.getMainExecutor(this)
            )
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission_rationale), REQUEST_CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA)
        }
    }

    /**
     * Once the provider is ready, it binds the use cases and then re-applies any selected
     * template, so that the preview is resized into the template's camera slot. Any exception from
     * get() or the binding path ends in a toast and leaves the screen without a preview.
     */
    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        try {
            cameraProvider = cameraProviderFuture.get()
            if (cameraProvider == null) {
                Toast.makeText(BaseApplication.appContext, "Camera initialization failed.", Toast.LENGTH_SHORT).show()
                return
            }
            bindCamera()

            selectedTemplate?.let { applyTemplate(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(BaseApplication.appContext, "Camera initialization failed.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindCamera() {
        val provider = cameraProvider ?: run {
            Toast.makeText(BaseApplication.appContext, "Camera initialization failed.", Toast.LENGTH_SHORT).show()
            return
        }
        // A new Preview and ImageCapture are built on each bind, so takePhoto always uses the
        // capture for the current lens.
        val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraLens).build()
        preview = Preview.Builder().build()
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()

        // unbindAll comes first because switchCamera rebinds on the same provider and the old lens
        // must be released. If the bind then fails, the failure is only logged and no camera stays
        // bound.
        provider.unbindAll()
        try {
            camera = provider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            // The surface provider is attached after binding, so the frames go to the
            // cameraPreview view.
            preview?.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        } catch (e: Exception) {
            Logger2.e("SportResultCameraActivity", "Use case binding failed", e)
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_IMAGE_PERMISSION)
    private fun pickPhoto() {
        // Like startCamera, this runs again after the storage permission is granted, through the
        // AfterPermissionGranted annotation.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The shared ImagePicker singleton is set up for a single image with no crop before
            // each launch, because other screens may have changed its settings.
            imagePicker.setImageLoader(ImagePickerGlideImageLoader())
            imagePicker.setShowCamera(true)
            imagePicker.setSelectLimit(1)
            imagePicker.setStyle(CropImageView.Style.RECTANGLE)
            imagePicker.setMultiMode(false)
            imagePicker.setCrop(false)
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, IMAGE_REQUEST_CODE)
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.read_external_storage_permission_rationale), REQUEST_CODE_IMAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results for IMAGE_REQUEST_CODE that have a non-blank first path are used; a
        // cancel or an empty selection leaves the camera state as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_REQUEST_CODE) {
            val filePathList: ArrayList<ImageItem>? = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
            if (filePathList != null && filePathList.size > 0 && !FormatUtils.isBlank(filePathList[0].path)) {
                capturedUri = Uri.fromFile(File(filePathList[0].path!!))
                // photoFromAlbum stops applyTemplate from mirroring the image, even if the front
                // lens is selected.
                photoFromAlbum = true
                photoTaken = true
                updateCaptureButtons()
                // The live camera is released because the still photo now takes the preview slot.
                cameraProvider?.unbindAll()
                selectedTemplate?.let { applyTemplate(it) }
            }
        }
    }

    // ==================== Save temp file ====================

    private fun getShareCacheDir(): File = shareCacheDirLazy.value

    /**
     * Writes the bitmap as JPEG at quality 80 to the fixed FILE_NAME, so each share overwrites the
     * last file. Success is reported only by calling block with the absolute path, and a failed
     * compress or an IOException shows a toast instead.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, block: (String) -> Unit): Boolean {
        val file = File(getShareCacheDir(), FILE_NAME)
        // The old file is deleted so that a failed compress cannot leave a stale image behind.
        if (file.exists()) {
            file.delete()
        }
        try {
            val fos = FileOutputStream(file)
            val saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()
            if (saved) {
                block.invoke(file.absolutePath)
            } else {
                AppUtil.showToast(context, "分享图片保存失败")
            }
        } catch (e: IOException) {
            AppUtil.showToast(context, "分享图片保存失败")
            e.printStackTrace()
        }
        return false
    }

    private fun animateGuide(view: ImageView) {
        // Moves the guide between +10 and -10 px forever, with each 500 ms pass reversing the
        // last, until the view is hidden.
        ObjectAnimator.ofFloat(view, "translationY", 10f, 0f, -10f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
            start()
        }
    }

    // ==================== Camera Logic ====================

    private fun switchCamera() {
        // Toggles between front and back, then rebinds at once. A device that lacks the requested
        // lens makes the bind fail, and that failure is only logged.
        cameraLens = if (cameraLens == CameraSelector.LENS_FACING_FRONT)
            CameraSelector.LENS_FACING_BACK
        else
            CameraSelector.LENS_FACING_FRONT
        bindCamera()
    }

    private fun takePhoto() {
        // Does nothing until bindCamera has produced an ImageCapture.
        val imageCapture = imageCapture ?: return
        // Any earlier capture file is removed, so the saved result is always the new shot.
        val photoFile = File(getShareCacheDir(), FILE_NAME_MINE)
        if (photoFile.exists()) {
            photoFile.delete()
        }
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // savedUri can be null for file-based output, so the code falls back to the
                    // file it wrote to.
                    capturedUri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)
                    photoFromAlbum = false
                    Logger2.d("Photo capture succeeded: $capturedUri")

                    photoTaken = true

                    updateCaptureButtons()

                    cameraProvider?.unbindAll()

                    // Re-applying the template swaps the preview area for a PhotoView showing the
                    // new image.
                    selectedTemplate?.let { applyTemplate(it) }
                }

                override fun onError(exc: ImageCaptureException) {
                    Logger2.e("SportResultCameraActivity", "Photo capture failed: ${exc.message}", exc)
                    ToastUtils.show(MyApplication.getContext(), "拍照失败", Toast.LENGTH_SHORT)
                }
            })
        // The flash is shown 100 ms after the capture request, and showCaptureFlash clears it 50
        // ms later. It runs whether or not the capture succeeds.
        binding.container.postDelayed({
            showCaptureFlash()
        }, 100)
    }

    // capture flash effect
    private fun showCaptureFlash() {
        // A white foreground covers the preview briefly to give the look of a shutter flash.
        binding.cameraPreview.foreground = ColorDrawable(Color.WHITE)
        binding.cameraPreview.postDelayed({
            hideCaptureFlash()
        }, 50)
    }

    private fun hideCaptureFlash() {
        binding.cameraPreview.foreground = null
    }

    private fun updateCaptureButtons() {
        // The titleText button shows retake or flip, and flashIcon shows share or start, each with
        // its own icon, so that their labels match onFlipClick and onCaptureClick.
        if (photoTaken) {
            binding.titleText.text = "重拍"
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 2131624789, 0, 0)
            binding.flashIcon.setImageResource(R.drawable.share)
        } else {
            binding.flashIcon.setImageResource(R.drawable.starticon)
            binding.titleText.text = "翻转"
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 2131624882, 0, 0)
        }
    }

    // ==================== Share Composite ====================

    private fun shareCompositeImage() {
        // The one-time guide overlay is removed first so that it does not appear in the captured
        // bitmap.
        if (guideView != null) {
            binding.container.removeView(guideView)
            guideView = null
        }
        // Renders the scroll view's whole content, including the template background, the photo
        // and the coach image, into one bitmap.
        val bitmap = AppHelper.captureScrollView(binding.scrollView)
        saveBitmapToFile(bitmap) {
            val intent = NewSportResultShareActivity.createIntent(this@SportResultCameraActivity, resultId, it, freedom)
            // shareIcon is the shared element named share_image in the transition into
            // NewSportResultShareActivity.
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this@SportResultCameraActivity, binding.shareIcon, "share_image").toBundle())
        }

    }

    // ==================== Template ====================

    fun applyDefaultTemplate() {
        // Picks the first course template. If the course list is empty, first() throws
        // NoSuchElementException, and if no templates have loaded, nothing happens.
        val template = present.getShareTemplates()
        if (template != null) {
            applyTemplate(template.course.first())
        }
    }

    /**
     * Template coordinates are in a 1080-px-wide space and are scaled to the screen width. On a
     * 1440-px screen, dimensionRatio is 1440 / 1080 ≈ 1.333, so a point at x = 540 with width 810
     * gets a start margin of 720 px and a width of 1080 px.
     */
    private fun applyTemplate(renviLioTemplate: RenviLioTemplate) {
        selectedTemplate = renviLioTemplate
        // Background loading is skipped once the activity is destroyed, because the camera and
        // capture callbacks can arrive late.
        if (!isDestroyed) {
            AppUtil.loadImage(this, binding.shareIcon, renviLioTemplate.background, 0)
        }
        val dimensionRatio = ImageUtils.getScreenWidthWithContext(this).toFloat() / 1080

        // Views added by an earlier call are removed first, so that switching templates or
        // retaking does not stack duplicates.
        binding.container.removeView(coachPhotoView)
        binding.container.removeView(userPhotoView)
        binding.container.removeView(guideView)
        // points[0] is the user's camera slot; the live preview is moved and sized to it.
        if (renviLioTemplate.points.getOrNull(0) != null) {
            val cameraPoint = renviLioTemplate.points[0]
            val previewConstraints = ConstraintSet()
            previewConstraints.clone(binding.container)
            // The preview's old constraints are cleared so that only the template's position and
            // size apply.
            previewConstraints.clear(binding.cameraPreview.id)
            previewConstraints.connect(binding.cameraPreview.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            previewConstraints.connect(binding.cameraPreview.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            previewConstraints.constrainWidth(binding.cameraPreview.id, (cameraPoint.width * dimensionRatio).toInt())
            previewConstraints.constrainHeight(binding.cameraPreview.id, (cameraPoint.height * dimensionRatio).toInt())
            previewConstraints.setMargin(binding.cameraPreview.id, ConstraintSet.START, (cameraPoint.x * dimensionRatio).toInt())
            previewConstraints.setMargin(binding.cameraPreview.id, ConstraintSet.TOP, (cameraPoint.y * dimensionRatio).toInt())
            previewConstraints.applyTo(binding.container)
            // Once a photo exists, a zoomable PhotoView of that photo is placed in the same slot
            // over the preview. Memory and disk caching are off, so that reloading the reused
            // capture file shows the new picture.
            if (photoTaken) {
                val photoView = PhotoView(this)
                userPhotoView = photoView
                photoView.setBackgroundColor(Color.BLACK)
                photoView.setZoomable(photoTaken)
                photoView.setId(R.id.pv_photo_me)
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                Glide.with(this).load(capturedUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView)
                // Only front-camera shots are flipped horizontally; album photos are never
                // mirrored.
                if (cameraLens == CameraSelector.LENS_FACING_FRONT && !photoFromAlbum) {
                    photoView.setScaleX(-1f)
                }
                val layoutParams = ConstraintLayout.LayoutParams(
                    (cameraPoint.width * dimensionRatio).toInt(),
                    (cameraPoint.height * dimensionRatio).toInt()
                )
                // Inserted at child index 1, so it is drawn above the first child and below the
                // views added after it.
                binding.container.addView(photoView, 1, layoutParams)
                val photoConstraints = ConstraintSet()
                photoConstraints.clone(binding.container)
                photoConstraints.connect(photoView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                photoConstraints.connect(photoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                photoConstraints.setMargin(photoView.getId(), ConstraintSet.START, (cameraPoint.x * dimensionRatio).toInt())
                photoConstraints.setMargin(photoView.getId(), ConstraintSet.TOP, (cameraPoint.y * dimensionRatio).toInt())
                photoConstraints.applyTo(binding.container)
                // The tap-to-dismiss guide is added only the first time a photo is placed, and the
                // preference is cleared at once.
                if (PrefsUtils.get(this, "isFirstShare", true) as Boolean) {
                    PrefsUtils.put(this, "isFirstShare", false)
                    guideView = layoutInflater.inflate(R.layout.sport_share_template_photo_guide, null)
                    guideView?.setOnClickListener {
                        binding.container.removeView(guideView)
                        guideView = null
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    binding.container.addView(guideView, layoutParams)
                    val guideConstraints = ConstraintSet()
                    guideConstraints.clone(binding.container)
                    guideConstraints.connect(photoView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    guideConstraints.connect(photoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    guideConstraints.setMargin(photoView.getId(), ConstraintSet.START, (cameraPoint.x * dimensionRatio).toInt())
                    guideConstraints.setMargin(photoView.getId(), ConstraintSet.TOP, (cameraPoint.y * dimensionRatio).toInt())
                    guideConstraints.applyTo(binding.container)
                }
            }
        }

        // points[1] is the coach slot. Its image sits at index 0, so it is drawn beneath all other
        // children, and it can be zoomed only after a photo exists.
        if (renviLioTemplate.points.getOrNull(1) != null) {
            val coachPoint = renviLioTemplate.points[1]
            val coachPhotoView = PhotoView(this)
            this.coachPhotoView = coachPhotoView
            coachPhotoView.setBackgroundColor(Color.BLACK)
            coachPhotoView.setZoomable(photoTaken)
            coachPhotoView.setId(R.id.pv_photo_coach)
            coachPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            AppUtil.loadImage(this, coachPhotoView, coachPoint.coachImg, 0)
            val coachLayoutParams = ConstraintLayout.LayoutParams(
                (coachPoint.width * dimensionRatio).toInt(),
                (coachPoint.height * dimensionRatio).toInt()
            )
            binding.container.addView(coachPhotoView, 0, coachLayoutParams)
            val coachConstraints = ConstraintSet()
            coachConstraints.clone(binding.container)
            coachConstraints.connect(coachPhotoView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            coachConstraints.connect(coachPhotoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            coachConstraints.setMargin(coachPhotoView.getId(), ConstraintSet.START, (coachPoint.x * dimensionRatio).toInt())
            coachConstraints.setMargin(coachPhotoView.getId(), ConstraintSet.TOP, (coachPoint.y * dimensionRatio).toInt())
            coachConstraints.applyTo(binding.container)
        }
    }

    override fun onBackPressed() {
        // When the record earned credits, the details screen is opened before this one finishes.
        if (mParams.credits > 0) {
            RecordDetailsActivity.launch(this, mParams)
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing results to EasyPermissions is what lets it fire the AfterPermissionGranted
        // methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Performance tracing hooks surround each lifecycle call; the begin and end calls must
        // stay on both sides of super.
        QAPMTraceEngine.startTracing(javaClass.getName())
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.getName())
        super.onStop()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.getName())
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val EXTRA_START_PARAMS = "start_params"
        private const val IMAGE_REQUEST_CODE: Int = 20004
        /**
         * These request codes link each permission prompt to the method that is run again after a
         * grant.
         */
        private const val REQUEST_CODE_CAMERA_PERMISSION = 1
        private const val REQUEST_CODE_IMAGE_PERMISSION = 2

        private const val FILE_NAME = "share_image.jpg"
        /**
         * The raw capture and the shared composite use separate fixed names in the same cache dir,
         * so writing one never deletes the other.
         */
        private const val FILE_NAME_MINE = "share_mine_image.jpg"

        /**
         * The params go in as an extra that initData reads back as a Serializable
         * ResultStartParams.
         */
        fun createIntent(context: Context, params: ResultStartParams): Intent {
            val intent = Intent(context, SportResultCameraActivity::class.java)
            intent.putExtra(EXTRA_START_PARAMS, params)
            return intent
        }
    }
}
