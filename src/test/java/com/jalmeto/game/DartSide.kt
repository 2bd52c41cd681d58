/*
 * Test helpers that stand in for the Dart side. launch runs MainActivity through Robolectric's
 * full start-up, and call sends a method call over the engine's binary messenger. Each call's
 * replies collect in an Answers list, which tests compare with plain lists. Because Answers is
 * itself the Result, a reply that comes after call returns is still added.
 */
package com.jalmeto.game

import android.content.Intent
import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric

/**
 * Plays the Dart side: the answers to one call, in the order they come. A success is kept as its
 * value, an error as "error: <code>" with the message behind it when there is one.
 */
class Answers : MethodChannel.Result, ArrayList<Any?>() {
    override fun success(result: Any?) {
        add(result)
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        // For example, code "no_token" with no message gives "error: no_token".
        add(listOfNotNull("error:", errorCode, errorMessage).joinToString(" "))
    }

    override fun notImplemented() {
        add("notImplemented")
    }
}

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Sends method to channel jalmeto.com/<channel> as the Dart side does; later answers land in the list too. */
fun MainActivity.call(channel: String, method: String, vararg arguments: Pair<String, Any?>): Answers =
    Answers().also { flutterEngine!!.binaryMessenger.send("jalmeto.com/$channel", MethodCall(method, mapOf(*arguments)), it) }

/** The game's page in the store app, as openAppInStore and rateUs open it. */
val storePage: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalmeto.game")).setPackage("com.android.vending")
