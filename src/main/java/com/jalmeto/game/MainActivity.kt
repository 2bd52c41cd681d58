/*
 * Hosts the Flutter UI, registers the app's native channel plugins on its engine, and forwards the
 * activity's pause and resume to the IronSource SDK.
 */
package com.jalmeto.game

import com.jalmeto.game.plugins.AppVersionPlugin
import com.jalmeto.game.plugins.AudioPlugin
import com.jalmeto.game.plugins.CountryCodePlugin
import com.jalmeto.game.plugins.EmailSenderPlugin
import com.jalmeto.game.plugins.GoogleSignInPlugin
import com.jalmeto.game.plugins.GpsSignalPlugin
import com.jalmeto.game.plugins.OpenAppInStorePlugin
import com.jalmeto.game.plugins.PreferredLanguagesPlugin
import com.jalmeto.game.plugins.RateUsPlugin
import com.jalmeto.game.plugins.RewardedVideoPlugin
import com.jalmeto.game.plugins.ShareFilePlugin
import com.ironsource.mediationsdk.IronSource
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity: FlutterActivity() {
  /**
   * Adds eleven newly built plugin instances, so per-instance state such as AudioPlugin's players
   * belongs to this engine, while state kept in companion objects is shared across the whole
   * process.
   */
  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    super.configureFlutterEngine(flutterEngine)
    flutterEngine.plugins.add(AppVersionPlugin())
    flutterEngine.plugins.add(AudioPlugin())
    flutterEngine.plugins.add(GpsSignalPlugin())
    flutterEngine.plugins.add(CountryCodePlugin())
    flutterEngine.plugins.add(EmailSenderPlugin())
    flutterEngine.plugins.add(GoogleSignInPlugin())
    flutterEngine.plugins.add(OpenAppInStorePlugin())
    flutterEngine.plugins.add(PreferredLanguagesPlugin())
    flutterEngine.plugins.add(RateUsPlugin())
    flutterEngine.plugins.add(ShareFilePlugin())
    flutterEngine.plugins.add(RewardedVideoPlugin())
  }

  /**
   * IronSource is told of each pause after the Flutter activity handles it, and onResume below
   * mirrors this, so the SDK sees matched pause and resume calls.
   */
  override fun onPause() {
    super.onPause()
    IronSource.onPause(this)
  }

  override fun onResume() {
    super.onResume()
    IronSource.onResume(this)
  }
}
