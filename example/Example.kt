// The start's example, not a test: launches Application and MainActivity under Robolectric and plays
// the Dart side. It reads the calls file named by -Dcalls, one call a line (channel, method, optional
// JSON object of arguments; # starts a comment), sends each to its channel through the engine stand-in
// and prints each reply as it comes and each activity that the app starts.
package com.jalmeto.game

import android.content.Intent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * Prints each reply on its own indented line as it arrives, below the "> " line of the call it
     * answers, provided it comes before the next call is sent.
     */
    private val printer = object : MethodChannel.Result {
        override fun success(result: Any?) = println("  success: $result")

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
            println("  error: $errorCode" + (errorMessage?.let { " ($it)" } ?: ""))

        override fun notImplemented() = println("  not implemented")
    }

    @Suppress("DEPRECATION")
    private fun describe(intent: Intent): String {
        // Nested intents, such as a chooser's EXTRA_INTENT, are described recursively in brackets.
        // Arrays become lists so that their items print, not the array's identity.
        val extras = intent.extras?.let { bundle ->
            bundle.keySet().associateWith { key ->
                when (val value = bundle.get(key)) {
                    is Intent -> "[" + describe(value) + "]"
                    is Array<*> -> value.toList()
                    else -> value
                }
            }
        }
        return "action=${intent.action} data=${intent.data} package=${intent.`package`} type=${intent.type} extras=$extras"
    }

    @Test
    fun run() {
        val activity = launch()
        for (line in File(System.getProperty("calls")).readLines()) {
            // Text after '#' is dropped, then the line splits on whitespace into at most three
            // parts, so the JSON may contain spaces. "rate_us rateUs" gives two parts; a blank or
            // comment-only line gives fewer than two and is skipped.
            val parts = line.substringBefore('#').trim().split(Regex("\\s+"), 3)
            if (parts.size < 2) continue
            // With no third part the arguments are an empty object; a malformed object throws
            // JSONException and ends the run.
            val json = JSONObject(parts.getOrElse(2) { "{}" })
            val arguments = json.keys().asSequence().associateWith { json.get(it) }
            println("> ${parts[0]} ${parts[1]} $arguments")
            // The channel is used exactly as written in the file, for example
            // "jalmeto.com/email_sender".
            activity.flutterEngine!!.binaryMessenger.send(parts[0], MethodCall(parts[1], arguments), printer)
            // Takes every activity the call started: nextStartedActivity removes each intent it
            // returns and gives null once none is left.
            while (true) {
                val started = shadowOf(activity).nextStartedActivity ?: break
                println("  started: " + describe(started))
            }
        }
    }
}
