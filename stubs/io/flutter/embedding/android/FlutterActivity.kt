// Stand-in for the Flutter engine's FlutterActivity (host program, not served here): makes an engine on
// create, attaches itself, lets the subclass add plugins, forwards activity results and detaches on destroy.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/**
 * Shows no view and runs no Dart, unlike Flutter's FlutterActivity; it only makes an engine, binds
 * itself and forwards results.
 */
open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine()
        this.flutterEngine = engine
        engine.attachToActivity(this)
        configureFlutterEngine(engine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.flutterEngine?.activityBinding?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        this.flutterEngine?.detach()
        super.onDestroy()
    }
}
