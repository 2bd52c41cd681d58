package com.jalmeto.game

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun everyPluginAnswersOnItsChannel() {
        val activity = launch()
        val calls = mapOf(
            "app_version" to "getAppVersion", "audio" to "pauseBackgroundMusic",
            "check_gps_signal" to "checkGPSSignal", "country_code" to "getCountryCode",
            "email_sender" to "sendEmail", "google_sign_in" to "getGoogleSignInToken",
            "open_app_in_store" to "openAppInStore", "preferred_languages" to "getPreferredLanguages",
            "rate_us" to "rateUs", "share_file" to "shareFile", "show_rewarded_video" to "showRewardedVideo"
        )
        for ((channel, method) in calls) {
            // Only the absence of notImplemented is checked here, because without arguments some
            // of these calls answer an error, and sign-in does not answer at all.
            assertFalse(channel, "notImplemented" in activity.call(channel, method))
            assertEquals(channel, listOf("notImplemented"), activity.call(channel, "unknown"))
        }
    }

    @Test
    fun pauseAndResumeReachIronSource() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume()
        val activity = controller.get()
        assertEquals(
            listOf("onResume $activity", "onPause $activity", "onResume $activity"),
            ShadowLog.getLogsForTag("IronSource").map { it.msg }
        )
    }
}
