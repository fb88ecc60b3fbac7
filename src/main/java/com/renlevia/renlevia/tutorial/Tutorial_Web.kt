/*
 * Shows one tutorial page from bundled HTML assets, choosing the file from the "key" string extra
 * sent by the caller, such as Tutorial_List. onCreate reads the "showAdmob" flag from the "DATA"
 * preferences to show or hide a banner ad, sets up the toolbar, changes the title only for the
 * "usefullink" key, and loads the asset into a WebView. Both system back and the toolbar up arrow
 * close the activity with finish(), and the options menu adds a share action.
 */
package com.renlevia.renlevia.tutorial

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renlevia.renlevia.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Tutorial_Web : AppCompatActivity() {

    private var mAdView: AdView? = null
    var prefs: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial__web)
        prefs = getSharedPreferences("DATA", MODE_PRIVATE)

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this) { }

        val showNativeAdView = findViewById<LinearLayout>(R.id.adViewTutorialWebLayout)
        mAdView = findViewById(R.id.adViewTutorialWeb)
        // prefs was assigned just above, so the safe call yields the stored string; any value
        // other than exactly "yes" hides the ad container.
        val showads = prefs?.getString("showAdmob", "no")

        if (showads == "yes") {
            val adRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
            showNativeAdView.visibility = View.VISIBLE
        } else {
            showNativeAdView.visibility = View.GONE
        }

        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        //for title
        val value = intent.getStringExtra("key")
        // Only this key changes the title; every other key leaves the toolbar title as it was.
        if (value == "usefullink") {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.title = "Useful Links"
            }
        }

        //for url
        val webView: WebView = findViewById(R.id.webView)
        // The key becomes the asset file name, so "trig" loads tutorial/trig.html; a missing extra
        // is null, which the string template inserts as the text "null".
        webView.loadUrl("file:///android_asset/tutorial/$value.html")


        // The callback is tied to this activity's lifecycle and enabled from the start, so system
        // back simply finishes the activity instead of running the default handling.
        this@Tutorial_Web.onBackPressedDispatcher.addCallback(this@Tutorial_Web, object : OnBackPressedCallback(true ) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }


    //share code here
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_share) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT, "Gate Virtual Calculator \uD83D\uDC4D\n\n" +
                        "Try this App" + "\n" + "https://play.google.com/store/apps/details?id=com.renlevia" +
                        ".renlevia&hl=en_IN" + "\n\n" + "Boost your GATE Preparation with Offline GATE Calculator"
            )
            intent.type = "text/plain"
            // The ACTION_SEND intent is started directly, without a chooser, so the system decides
            // how to resolve it.
            startActivity(intent)
            return true
        }
        // Up closes this activity with finish(), the same result as the back callback.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
