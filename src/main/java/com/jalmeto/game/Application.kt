/*
 * Declares the app's Application class, which adds nothing to FlutterApplication.
 */
package com.jalmeto.game

import io.flutter.app.FlutterApplication

class Application : FlutterApplication()
