/*
 * Shows a web page in a WebView, taking the address from "oldPaperLink" in the "DATA" preferences
 * or a built-in default when the key is unset. The progress bar is hidden once a page finishes
 * loading, and the Up arrow acts as Back.
 */
package com.renlevia.renlevia.syllabusNpaper

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renlevia.renlevia.R

class OldPapers : AppCompatActivity() {

    private lateinit var mWebView: WebView
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_papers)
        prefs = getSharedPreferences("DATA", MODE_PRIVATE)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = "Old Papers"
        }
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        mWebView = findViewById(R.id.oldpaperWebview)

        // Setting a WebViewClient makes link taps load inside this WebView. The callback runs
        // after every page, so once hidden the bar stays hidden for later pages.
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                progressBar.visibility = View.GONE
            }
        }
        // A stored link replaces the default; toString turns the nullable result into a String.
        mWebView.loadUrl(prefs.getString("oldPaperLink", "https://calcsite.example/app/oldpapers/").toString())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow goes back like the system Back key.
            this.onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
