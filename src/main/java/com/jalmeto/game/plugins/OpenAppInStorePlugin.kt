/*
 * Answers openAppInStore by opening this game's details page in the Play Store and replying null
 * right after the activity is started; any other method gets notImplemented.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.jalmeto.game.plugins.base.ActivityMethodPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OpenAppInStorePlugin : ActivityMethodPlugin("jalmeto.com/open_app_in_store") {
    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "openAppInStore") {
            val goToMarket = Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=com.jalmeto.game"))
                .setPackage("com.android.vending")
            activity.startActivity(goToMarket)
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
