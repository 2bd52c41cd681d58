// Stand-in for the Flutter engine's PluginRegistry (host program, not served here).
package io.flutter.plugin.common

import android.content.Intent

interface PluginRegistry {
    interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
