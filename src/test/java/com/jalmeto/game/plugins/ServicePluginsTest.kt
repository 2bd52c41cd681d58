package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import com.jalmeto.game.MainActivity
import com.jalmeto.game.call
import com.jalmeto.game.launch
import com.jalmeto.game.storePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ServicePluginsTest {
    /** Starts sign-in and answers its screen with data. */
    private fun MainActivity.signIn(data: Intent?): List<Any?> {
        val answers = call("google_sign_in", "getGoogleSignInToken")
        val started = shadowOf(this).nextStartedActivityForResult
        // The plugin must start sign-in with request code 1000; receiveResult finds that code by
        // the started intent and delivers the result under it.
        assertEquals(1000, started.requestCode)
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, data)
        return answers
    }

    @Test
    fun signInAnswersTheIdToken() {
        val activity = launch()
        // An intent carrying both an account and an ID token is a successful sign-in, and the
        // answer is the token itself.
        assertEquals(listOf("t1"), activity.signIn(Intent().putExtra("account", "a@b.c").putExtra("idToken", "t1")))
    }

    @Test
    fun signInBackedOutWithoutTokenOrOtherRequest() {
        val activity = launch()
        // No data counts as cancelled, and an account without a token answers the error no_token.
        // A result under another request code, 999, leaves the call unanswered.
        assertEquals(listOf("cancelled"), activity.signIn(null))
        assertEquals(listOf("error: no_token"), activity.signIn(Intent().putExtra("account", "a@b.c")))
        val answers = activity.call("google_sign_in", "getGoogleSignInToken")
        shadowOf(activity).callOnActivityResult(999, Activity.RESULT_OK, Intent().putExtra("account", "a@b.c"))
        assertEquals(listOf<Any?>(), answers)
    }

    @Test
    fun rateUsLaunchesTheReviewFlowWhenTheStoreIsInstalled() {
        val activity = launch()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        assertEquals(listOf(null), activity.call("rate_us", "rateUs"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun rateUsOpensTheStorePageWhenTheReviewFlowFails() {
        val activity = launch()
        // Without the store package the review request fails, and the plugin falls back to opening
        // the store page.
        assertEquals(listOf(null), activity.call("rate_us", "rateUs"))
        assertTrue(storePage.filterEquals(shadowOf(activity).nextStartedActivity))
    }

    @Test
    fun rewardedVideoPlaysAfterInit() {
        // The one test that initialises the ad service, whose state outlives a test.
        val activity = launch()
        assertEquals(listOf("notReadyToShow"), activity.call("show_rewarded_video", "showRewardedVideo", "placement" to "p"))
        assertEquals(listOf("initOk"), activity.call("show_rewarded_video", "initAdMediation", "userId" to "u1"))
        assertEquals(listOf("fullyWatched"), activity.call("show_rewarded_video", "showRewardedVideo", "placement" to "p"))
        val logs = ShadowLog.getLogsForTag("IronSource").map { it.msg }
        // initAdMediation sets the user id twice, the dynamic one first.
        assertEquals(listOf("setDynamicUserId u1", "setUserId u1"), logs.filter { "UserId" in it })
    }

    @Test
    fun rewardedVideoMissingArguments() {
        val activity = launch()
        assertEquals(listOf("error: missing arg: placement"), activity.call("show_rewarded_video", "showRewardedVideo"))
        // Each method's missing-argument text is pinned exactly as shown.
        assertEquals(listOf("error: error missing arg: userId"), activity.call("show_rewarded_video", "initAdMediation"))
    }
}
