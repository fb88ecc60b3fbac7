/*
 * Shows a GATE syllabus page for the user's branch by loading a bundled HTML asset into a WebView,
 * with the branch read from the "DATA" shared preferences. onCreate sets up the toolbar, picks the
 * asset from the stored branch, and shows or hides a banner ad according to the stored "showAdmob"
 * flag. The options menu adds a share action that sends plain text through a chooser, and the up
 * arrow goes back through the back-press dispatcher.
 */
package com.renlevia.renlevia.syllabusNpaper

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renlevia.renlevia.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Syllabus : AppCompatActivity() {

    private lateinit var mWebView: WebView
    private lateinit var prefs: SharedPreferences
    private var mAdView: AdView? = null
    private lateinit var subject: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_view)

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this) {}
        prefs = getSharedPreferences("DATA", MODE_PRIVATE)
        // Uses "mechanical engineering" when no branch is stored; toString() gives the non-null
        // String that the lateinit field needs.
        subject = prefs.getString("branch", "mechanical engineering").toString()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = "Gate Syllabus"
        }
        val progressBar: ProgressBar = findViewById(R.id.progress)
        mWebView = findViewById(R.id.SingleWebview)

        // The asset name is the lowercased branch, so a stored "Mechanical Engineering" resolves
        // to syllabus/mechanical engineering.html.
        val branch: String = subject.lowercase()
        mWebView.loadUrl("file:///android_asset/syllabus/$branch.html")
        progressBar.visibility = View.GONE
        val showads = prefs.getString("showAdmob", "no")
        val showNativeAdView = findViewById<LinearLayout>(R.id.adViewSyllabusLayout)
        mAdView = findViewById(R.id.adViewSyllabus)


        // Only the exact string "yes" requests an ad and shows its container; a missing key falls
        // back to "no", and GONE removes the whole ad layout from the screen.
        if (showads == "yes") {
            val adRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
            showNativeAdView.visibility = View.VISIBLE
        } else {
            showNativeAdView.visibility = View.GONE
        }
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
            startActivity(Intent.createChooser(intent, "Share via"))
            return true
        }
        // Routing up through the dispatcher makes it act like the system back button, including
        // any registered callbacks.
        if (id == android.R.id.home) {
            this.onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
