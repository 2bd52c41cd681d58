/*
 * Opens the system location settings screen when Dart calls checkGPSSignal, and replies success
 * once the screen is started. It reads no location or signal state itself.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.jalmeto.game.plugins.base.ActivityMethodPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GpsSignalPlugin : ActivityMethodPlugin("jalmeto.com/check_gps_signal") {
    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "checkGPSSignal") {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
