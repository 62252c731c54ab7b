/*
 * Runs the nickname step of a question-based onboarding flow. As the user types, a TextWatcher
 * calls validateNickname, which checks the text against a character pattern and a 14-character
 * limit, shows an error in titleText and enables or disables submitText. On submit, the trimmed
 * nickname goes to NewUserEditPresenter.validateNickname. Its callback caches and saves the name,
 * updates the cached user profile and sends the page's result code. binding is lateinit, so bindUI
 * must run before onViewCreated or validateNickname touch it.
 */
package com.branenex.client.loginv8.question

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.api.ApiManager
import app.profile.NewUserEditPresenter
import app.util.AppHelper
import app.util.AppUtil
import app.util.EmptyUtils
import app.util.ImageUtils
import app.util.KeyboardUtil
import app.util.SensorsTracker
import app.util.StatusBarUtils
import com.branenex.client.R
import com.branenex.client.databinding.FragmentWecomeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.regex.Pattern

class WelcomeFragment : BaseQuestionFragment() {

    companion object {

        @JvmStatic
        fun newInstance(page: String): WelcomeFragment {
            return WelcomeFragment().apply {
                Bundle().also { bundle ->
                    bundle.putString("page", page)
                    arguments = bundle
                }
            }
        }
    }

    private lateinit var binding: FragmentWecomeBinding
    private val pageTag = "WelcomeFragment"
    private val nicknamePattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+\$")

    /**
     * The pattern is applied to the text with trailing whitespace removed, but the 14-character
     * limit counts the raw text. For example, "ab " is matched as "ab" and is checked as length 3,
     * which passes.
     */
    private fun validateNickname() {
        val nickname = binding.inputEdit.text.toString()
        val trimmed = AppUtil.trimTrailingWhitespace(binding.inputEdit.text.toString())
        val matcher = nicknamePattern.matcher(trimmed)
        // Clears any earlier error so that only the message chosen below is shown.
        binding.titleText.visibility = View.GONE
        val canSubmit = if (matcher.matches()) {
            if (EmptyUtils.isEmptyString(trimmed)) {
                binding.titleText.text = "昵称不能为空"
                binding.titleText.visibility = View.VISIBLE
                false
            } else {
                if (nickname.length > 14) {
                    binding.titleText.text = "昵称最大限制14个字"
                    binding.titleText.visibility = View.VISIBLE
                    false
                } else {
                    true
                }
            }
        } else {
            if (EmptyUtils.isEmptyString(trimmed)) {
                binding.titleText.text = "昵称不能为空"
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.titleText.text = "昵称仅支持中英文、数字、下划线"
                binding.titleText.visibility = View.VISIBLE
            }
            false
        }
        binding.submitText.isEnabled = canSubmit

    }

    @SensorsDataInstrumented
    private fun onSubmitClicked(view: View) {
        // trim() also strips leading whitespace, unlike the trailing-only trim used while typing.
        val nickname = binding.inputEdit.text.toString().trim()
        // 检查昵称
        NewUserEditPresenter.validateNickname(nickname) {
            // The profile is updated only when one is cached. A null profile skips that step, and
            // the result code is still sent.
            cacheParam("user_name", nickname)
            saveParam(page.key, nickname)
            val user = ApiManager.getInstance().userProfile
            if (user != null) {
                user.nickName = nickname
                ApiManager.getInstance().userProfile = user
            }
            sendResultCode(page.gotoX)
            KeyboardUtil.hideKeyboard(mContext as Activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun bindUI(rootView: View) {
        binding = FragmentWecomeBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wecome
    }

    override fun getPageName(): String {
        return pageTag
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.setViewTopOffset(binding.tvTitle, ImageUtils.dpToPx(55f))
        // The cap of 14 matches the length check in validateNickname.
        AppHelper.limitInputLength(binding.inputEdit, 14)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Hidden before each edit. validateNickname then sets the error to GONE or
                // VISIBLE.
                binding.titleText.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {
                validateNickname()
            }

        })
        binding.submitText.setOnClickListener(this::onSubmitClicked)
        val user = ApiManager.getInstance().userProfile
        if (user != null && !TextUtils.isEmpty(user.nickName)) {
            // setText also fires the watcher added above. The explicit call sets submitText's
            // enabled state from the prefilled nickname.
            binding.inputEdit.setText(user.nickName)
            validateNickname()
        }
        SensorsTracker.getInstance().trackNicknamePageShow(getStartParams().source)
    }
}
