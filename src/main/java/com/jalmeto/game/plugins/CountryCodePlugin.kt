/*
 * Reports a country code by trying the SIM's country, then the mobile network's, then the default
 * locale's, and taking the first that is not null. The two telephony lookups treat an empty string
 * as absent and print any exception instead of throwing. A missing or failing source therefore
 * just moves the search on to the next one.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.jalmeto.game.plugins.base.ActivityMethodPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

class CountryCodePlugin : ActivityMethodPlugin("jalmeto.com/country_code") {
    private fun getLocaleCountry(): String? {
        var country: String? = null
        try {
            country = Locale.getDefault().country
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return country
    }

    private fun getNetworkCountry(context: Context): String? {
        var country: String? = null
        try {
            // If no telephony service is returned, the cast throws and the catch leaves country
            // null.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            country = tm.networkCountryIso
            if (country != null && country.isEmpty())
                country = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return country
    }

    private fun getSimCountry(context: Context): String? {
        var country: String? = null
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            country = tm.simCountryIso
            if (country != null && country.isEmpty())
                country = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return country
    }

    /**
     * For example, with no SIM and no network the locale's country is used. That value can be
     * empty if the locale has no country. Telephony codes come lowercase and locale codes
     * uppercase, so Dart may receive either case.
     */
    private fun getCountryCode(context: Context): String? {
        var code = getSimCountry(context)
        if (code == null) {
            code = getNetworkCountry(context)
            if (code == null) {
                code = getLocaleCountry()
            }
        }
        return code
    }

    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "getCountryCode") {
            result.success(getCountryCode(activity))
        } else {
            result.notImplemented()
        }
    }
}
