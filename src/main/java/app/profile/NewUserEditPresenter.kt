/*
 * Backs the new-user edit screen with three jobs: saving the profile, uploading an avatar and
 * vetting a nickname. saveProfile hands the profile to ApiManager, sends it, and finishes
 * registration on success. uploadAvatar first requests an upload token for the path, then uploads
 * the file with the Qiniu UploadManager and writes the resulting address into the view's user
 * data. The companion validator checks the nickname's format and length locally, and only then
 * asks the server. It passes the trimmed name to the callback if the server accepts it, and it
 * uses the application context, so it needs no view.
 */
package app.profile

import android.widget.Toast
import app.api.ApiManager
import app.api.ResponseCallback
import app.util.AppHelper
import app.util.EmptyUtils
import app.util.ToastUtils
import app.util.AppUtil
import app.concurrent.ThreadHelper
import com.qiniu.android.storage.UploadManager
import com.branenex.client.MyApplication
import com.branenex.client.models.pojo.QIniuTokenData
import com.branenex.client.models.pojo.User
import com.branenex.client.models.pojo.UserProfile
import com.branenex.client.views.login.NewUserEditActivity
import com.branenex.client.widget.LoadingDialog
import com.zennovan.frame.baseui.mvp.BasePresenter
import java.util.regex.Pattern

class NewUserEditPresenter : BasePresenter<NewUserEditActivity>() {
    private var loadingDialog: LoadingDialog? = null

    fun saveProfile(mUserProfile: UserProfile) {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog(getView())
        }
        // setUserProfile runs before the request whatever the request's outcome.
        ApiManager.getInstance().setUserProfile(mUserProfile)
        ApiManager.getInstance().updateProfile(mUserProfile, object : ResponseCallback<User> {
            override fun onSucceed(code: Int, message: String, obj: User) {
                loadingDialog?.dismiss()
                viewOrNull?.finishRegistration()
            }

            override fun onFailed(code: Int, message: String, data: Any) {
                loadingDialog?.dismiss()
                ToastUtils.show(viewOrNull, "保存失败")
            }

        })
    }


    // 上传头像
    fun uploadAvatar(path: String) {
        val qiniuUploader = UploadManager()
        ApiManager.getInstance().getUploadToken(path, object : ResponseCallback<QIniuTokenData> {
            override fun onSucceed(code: Int, message: String?, obj: QIniuTokenData?) {
                // A null token ends the upload silently, with no upload and no toast.
                if (obj == null) {
                    return
                }
                // The upload key is null, and on success the header becomes the token's domain, a
                // slash and the returned hash, so domain d and hash h give "d/h".
                qiniuUploader.put(path, null, obj.uptoken, { s, g, json ->
                    if (g.isOK()) {
                        // 头像地址由域名和上传结果中的 hash 拼接而成
                        viewOrNull?.userData?.header = "${obj.domain}/${json.getString("hash")}"
                    } else {
                        // The failure toast is posted to the main thread through ThreadHelper,
                        // while the success branch writes header without posting.
                        ThreadHelper.getInstance().postToMain {
                            ToastUtils.show(viewOrNull, "头像上传失败")
                        }
                    }
                }, AppHelper.buildUserParams())
            }

            override fun onFailed(code: Int, message: String, data: Any) {
                ToastUtils.show(viewOrNull, "头像上传失败")
            }

        })
    }

    companion object NicknameValidator {
        fun validateNickname(name: String, block: (String) -> Unit) {

            // The pattern matches the whole string and needs one or more ASCII letters, digits,
            // underscores or CJK characters in U+4E00–U+9FA5.
            val pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+\$")

            // Only trailing whitespace is removed, so a leading space still fails the pattern.
            val trimRight = AppUtil.trimTrailingWhitespace(name)

            val matcher = pattern.matcher(trimRight)
            if (!matcher.matches()) {
                // The pattern needs at least one character, so an empty trimmed name fails it and
                // gets the empty-name toast rather than the format toast.
                if (EmptyUtils.isEmptyString(trimRight)) {
                    ToastUtils.show(MyApplication.getAppContext(), "昵称不能为空")
                } else {
                    ToastUtils.show(MyApplication.getAppContext(), "昵称仅支持中英文、数字、下划线")
                }
                return
            } else {
                if (EmptyUtils.isEmptyString(trimRight)) {
                    ToastUtils.show(MyApplication.getAppContext(), "昵称不能为空")
                } else if (name.length > 16) {
                    ToastUtils.show(MyApplication.getAppContext(), "昵称最大限制16个字")
                } else {
                    // Only the trimmed name is sent to the server and later passed to block.
                    saveNickname(trimRight!!, block)
                }
            }
        }

        private fun saveNickname(name: String, block: (String) -> Unit) {
            ApiManager.getInstance().checkNickname(name, object : ResponseCallback<String> {
                override fun onSucceed(code: Int, message: String?, obj: String?) {
                    block(name)
                }

                override fun onFailed(code: Int, message: String, data: Any) {
                    // 1015: 昵称已被占用
                    if (code == 1015) {
                        ToastUtils.showWithDuration(MyApplication.getAppContext(), "昵称已被占用", Toast.LENGTH_SHORT)
                    } else {
                        ToastUtils.showWithDuration(MyApplication.getAppContext(), "无网络", Toast.LENGTH_SHORT)
                    }
                }

            })
        }
    }
}
