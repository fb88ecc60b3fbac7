/*
 * Runs the app's home screen: it links the section tiles, the calculator button and the navigation
 * drawer to their screens and to analytics events, and shows an in-house banner and an AdMob
 * banner that Firebase Remote Config controls. onCreate loads the last fetched flags from the
 * "DATA" preferences, or seeds defaults on first run. It draws the screen from those values, then
 * fetches Remote Config. The completion listener writes the new values back to the same
 * preferences, shows or hides the AdMob view, may show the update dialog, and redraws the banner
 * only when its values changed. The nullable adView is created lazily there and follows the
 * activity's pause, resume and destroy callbacks.
 */
package com.renlevia.renlevia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.renlevia.renlevia.notification.Notification
import com.renlevia.renlevia.syllabusNpaper.OldPapers
import com.renlevia.renlevia.syllabusNpaper.Syllabus
import com.renlevia.renlevia.tutorial.Tutorial_List
import com.renlevia.renlevia.tutorial.Tutorial_Web
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.onesignal.OneSignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private lateinit var mypref: SharedPreferences
    private lateinit var toolbar: Toolbar
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var adContainerView: FrameLayout
    /**
     * Filled only by a successful Remote Config fetch, so these stay null until the fetch
     * completes and are never read from preferences.
     */
    private var updateShow: String? = null
    private var updateCurrentVersion: String? = null
    private var updateDesc: String? = null
    private var updateForced: String? = null
    /**
     * Current flags and banner values; they start from preferences or first-run defaults and are
     * overwritten by the fetch listener, which uses the string "yes" as the on value.
     */
    private var showAdmob: String? = null
    private var showAdmobBannerAd: String? = null
    private var bannerAdShow: String? = null
    private var bannerAdImgLink: String? = null
    private var bannerAdLink: String? = null
    private var bannerUpperText: String? = null
    /**
     * Snapshot of the banner values as loaded in onCreate before the fetch; the listener compares
     * fetched values against it to decide whether BannerAdBox must run again.
     */
    private var cachedShowAdmobBannerAd: String? = null
    private var cachedBannerAdShow: String? = null
    private var cachedBannerAdImgLink: String? = null
    private var cachedBannerAdLink: String? = null
    private var cachedBannerUpperText: String? = null
    private var oldPaperMode: String? = null
    private var oldPaperLink: String? = null
    private lateinit var prefs: SharedPreferences
    /**
     * Selects which branch-prefixed Remote Config keys supply the banner image and link.
     */
    private var branch: String? = null
    private lateinit var textView: TextView
    /**
     * Name of the last tapped tile or drawer item; the tile listeners and onNavigationItemSelected
     * both set it, and onNavigationItemSelected logs it after closing the drawer.
     */
    private var btnname: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ads SDK is initialized before any AdView can be created in the fetch listener.
        MobileAds.initialize(this) {}
        setContentView(R.layout.activity_main)

        adContainerView = findViewById(R.id.ad_view_container)

        textView = findViewById(R.id.badge_notification)

        prefs = applicationContext.getSharedPreferences("DATA", Context.MODE_PRIVATE)
        // Falls back to "Mechanical Engineering" when no branch is stored, which maps to the ME_
        // banner keys.
        branch = prefs.getString("branch", "Mechanical Engineering")

        // A missing "fullscreen" key marks the first launch; all defaults are written in one
        // batch, so from then on the else branch reads stored values instead.
        if(!prefs.contains("fullscreen")){
            prefs.edit()
                    .putString("fullscreen","no")
                    .putString("bannerAdShow","no")
                    .putString("showAdmob","no")
                    .putString("showAdmobBannerAd","no")
                    .putString("oldPaperMode", "outside")
                    .putString("oldPaperLink", "https://calcsite.example/app/oldpapers/")
                    .putInt("oldNoticeCount",4500)
                    .apply()

            // Fields are set directly because apply() writes asynchronously; fields and caches get
            // equal values, so only values the fetch actually changes trigger a redraw.
            showAdmob ="no"
            showAdmobBannerAd ="no"
            cachedShowAdmobBannerAd ="no"
            bannerAdShow="no"
            cachedBannerAdShow="no"
            cachedBannerAdImgLink = null
            cachedBannerAdLink = null
            oldPaperMode = "outside"
        }
        else{
            // Reads what the last successful fetch stored, so the banner and ad flags reflect it
            // even before, or without, a new fetch.
            bannerAdShow = prefs.getString("bannerAdShow", "no")
            bannerUpperText = prefs.getString("bannerUpperText", "")
            bannerAdImgLink = prefs.getString("bannerAdImgLink", null)
            bannerAdLink = prefs.getString("bannerAdLink", null)
            showAdmob = prefs.getString("showAdmob", "no")
            showAdmobBannerAd = prefs.getString("showAdmobBannerAd", "no")
            oldPaperMode = prefs.getString("oldPaperMode", "outside")
            oldPaperLink = prefs.getString("oldPaperLink", "https://calcsite.example/app/oldpapers/")

            // Copied before the fetch can overwrite the live fields; e.g. a stored link A and a
            // fetched link B differ, so the banner is redrawn.
            cachedBannerAdShow = bannerAdShow
            cachedBannerAdLink = bannerAdLink
            cachedBannerAdImgLink = bannerAdImgLink
            cachedBannerUpperText = bannerUpperText
            cachedShowAdmobBannerAd = showAdmobBannerAd
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The UI is wired and the banner drawn from stored values first, so the screen is usable
        // while the fetch is still pending.
        activateTitles()
        activateCalciBtn()
        activateNav()
        BannerAdBox()
        // With a one-hour minimum interval, a fetchAndActivate within an hour of the last fetch is
        // served from Remote Config's local cache rather than the network.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the task completes; only a successful task updates anything.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    updateShow = mFirebaseRemoteConfig.getString("updateShow")
                    updateCurrentVersion = mFirebaseRemoteConfig.getString("updateCurrentVersion")
                    updateDesc = mFirebaseRemoteConfig.getString("updateDesc")
                    updateForced = mFirebaseRemoteConfig.getString("updateForced")
                    showAdmob = mFirebaseRemoteConfig.getString("showAdmob")
                    showAdmobBannerAd = mFirebaseRemoteConfig.getString("showAdmobBannerAd")
                    oldPaperMode = mFirebaseRemoteConfig.getString("oldPaperMode")
                    oldPaperLink = mFirebaseRemoteConfig.getString("oldPaperLink")
                    bannerAdShow = mFirebaseRemoteConfig.getString("bannerAdShow")

                    // Image, link and upper text are read from Remote Config only when the banner
                    // is on; otherwise they keep their stored values and are written back
                    // unchanged.
                    if (bannerAdShow == "yes") {
                        // Each known branch reads its prefixed image and link keys plus the shared
                        // "bannerUpperText_branch"; e.g. "Computer Science" reads
                        // CS_bannerAdImgLink and CS_bannerAdLink, while any other branch string
                        // uses the unprefixed keys.
                        when (branch) {
                            "Mechanical Engineering" -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("ME_bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("ME_bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText_branch")
                            }
                            "Computer Science" -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("CS_bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("CS_bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText_branch")
                            }
                            "Civil Engineering" -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("CE_bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("CE_bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText_branch")
                            }
                            "Electrical Engineering" -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("EE_bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("EE_bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText_branch")
                            }
                            "Electronics and Communication" -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("EC_bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("EC_bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText_branch")
                            }
                            else -> {
                                bannerAdImgLink = mFirebaseRemoteConfig.getString("bannerAdImgLink")
                                bannerAdLink = mFirebaseRemoteConfig.getString("bannerAdLink")
                                bannerUpperText = mFirebaseRemoteConfig.getString("bannerUpperText")
                            }
                        }
                    }

                    // Persists the fetched values so the next onCreate starts from them; the keys
                    // match those read in the else branch above.
                    mypref = this.applicationContext.getSharedPreferences("DATA", MODE_PRIVATE)
                    val editor = mypref.edit()
                    editor.putString("bannerAdShow", bannerAdShow)
                    editor.putString("bannerAdImgLink", bannerAdImgLink)
                    editor.putString("bannerAdLink", bannerAdLink)
                    editor.putString("showAdmob", showAdmob)
                    editor.putString("showAdmobBannerAd", showAdmobBannerAd)
                    editor.putString("oldPaperMode", oldPaperMode)
                    editor.putString("oldPaperLink", oldPaperLink)

                    editor.putString("bannerUpperText", bannerUpperText)
                    editor.apply()

                    val admobBannerAdLayout = findViewById<LinearLayout>(R.id.admobBannerAdLayout)

                    // Both flags must be exactly "yes"; a missing key yields an empty string from
                    // Remote Config and counts as off.
                    if (showAdmob == "yes" && showAdmobBannerAd == "yes") {
                        // The AdView is built once and put in a freshly cleared container; later
                        // fetches in the same activity reuse it.
                        if (adView == null) {
                            adView = AdView(this)
                            adView!!.adUnitId = getString(R.string.medium_rectangle_ad_unit_id)
                            adContainerView.removeAllViews()
                            adContainerView.addView(adView)
                        }

                        // The adaptive size is computed for the current orientation from a width
                        // given in dp, and must be set before loadAd.
                        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, 360)
                        adView?.setAdSize(adSize)
                        val adRequest = AdRequest.Builder().build()
                        adView?.loadAd(adRequest)

                        admobBannerAdLayout.visibility = View.VISIBLE
                    } else {
                        // Hides the layout, pauses any existing AdView and detaches it from the
                        // container, but keeps the reference in adView.
                        admobBannerAdLayout.visibility = View.GONE
                        adView?.pause()
                        adContainerView.removeAllViews()
                    }

                    // The dialog appears only when updateShow is "yes" and the fetched
                    // updateCurrentVersion string differs from the literal "27"; e.g. "28" shows
                    // it, "27" does not.
                    if (updateShow == "yes" && "27" != updateCurrentVersion) {
                        showUpdateBox()
                    }

                    // Redraw the in-house banner only if the fetched values differ from the cached ones
                    if (bannerAdShow != cachedBannerAdShow ||
                        bannerAdLink != cachedBannerAdLink ||
                        bannerAdImgLink != cachedBannerAdImgLink ||
                        bannerUpperText != cachedBannerUpperText) {
                        BannerAdBox()
                    }
                }
            }

        val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // The rationale is offered only when OneSignal reports no notification permission and the
        // user has not tapped "Maybe Later".
        val shouldShowRationale = !OneSignal.Notifications.permission && !sharedPrefs.getBoolean("rationale_maybe_later_clicked_this_session", false)

        if (shouldShowRationale) {
            showNotificationPermissionRationale()
        }
    }

    override fun onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes; the null-safe
        // calls do nothing until the fetch listener creates adView.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroy() {
        // Releases the AdView before the activity is torn down.
        adView?.destroy()
        super.onDestroy()
    }

    private fun showNotificationPermissionRationale() {
        AlertDialog.Builder(this)
            .setTitle("Enable Notifications")
            .setMessage("Enable notifications to receive important news and updates about the GATE Exam, including exam dates, preparation tips, and results.")
            .setPositiveButton("Continue") { _, _ ->
                requestOneSignalPermission()
            }
            .setNegativeButton("Maybe Later") { dialog, _ ->
                val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
                // The flag is written to SharedPreferences, so it survives restarts and this
                // dialog is not offered again while the flag stays set.
                sharedPrefs.edit().putBoolean("rationale_maybe_later_clicked_this_session", true).apply()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun requestOneSignalPermission() {
        // The permission request runs as a coroutine on the IO dispatcher; its scope is created
        // here and is not tied to the activity's lifecycle.
        val requestNotificationPermission = MainActivityRequestOneSignalPermissionClosure()
        CoroutineScope(Dispatchers.IO).launch(block = requestNotificationPermission)
    }

    fun activateNav(){
        toolbar = findViewById(R.id.toolbar)
        // The toolbar becomes the action bar with its title hidden; the drawer toggle then draws
        // the drawer icon on it.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // Syncs the toggle icon with the drawer's current open or closed state.
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        // Drawer item clicks are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this)
        // A null tint list keeps the drawer icons' own colours instead of tinting them.
        navigationView.itemIconTintList = null
    }

    fun activateCalciBtn(){
        // Opens the calculator screen and logs the click event.
        val btnCalci = findViewById<Button>(R.id.startcalci)
        btnCalci.setOnClickListener {
            val Calculator = Intent(this, Calculator::class.java)
            startActivity(Calculator)
            mFirebaseAnalytics.logEvent("start_calculator_button", null)
        }
    }

    /**
     * Each tile records its event name in btnname, logs that name, and starts its screen.
     */
    fun activateTitles(){

        val tutorialSec = findViewById<LinearLayout>(R.id.tutorialSec)
        tutorialSec.setOnClickListener {
            btnname = "tutorial_button"
            mFirebaseAnalytics.logEvent("tutorial_button", null)
            val Tutorial = Intent(this, Tutorial_List::class.java)
            startActivity(Tutorial)
        }

        val usefullinkSec = findViewById<LinearLayout>(R.id.usefullinkSec)
        usefullinkSec.setOnClickListener {
            btnname = "useful_button"
            mFirebaseAnalytics.logEvent("useful_button", null)
            val UsefulLink = Intent(this, Tutorial_Web::class.java)
            // Tutorial_Web is given the "key" extra "usefullink"; the drawer's useful-link item
            // passes the same extra.
            UsefulLink.putExtra("key", "usefullink")
            startActivity(UsefulLink)
        }

        val notificationSec = findViewById<LinearLayout>(R.id.NotificationSec)
        notificationSec.setOnClickListener {
            btnname = "notification_button"
            mFirebaseAnalytics.logEvent("notification_button", null)
            val Notification = Intent(this, Notification::class.java)
            startActivity(Notification)
            // The notification badge is hidden once the user opens notifications.
            textView.visibility = View.GONE
        }

        val syllabusSec = findViewById<LinearLayout>(R.id.SyllabusSec)
        syllabusSec.setOnClickListener {
            btnname = "syllabus_button"
            mFirebaseAnalytics.logEvent("syllabus_button", null)
            val Syllabus = Intent(this, Syllabus::class.java)
            startActivity(Syllabus)
        }

        val oldPapersSec = findViewById<LinearLayout>(R.id.oldPapersSec)
        oldPapersSec.setOnClickListener {
            // Only the exact value "inside" opens the in-app OldPapers screen; "outside", an empty
            // string or null open a fixed web address in the browser instead.
            if (oldPaperMode == "inside"){
                val oldPapers = Intent(this, OldPapers::class.java)
                startActivity(oldPapers)
                btnname = "oldpapersINSIDE_button"
                mFirebaseAnalytics.logEvent("oldpapersINSIDE_button", null)
            }
            else{
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://calcsite.example/gate-previous-years-papers/"))
                startActivity(browserIntent)
                btnname = "oldpapersOUTSIDE_button"
                mFirebaseAnalytics.logEvent("oldpapersOUTSIDE_button", null)
            }
        }

        val settingSec = findViewById<LinearLayout>(R.id.settingSec)
        settingSec.setOnClickListener {
            btnname = "setting_button"
            mFirebaseAnalytics.logEvent("setting_button", null)
            val settingIntent = Intent(this, SettingsActivity::class.java)
            startActivity(settingIntent)
        }
    }


    /**
     * Shows or hides the in-house banner from the current fields, so calling it again after the
     * fetch redraws it with the new values.
     */
    fun BannerAdBox() {
        // This local view shadows the field of the same name; this.bannerUpperText below still
        // refers to the fetched text.
        val bannerUpperText = findViewById<TextView>(R.id.bannerUpperText)

        val bannerAdL = findViewById<LinearLayout>(R.id.bannerAd)

        val bannerImg = findViewById<ImageView>(R.id.bannerImg)

        if (bannerAdShow == "yes") {
            bannerAdL.visibility = View.VISIBLE

            bannerUpperText.text = this.bannerUpperText

            // Glide is bound to the application context, so the image load is not tied to this
            // activity's lifecycle.
            Glide.with(applicationContext).load(bannerAdImgLink).into(bannerImg)

            bannerAdL.setOnClickListener {
                val CustDialogueIntent = Intent(Intent.ACTION_VIEW, Uri.parse(bannerAdLink))
                CustDialogueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The link is first sent to the com.android.chrome package; if that is not
                // installed, the catch clears the package and lets any app that handles the link
                // open it.
                CustDialogueIntent.setPackage("com.android.chrome")
                try {
                    this.startActivity(CustDialogueIntent)
                } catch (ex: ActivityNotFoundException) {
                    CustDialogueIntent.setPackage(null)
                    this.startActivity(CustDialogueIntent)
                }

                mFirebaseAnalytics.logEvent("InHouseBannerAdClicked", null)
            }

        } else {
            bannerAdL.visibility = View.GONE
        }
    }

    /**
     * The dialog cannot be cancelled by default; only an updateForced value of exactly "no" adds a
     * Cancel button and makes it cancellable, so any other value, including empty, forces it.
     */
    fun showUpdateBox() {
        val alertDialog =
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.myDialog))
                .setTitle("Update App")
                .setMessage(updateDesc)
                .setIcon(R.drawable.ic_update)
                .setPositiveButton("Update") { _, _ ->
                    val uri =
                        Uri.parse("market://details?id=" + applicationContext.packageName)
                    // The market: URI opens the app's store page; if no app handles it, a toast is
                    // shown instead of crashing.
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(i)
                    } catch (unused: ActivityNotFoundException) {
                        Toast.makeText(
                            applicationContext,
                            "Could not open Play Store",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .setCancelable(false)
        if (updateForced == "no") {
            alertDialog.setNegativeButton("Cancel") { d, _ -> d.cancel() }
            alertDialog.setCancelable(true)
        }
        alertDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Share sends plain text through ACTION_SEND and returns true to consume the click; all
        // other items go to the superclass.
        if (id == R.id.action_share) {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Gate Virtual Calculator \uD83D\uDC4D\n" +
                        "\n" +
                        "" +
                        "Try this App\n" +
                        "https://play.google.com/store/apps/details?id=com.renlevia.renlevia&hl=en_IN" +
                        "" +
                        "\n" +
                        "\n" +
                        "Boost your GATE Preparation with Offline GATE Calculator"
            )
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem):
            Boolean {
        val id = item.itemId
        // Each branch starts its screen and sets btnname; after the chain, the drawer is closed
        // and btnname is logged as the event.
        val btn = Bundle()
        btn.putString("ButtonName", btnname)
        if (id == R.id.nav_tutorial) {
            val Tutorial = Intent(this, Tutorial_List::class.java)
            startActivity(Tutorial)
            btnname = "nav_tutorial"
        } else if (id == R.id.nav_notification) {
            val Notification = Intent(this, Notification::class.java)
            startActivity(Notification)
            btnname = "nav_notification"
        } else if (id == R.id.nav_syllabus) {
            val Syllabus = Intent(this, Syllabus::class.java)
            // The Syllabus screen receives the same "key" extra that the useful-link screens get.
            Syllabus.putExtra("key", "usefullink")
            startActivity(Syllabus)
            btnname = "nav_syllabus"
        } else if (id == R.id.nav_usefullink) {
            val UsefulLink = Intent(this, Tutorial_Web::class.java)
            UsefulLink.putExtra("key", "usefullink")
            startActivity(UsefulLink)
            btnname = "nav_usefullink"
        } else if (id == R.id.nav_share) {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Gate Virtual Calculator \uD83D\uDC4D\n" +
                        "\n" +
                        "" +
                        "Try this App\n" +
                        "https://play.google.com/store/apps/details?id=com.renlevia.renlevia&hl=en_IN" +
                        "" +
                        "\n" +
                        "\n" +
                        "Boost your GATE Preparation with Offline GATE Calculator"
            )
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
            btnname = "nav_share"
        } else if (id == R.id.nav_contact) {
            val emailIntent = Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "contact@calcsite.example", null
                )
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mail via Gate Virtual Calculator")
            // SENDTO with a mailto URI limits the chooser to email apps, and the subject is
            // prefilled.
            startActivity(Intent.createChooser(emailIntent, null))
            btnname = "nav_contact"
        } else if (id == R.id.nav_policy) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://calcsite.example/app/gvc-privacy-policy.html")
            )
            startActivity(browserIntent)
            btnname = "nav_policy"
        } else if (id == R.id.nav_rate) {
            val uri =
                Uri.parse("market://details?id=" + applicationContext.packageName)
            // Same store link and toast fallback as the update dialog.
            val i = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(i)
            } catch (unused: ActivityNotFoundException) {
                Toast.makeText(
                    applicationContext,
                    "Could not open Play Store",
                    Toast.LENGTH_SHORT
                ).show()
            }
            btnname = "nav_rate"
        }

        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        // For an id that matches no branch, btnname keeps the name last set by a tile or drawer
        // item and that name is logged; nothing is logged only while it is still null.
        val eventName = btnname
        if (eventName != null) {
            mFirebaseAnalytics.logEvent(eventName, null)
        }
        return true
    }

    /**
     * Stays null until a fetch enables AdMob banners; onPause, onResume and onDestroy check for
     * null before using it.
     */
    private var adView: AdView? = null
}
