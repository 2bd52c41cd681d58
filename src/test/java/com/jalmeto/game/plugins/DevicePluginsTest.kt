/*
 * Tests the plugins that read device state or open system screens, each through one call on its
 * channel after a launch. Telephony values are set on the TelephonyManager shadow between calls,
 * so a single test can walk the whole country-code fallback. The store page is compared with
 * filterEquals, which checks action, data, type, package and categories but ignores extras.
 */
package com.jalmeto.game.plugins

import android.content.Context
import android.telephony.TelephonyManager
import com.jalmeto.game.call
import com.jalmeto.game.launch
import com.jalmeto.game.storePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DevicePluginsTest {
    @Test
    fun appVersionIsTheManifests() {
        val activity = launch()
        // Both values come from the manifest that Robolectric reads for the app, and both are
        // answered as strings.
        assertEquals(listOf("1.0.0"), activity.call("app_version", "getAppVersion"))
        assertEquals(listOf("1"), activity.call("app_version", "getBuildNumber"))
    }

    @Test
    fun gpsCheckOpensLocationSettings() {
        val activity = launch()
        assertEquals(listOf(null), activity.call("check_gps_signal", "checkGPSSignal"))
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun countryCodeFallsBackFromSimToNetworkToLocale() {
        val activity = launch()
        val telephony = shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkCountryIso("fr")
        telephony.setSimCountryIso("ca")
        // The SIM country wins over the network country. An empty SIM value falls through to the
        // network value, "fr", and when both are empty the answer is the default locale's country.
        assertEquals(listOf("ca"), activity.call("country_code", "getCountryCode"))
        telephony.setSimCountryIso("")
        assertEquals(listOf("fr"), activity.call("country_code", "getCountryCode"))
        telephony.setNetworkCountryIso("")
        assertEquals(listOf(Locale.getDefault().country), activity.call("country_code", "getCountryCode"))
    }

    @Test
    fun storePageOpensInTheStoreApp() {
        val activity = launch()
        assertEquals(listOf(null), activity.call("open_app_in_store", "openAppInStore"))
        assertTrue(storePage.filterEquals(shadowOf(activity).nextStartedActivity))
    }

    @Test
    fun preferredLanguageIsTheDefaultLocales() {
        Locale.setDefault(Locale.CANADA_FRENCH)
        // With fr-CA as the default locale, the answer is a list holding only the language code,
        // "fr".
        assertEquals(listOf(listOf("fr")), launch().call("preferred_languages", "getPreferredLanguages"))
    }
}
