// Stand-in for the Flutter engine's FlutterApplication (host program, not served here): a plain Application.
package io.flutter.app

import android.app.Application

/**
 * Does no Flutter loader start-up in onCreate, unlike Flutter's FlutterApplication.
 */
open class FlutterApplication : Application()
