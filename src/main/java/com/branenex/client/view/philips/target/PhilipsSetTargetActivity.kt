/*
 * Shows a screen where the user enters a numeric target for a sport mode and then starts the sport
 * session. The ModeBean passed in the intent sets the background, the labels and the limits. A
 * text watcher keeps the entry within the mode's limits and refreshes the confirm button after
 * each edit. The button is enabled only while a device for the mode's bleType is connected and the
 * entry is a nonzero number. Confirming stores the target on the ModeBean, hands it to
 * PhilipsSportActivity and closes this screen.
 */
package com.branenex.client.view.philips.target

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.StatusBarUtils
import event.FinishEvent
import com.lljjcoder.style.citypickerview.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsSetTargetBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.scan.PhilipsScanController
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.widget.KeyboardObserver
import com.branenex.client.widget.PositionListener
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import sporttype.SportTypeHolder
import org.greenrobot.eventbus.Subscribe

@QAPMInstrumented
class PhilipsSetTargetActivity : BaseModelActivity<SportTypeHolder>() {
	/**
	 * Read from the intent in initData; onConfirmClick writes targetValue into it before passing
	 * it on.
	 */
	private lateinit var modeBean: ModeBean

	private lateinit var binding: ActivityPhilipsSetTargetBinding

	override fun newPresent(): SportTypeHolder {
		return SportTypeHolder()
	}

	override fun getLayoutId(): Int = -1
	override fun useEventBus() = true
	override fun isUseSmartRefresh(): Boolean  = false

	/**
	 * Registered because useEventBus returns true; the isFinishing check avoids calling finish
	 * twice when an event arrives during teardown.
	 */
	@Subscribe
	fun needFinishEvent(event: FinishEvent) {
		if (!isFinishing) {
			finish()
		}
	}

	override fun setViewBinding(): Boolean {
		binding = ActivityPhilipsSetTargetBinding.inflate(layoutInflater)
		setContentView(binding.root)
		return true
	}


	override fun initData(savedInstanceState: Bundle?) {
		// Expects the extra under the key "type", which is how Launcher.start puts it.
		modeBean = intent.getSerializableExtra("type") as ModeBean
		StatusBarUtils.setStatusBarStyle(window,false)
		StatusBarUtils.fitStatusBar(binding.splashTitle,ImageUtils.dpToPx(10F))
        binding.backButton.setOnClickListener(this::onBackClick)
		if(modeBean.modeSetBg != null){
			val bgUrl = modeBean.modeSetBg
			BaseQuestionFragment.loadQuestionImage(this,bgUrl, binding.bgImage)
		}

		binding.modeNameText.text = modeBean.modeName
		// Only "time" and "count" change the labels; any other modeType keeps the layout's default
		// text.
		if(modeBean.modeType == "time"){
			binding.titleText.text = "设定时间"
			binding.unitText.text = "分钟"
		}else if(modeBean.modeType == "count"){
			binding.titleText.text = "设定数量"
			binding.unitText.text = "个"
		}

		binding.edTarget.isFocusable = true
		binding.edTarget.isFocusableInTouchMode = true
		binding.edTarget.requestFocus()

		val textWatcher = object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

			// Clamps the entry by mode, for example 7000 becomes 600 in "time" mode and 12345
			// becomes 9999 in "count" mode. An empty or non-numeric entry fails toInt, so only the
			// button is refreshed.
			override fun afterTextChanged(s: Editable?) {
				val str = s.toString()
				try {
					var num = str.toInt()
					if(modeBean.modeType == "time"){
						if (num > 600){
							num = 600
						}
					}
					else if (modeBean.modeType == "count"){
						if (num > 9999){
							num = 9999
						}
					}

					val valueStr = num.toString()
					// setTextAndSelectEnd fires this watcher again, but on that pass the text
					// already equals valueStr, so the rewrite does not repeat.
					if (str != valueStr){
						setTextAndSelectEnd (
							binding.edTarget,
							valueStr
						)
					}

					updateConfirmButton()
				}catch (exception: Exception){
					updateConfirmButton()
				}

			}
		}
		binding.edTarget.addTextChangedListener(textWatcher)
		binding.edTarget.setOnFocusChangeListener { v, hasFocus ->
			if (!hasFocus) {
				val imm =
					getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			}
		}
		KeyboardObserver(this).setListener(object : PositionListener {
			override fun onPositionChanged(y: Int) {
				binding.contentView.translationY =0F
			}

			override fun onPositionSelected(y: Int) {
				// 键盘弹出时上移内容
				binding.contentView.translationY = (binding.root.height - binding.contentView.height - binding.splashTitle.height) - (binding.confirmButton.height + y).toFloat()
			}
		})


		binding.confirmButton.setOnClickListener(this::onConfirmClick)

		binding.edTarget.isFocusable = true
		binding.edTarget.isFocusableInTouchMode = true
		binding.edTarget.requestFocus()

	}


	/**
	 * Checks the device connection first, so a disconnected device disables the button whatever
	 * the text. The text color then follows the final enabled state.
	 */
	private fun updateConfirmButton(){
		// 连接状态刷新
		if(PhilipsScanController.isConnectedPhilipsDevice(modeBean.bleType)){

			try {
				binding.confirmButton.isEnabled = binding.edTarget.text.toString().toInt() !=0 && binding.edTarget.text.isNotEmpty()
			}catch (exception: Exception){
				binding.confirmButton.isEnabled = false
			}
		}else{
			binding.confirmButton.isEnabled = false
		}
		if (binding.confirmButton.isEnabled){
			binding.confirmButton.setTextColor(ColorUtils.getColor(R.color.white))
		}else{
			binding.confirmButton.setTextColor(ColorUtils.getColor(2131034295))
		}
	}
	private fun onBackClick(view: View) {
		this.currentFocus?.let {
			val imm =
				this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
			imm?.hideSoftInputFromWindow(it.windowToken, 0)
		}

		// The 200 ms delay lets the keyboard hide before the activity closes.
		view.postDelayed({ finishActivity() }, 200)
	}

	private fun finishActivity() {
		finish()
	}

	private fun onConfirmClick(view: View) {
		if(modeBean.modeType == "time"){
			// "time" targets are entered in minutes and stored in seconds, for example 5 becomes
			// 300.
			modeBean.targetValue = binding.edTarget.text.toString().toInt()*60

		}else{
			modeBean.targetValue = binding.edTarget.text.toString().toInt()
		}
		// A zero target leaves the user on this screen.
		if (modeBean.targetValue != 0) {
			PhilipsSportActivity.launch(this, modeBean)
			finish()
		}
	}

	private fun setTextAndSelectEnd(ed: EditText, numberText: String) {
		ed.setText(numberText)
		// Puts the cursor after the rewritten number so typing continues at the end.
		ed.setSelection(numberText.length)
	}

	/**
	 * Puts the ModeBean under the "type" key that initData reads.
	 */
	companion object Launcher {
		@JvmStatic
		fun start(
			context: Context,
			modeBean: ModeBean
		) {
			val intent = Intent(context, PhilipsSetTargetActivity::class.java)
				.putExtra("type", modeBean)
			context.startActivity(intent)
		}
	}

}
