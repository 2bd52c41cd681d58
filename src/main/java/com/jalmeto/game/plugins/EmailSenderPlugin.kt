/*
 * Answers the Dart side's sendEmail call by opening a chooser for a mail app, filled with the
 * recipient, subject, body and an optional attachment. ActivityMethodPlugin hands each call in
 * together with the attached activity. Any exception while building or starting the intent becomes
 * an error reply carrying its message. Otherwise the reply is null, sent once the chooser has been
 * started.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent

import androidx.core.content.FileProvider

import com.jalmeto.game.plugins.base.ActivityMethodPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

class EmailSenderPlugin : ActivityMethodPlugin("jalmeto.com/email_sender") {
    /**
     * Opens a mail chooser. A file at path is attached through the email sender's own provider,
     * "com.jalmeto.game.email_sender_file_provider", which throws when no root covers the file.
     */
    private fun sendEmail(to: String?, subject: String?, body: String?, path: String?, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("message/rfc822")
        // EXTRA_EMAIL takes an array of addresses; a missing "to" gives an array holding one null.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        if (path != null) {
            val file = File(path)
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".email_sender_file_provider", file)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving mail app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }

    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "sendEmail") {
            try {
                this.sendEmail(call.argument("to"), call.argument("subject"), call.argument("body"), call.argument("path"), activity)
                result.success(null)
            } catch (e: Exception) {
                // The exception's message, which may be null, is sent as the error code. For
                // example, a path outside every root answers "Failed to find configured root that
                // contains ...".
                result.error(e.message, null, null)
            }
        } else {
            result.notImplemented()
        }
    }
}
