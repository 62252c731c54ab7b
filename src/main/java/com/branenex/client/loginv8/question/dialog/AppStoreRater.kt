/*
 * Opens the app's store page so the user can rate it. It picks one of two store intents from the
 * push service and the installed store version. rateApp is the only public entry point and checks
 * the push service string first. For "vivo_push" it reads the version code of the package in
 * VIVO_APP_STORE_PACKAGE_NAME through getVersionCode and getPackageInfo. It opens the comment link
 * only when that code is at least VIVO_SUPPORT_VERSION_CODE, and the plain market link otherwise.
 */
package com.branenex.client.loginv8.question.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.push.MixPushHelper
import app.util.ToastUtils

class AppStoreRater {
    companion object {
        /**
         * Inclusive lower bound on the store's version code: 5020 takes the comment link, 5019
         * falls back to the plain link.
         */
        private const val VIVO_SUPPORT_VERSION_CODE = 5020L
        private const val VIVO_APP_STORE_PACKAGE_NAME = "com.bbk.appstore"

        /**
         * 这里是给vivo的需求用的
         */
        private fun launchStoreWithComment(activity: Context) {
            val uri =
                Uri.parse("market://details?id=" + activity.packageName + "&th_name=need_comment")
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package means only that store can handle the intent.
            myAppLinkToMarket.setPackage(VIVO_APP_STORE_PACKAGE_NAME)
            activity.startActivity(myAppLinkToMarket)
        }

        private fun launchStore(activity: Context) {
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(myAppLinkToMarket)
        }

        /**
         * Returns null on any exception, such as the package not being installed, so a missing
         * store counts as "unsupported" and is not treated as an error.
         */
        private fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
            try {
                val manager = context.getPackageManager()
                // API 33 and later use the PackageInfoFlags overload, and older levels use the
                // int-flag form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return manager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    return manager.getPackageInfo(packageName, 0)
                }
            } catch (e: Exception) {

            }
            return null
        }

        /**
         * Widens the result to Long on every API level so it can be compared with the Long
         * constant; null means the package info could not be read.
         */
        private fun getVersionCode(context: Context, packageName: String): Long? {
            try {
                val packageInfo = getPackageInfo(context, packageName)
                if (packageInfo != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        return packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        return packageInfo.versionCode.toLong()
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Any Throwable from either launch path ends up in the toast, for example when no activity
         * handles the market URI.
         */
        fun rateApp(activity: Context) {
            try {
                if (MixPushHelper.getPushService() != "vivo_push") {
                    launchStore(activity)
                } else {
                    val versionCode = getVersionCode(activity, VIVO_APP_STORE_PACKAGE_NAME)
                    // A null version, meaning the store is not installed, takes the plain path, as
                    // does any code below the threshold.
                    if (versionCode != null && versionCode >= VIVO_SUPPORT_VERSION_CODE) {
                        launchStoreWithComment(activity)
                    } else {
                        launchStore(activity)
                    }
                }
            } catch (ignored: Throwable) {
                ToastUtils.show("未安装应用商店")
            }
        }
    }
}
