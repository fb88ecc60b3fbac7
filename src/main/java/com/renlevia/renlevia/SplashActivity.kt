/*
 * Installs the androidx splash screen and chooses the first real screen. A pre-draw listener holds
 * back drawing while keepSplashOnScreen is true. Because the flag is cleared synchronously at the
 * end of onCreate, the first frame is allowed through and the listener removes itself. Routing
 * depends only on whether "DATA" holds a "branch" key: without one the user goes to SelectBranch,
 * otherwise to MainActivity.
 */
package com.renlevia.renlevia

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : AppCompatActivity() {
    private lateinit var prefs: SharedPreferences
    private var keepSplashOnScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
       // installSplashScreen has to be called before super.onCreate.
       installSplashScreen()
        super.onCreate(savedInstanceState)
        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Check whether the initial data is ready.
                    return if (keepSplashOnScreen) {
                        // The content is not ready; suspend.
                        false
                    } else {
                        // The content is ready; start drawing.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        // The listener unregisters itself first, so later frames are not checked.
                        true
                    }
                }
            }
        )
        // Cleared before any frame is drawn, so the splash is never held past onCreate.
        keepSplashOnScreen = false
        navigateToNextScreen()
    }

    private fun navigateToNextScreen() {
        prefs = applicationContext.getSharedPreferences("DATA", MODE_PRIVATE)
        if(!prefs.contains("branch")){
            val i = Intent(this@SplashActivity, SelectBranch::class.java)
            startActivity(i)
        }
        else{
            val i = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(i)
        }

        // Finishing the splash means Back from the next screen leaves the app instead of returning
        // here.
        finish()
    }
}
