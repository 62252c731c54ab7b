/*
 * A debug screen that shows, copies and edits the current user id and token, keeps debug flags in
 * DebugPrefs, switches the API endpoint, opens scheme routes and runs two debug login paths.
 * initData first reads each stored flag to set its widget, then attaches listeners that write the
 * flag back when it changes. The fifth button logs in through connectDebug with the id in
 * firstInput, then routes through handleJumpGoto using the server config. The sixth button stores
 * the typed token, fetches the profile, raises the question counter and opens MainActivity. bindUI
 * must run before initData, because initData reads the binding.
 */
package com.branenex.client.views.test

import app.api.ApiManager
import app.api.ResponseCallback
import app.questions.QuestionCounter

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityNewDebugBinding
import com.branenex.client.loginv8.question.QuestionActivity
import com.branenex.client.loginv8.question.QuestionStartParams
import com.branenex.client.models.pojo.ConfigBean
import com.branenex.client.models.pojo.UserProfile
import com.branenex.client.models.resp.RespLoginUser
import com.branenex.client.models.resp.RespWechatUser
import com.branenex.client.views.bleauth.BleCacheActivity
import com.branenex.client.views.main.view.MainActivity
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import presenter.TestPresenter

import app.util.AppUtil
import app.util.DebugPrefs
import app.util.PrefsUtils
import app.util.SchemeRouter2

import kotlin.system.exitProcess

@QAPMInstrumented
class NewDebugActivity : BaseModelActivity<TestPresenter>() {

    /**
     * Set in bindUI. If initData runs before bindUI, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityNewDebugBinding

    public override fun newPresent(): TestPresenter = TestPresenter()


    override fun bindUI(rootView: View) {
        super.bindUI(rootView)
        // 初始化 ViewBinding
        binding = ActivityNewDebugBinding.bind(rootView)
    }

    override fun getLayoutId(): Int = R.layout.activity_new_debug

    /**
     * The input fields are filled once, when the screen opens. Editing them changes nothing in
     * ApiManager until the fifth or sixth button is pressed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 设置 EditText 的初始值
        binding.firstInput.setText(ApiManager.getInstance().userId)
        binding.secondInput.setText(ApiManager.getInstance().token)

        // 关闭按钮 + 复制userId/token
        binding.logoImage.setOnClickListener {
            finish()
        }
        binding.firstButton.setOnClickListener {
            // The text is read again from ApiManager on each click, not from the input fields, so
            // unsaved edits in the boxes are not what gets copied.
            val allInfo = "userId: ${ApiManager.getInstance().userId}\ntoken: ${ApiManager.getInstance().token}"

            /** 获取系统剪贴板 */
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            /** 创建一个剪贴数据集，包含一个普通文本数据条目 */
            val clipData = android.content.ClipData.newPlainText("user_info", allInfo)
            clipboard.setPrimaryClip(clipData)

            android.widget.Toast.makeText(this, "已复制到剪贴板\n$allInfo", android.widget.Toast.LENGTH_SHORT).show()
        }

        // 埋点开关
        val isHideMaidian = DebugPrefs.get(this,"isHideMaidian", true) as Boolean
        if (isHideMaidian) {
            binding.firstSwitch.text = "埋点开关(关)"
            binding.firstSwitch.isChecked = false
        } else {
            binding.firstSwitch.text = "埋点开关(开)"
            binding.firstSwitch.isChecked = true
        }

        binding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checked stores false and unchecked stores true, which keeps the inverted meaning
                // used when reading.
                DebugPrefs.put(this, "isHideMaidian", false)
                binding.firstSwitch.text = "埋点开关(开)"
            } else {
                DebugPrefs.put(this, "isHideMaidian", true)
                binding.firstSwitch.text = "埋点开关(关)"
            }
        }

        // 接口地址（正式/测试）
        val isDebugUrl = DebugPrefs.get(this, "isDebugUrl", true) as Boolean
        if (isDebugUrl) {
            binding.fourthButton.text = "接口地址（测试）"
        } else {
            binding.fourthButton.text = "接口地址（正式）"
        }

        binding.fourthButton.setOnClickListener {
            // 点击时重新读取当前设置
            val currentIsDebugUrl = DebugPrefs.get(this, "isDebugUrl", true) as Boolean
            if (currentIsDebugUrl) {
                DebugPrefs.put(this, "isDebugUrl", false)
                binding.fourthButton.text = "接口地址（正式）"
            } else {
                DebugPrefs.put(this, "isDebugUrl", true)
                binding.fourthButton.text = "接口地址（测试）"
            }
            // The session is cleared before the process ends, so the next launch against the other
            // endpoint does not reuse this login. exitProcess(0) stops the app immediately, so the
            // new endpoint applies only after a relaunch.
            ApiManager.getInstance().logout()
            ApiManager.getInstance().clearCache()
            ApiManager.getInstance().setToken2("")
            showToast("切换成功，重启APP生效")
            exitProcess(0)
        }

        // Debug Schema
        val debugScheme = DebugPrefs.get(this,"debug_scheme", "") as String
        // With the empty default, an unset value leaves the field as the layout defines it.
        if (debugScheme.isNotEmpty()) {
            binding.inputText.setText(debugScheme)
        }

        // 保存并跳转到 Debug Schema
        binding.thirdButton.setOnClickListener {
            // The scheme is saved before routing, so the field is refilled with it the next time
            // this screen opens.
            DebugPrefs.put(this, "debug_scheme", binding.inputText.text.toString())
            SchemeRouter2.skipTo(
                this,
                binding.inputText.text.toString(),
                ""
            )
        }

        // 登录（firstInput -> requestWechatLogin）
        binding.fifthButton.setOnClickListener {
            requestWechatLogin(binding.firstInput.text.toString())
        }

        // 刷新（secondInput 作为 token -> 获取用户资料 -> 打开 MainActivity）
        binding.sixthButton.setOnClickListener {
            // The typed token is stored in ApiManager before the profile request is made.
            ApiManager.getInstance().token2 = binding.secondInput.text.toString()
            ApiManager.getInstance().getProfileWithoutRecord(object : ResponseCallback<UserProfile?> {
                override fun onSucceed(code: Int, message: String?, text: UserProfile?) {
                    try {
                        // 累加四次答题计数
                        QuestionCounter.incrementQuestionCount()
                        QuestionCounter.incrementQuestionCount()
                        QuestionCounter.incrementQuestionCount()
                        QuestionCounter.incrementQuestionCount()

                        // The profile is passed on as received, even if it is null.
                        ApiManager.getInstance().setUserProfile(text)

                        startMainActivity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                }
            })
        }

        // 心率开关
        val isOpenHeartRate = DebugPrefs.get(this,"isOpenHeartRate", false) as Boolean
        // The default is false, so the switch starts unchecked when nothing is stored.
        if (isOpenHeartRate) {
            binding.secondSwitch.text = "调试心率(开)"
            binding.secondSwitch.isChecked = true
        } else {
            binding.secondSwitch.text = "调试心率(关)"
            binding.secondSwitch.isChecked = false
        }

        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DebugPrefs.put(this, "isOpenHeartRate", true)
                binding.secondSwitch.text = "调试心率(开)"
            } else {
                DebugPrefs.put(this, "isOpenHeartRate", false)
                binding.secondSwitch.text = "调试心率(关)"
            }
        }

        // 蓝牙缓存
        binding.secondButton.setOnClickListener {
            BleCacheActivity.start(this)
        }
    }

    private fun requestWechatLogin(connectId: String) {
        // If push_id or sys_type is missing, it is sent to connectDebug as an empty string.
        val push = PrefsUtils.get(MyApplication.getContext(), "push_id", "") as String
        val sys = PrefsUtils.get(MyApplication.getContext(), "sys_type", "") as String
        ApiManager.getInstance().connectDebug(connectId,sys,push,object : ResponseCallback<RespWechatUser?> {


            override fun onSucceed(code: Int, message: String?, user: RespWechatUser?) {
                // The user is saved only when the nested user is present. handleJumpGoto runs
                // either way, so a success without a user still navigates by the config.
                if(user?.user !=null ){
                    saveLoginUser(user)
                }
                handleJumpGoto()
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                AppUtil.showToastRes(MyApplication.getContext(), R.string.network_error)
            }
        });
    }


    /**
     * A null config goes to MainActivity. For "qa", a count of 3 with maxQaCount 4 opens the
     * question guide at index 0, while a count of 4 goes to MainActivity. "login" opens the login
     * screen and closes this one. Any other jumpGoto value does nothing and leaves this screen
     * open.
     */
    fun handleJumpGoto() {
        val config: ConfigBean? = ApiManager.getInstance().getConfig()

        if (config == null) {
            startMainActivity()
            return
        }

        when (config.jumpGoto) {
            "qa" -> {
                if (QuestionCounter.getQuestionCount() < config.maxQaCount) {
                    QuestionActivity.startGuide(
                        this,
                        QuestionStartParams.Builder()
                            .withSource("new_register")
                            .withIndex(0)
                            .build()
                    )
                } else {
                    startMainActivity()
                }
            }

            "home" -> {
                startMainActivity()
            }

            "login" -> {
                //跳转到登录页面并关闭当前 Activity
                ApiManager.getInstance().openLoginActivity(this)
                finish()
            }
        }
    }

    fun saveLoginUser ( user : RespLoginUser) {
        // jumpGoto is overwritten with "home" on the user object before it is passed to
        // handleLogin.
        user.setJumpGoto( "home")
        ApiManager.getInstance().handleLogin(user)
    }


    private fun startMainActivity() {
        // This method does not call finish(). The intent flags are the only request to clear the
        // activities in the task.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The status-bar setup runs again on every resume, so dark status-bar text returns after
        // coming back from another screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    companion object
}
