/*
 * Sets up the app process. It turns on verbose OneSignal logging, initializes OneSignal with an
 * app id, and resets the per-session rationale flag in app_prefs to false on each process start.
 */
package com.renlevia.renlevia

import android.app.Application
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel

class MainApplication : Application() {

    override fun onCreate() {

        super.onCreate()

        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")

        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        prefs.edit().putBoolean("rationale_maybe_later_clicked_this_session", false).apply()
    }

}
