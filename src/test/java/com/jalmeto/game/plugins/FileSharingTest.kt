package com.jalmeto.game.plugins

import android.content.Intent
import android.net.Uri
import com.jalmeto.game.MainActivity
import com.jalmeto.game.call
import com.jalmeto.game.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSharingTest {
    /** The intent inside the chooser that the activity started last. */
    private fun MainActivity.chosen(): Intent {
        // nextStartedActivity removes the intent it returns, so each chosen() consumes one started
        // activity, and a second call in a row gets null.
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The target intent sits in the chooser's EXTRA_INTENT. This typed getParcelableExtra
        // overload needs API 33.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    private fun Intent.stream() = getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)

    @Test
    fun shareFileOffersTheFileThroughTheProvider() {
        val activity = launch()
        val path = File(activity.filesDir, "saves/game 1.json").path
        assertEquals(listOf(null), activity.call("share_file", "shareFile", "path" to path, "mimeType" to "application/json"))
        val intent = activity.chosen()
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("application/json", intent.type)
        // The space in "game 1.json" is encoded as %20 while the slash after "saves" stays.
        assertEquals(Uri.parse("content://com.jalmeto.game.file_provider/files/saves/game%201.json"), intent.stream())
        // The mask keeps only this flag, so other flags set on the intent do not affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun shareFileTypeAndErrors() {
        val activity = launch()
        activity.call("share_file", "shareFile", "path" to File(activity.cacheDir, "shot.png").path)
        val intent = activity.chosen()
        assertEquals("*/*", intent.type)
        assertEquals(Uri.parse("content://com.jalmeto.game.file_provider/cache/shot.png"), intent.stream())
        // An empty path is refused with its own message. A path outside every configured root
        // fails in the provider, and that message is passed on as the error code.
        assertEquals(listOf("error: Non-empty path expected"), activity.call("share_file", "shareFile", "path" to ""))
        assertEquals(
            listOf("error: Failed to find configured root that contains /nowhere/x.txt"),
            activity.call("share_file", "shareFile", "path" to "/nowhere/x.txt")
        )
    }

    @Test
    fun sendEmailOpensAMailChooserWithTheAttachment() {
        val activity = launch()
        val path = File(activity.cacheDir, "log.txt").path
        val answers = activity.call("email_sender", "sendEmail", "to" to "a@b.c", "subject" to "S", "body" to "B", "path" to path)
        assertEquals(listOf(null), answers)
        val intent = activity.chosen()
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("message/rfc822", intent.type)
        assertArrayEquals(arrayOf("a@b.c"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("S", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("B", intent.getStringExtra(Intent.EXTRA_TEXT))
        // This is the email sender's own authority, so the URI differs from share_file's in its
        // authority as well as its root.
        assertEquals(Uri.parse("content://com.jalmeto.game.email_sender_file_provider/cache/log.txt"), intent.stream())
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun sendEmailWithoutAFileOrWithOneOutsideTheRoots() {
        val activity = launch()
        activity.call("email_sender", "sendEmail", "to" to "a@b.c")
        // Without a path no EXTRA_STREAM is put, so the chosen intent carries no stream.
        assertNull(activity.chosen().stream())
        assertEquals(
            listOf("error: Failed to find configured root that contains /nowhere/x.txt"),
            activity.call("email_sender", "sendEmail", "to" to "a@b.c", "path" to "/nowhere/x.txt")
        )
    }
}
