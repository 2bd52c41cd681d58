/*
 * Answers getPreferredLanguages with a one-element list holding the language code of the default
 * locale, for example ["en"] for en_US; any other method gets notImplemented.
 */
package com.jalmeto.game.plugins

import com.jalmeto.game.plugins.base.MethodChannelPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

class PreferredLanguagesPlugin : MethodChannelPlugin("jalmeto.com/preferred_languages") {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPreferredLanguages") {
            result.success(listOf(Locale.getDefault().language))
        } else {
            result.notImplemented()
        }
    }
}
