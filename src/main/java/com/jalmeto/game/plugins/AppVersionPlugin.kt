/*
 * Answers Dart requests on its channel with the installed package's version name, or its version
 * code as a string, reading them from the package manager on every call.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import com.jalmeto.game.plugins.base.ActivityMethodPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppVersionPlugin : ActivityMethodPlugin("jalmeto.com/app_version") {
    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "getAppVersion") {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            result.success(pInfo.versionName)
        } else if (call.method == "getBuildNumber") {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // The integer code is sent as text, so 42 becomes "42".
            result.success(pInfo.versionCode.toString())
        } else {
            result.notImplemented()
        }
    }
}
