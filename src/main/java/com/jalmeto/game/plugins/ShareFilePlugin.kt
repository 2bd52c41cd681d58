package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.jalmeto.game.plugins.base.ActivityMethodPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

class ShareFilePlugin : ActivityMethodPlugin("jalmeto.com/share_file") {
    private fun shareFile(path: String?, mimeType: String?, activity: Activity) {
        // A null or empty path throws. onMethodCall turns the exception into a channel error carrying
        // its message.
        if (path == null || path.isEmpty()) {
            throw IllegalArgumentException("Non-empty path expected")
        }
        val file = File(path)
        // The authority is the package name plus ".file_provider", e.g.
        // "com.jalmeto.game.file_provider". getUriForFile throws if no FileProvider with that
        // authority covers the file.
        val uri: Uri = FileProvider.getUriForFile(activity, activity.packageName + ".file_provider", file)
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setType(mimeType ?: "*/*")
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "shareFile") {
            try {
                this.shareFile(call.argument("path"), call.argument("mimeType"), activity)
                result.success(null)
            } catch (e: Exception) {
                result.error(e.message, null, null)
            }
        } else {
            result.notImplemented()
        }
    }
}
