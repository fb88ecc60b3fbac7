/*
 * Robolectric tests for MainActivity: its tiles and drawer items, first-run defaults, the in-house
 * banner, handling of fetched config and the notification permission rationale. open sets the
 * "app_prefs" flag that decides whether the rationale dialog appears, builds the activity and
 * idles the main looper so posted work runs. click, drawer and started return the next Intent the
 * activity started. publish fills FirebaseRemoteConfig.published with values the activity reads as
 * fetched config, and unpublish clears it after each test. With nothing published, the stored
 * settings are kept.
 */
package com.renlevia.renlevia

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.onesignal.notifications.internal.NotificationsManager
import com.renlevia.renlevia.notification.Notification
import com.renlevia.renlevia.syllabusNpaper.OldPapers
import com.renlevia.renlevia.syllabusNpaper.Syllabus
import com.renlevia.renlevia.tutorial.Tutorial_List
import com.renlevia.renlevia.tutorial.Tutorial_Web
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("DATA", Context.MODE_PRIVATE)

    // the rationale dialog is left out unless a test wants it
    private fun open(rationale: Boolean = false): MainActivity {
        // Writes the negation of rationale. rationale = false stores true, which counts as "Maybe
        // later" already chosen this session, so the dialog is skipped.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("rationale_maybe_later_clicked_this_session", !rationale).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted during setup, such as dialogs and config callbacks, before the test
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns, so each check must read its intent right
     * after its own click.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun MainActivity.click(id: Int): Intent {
        findViewById<View>(id).performClick()
        return started()
    }

    private fun MainActivity.drawer(id: Int): Intent {
        // The drawer is opened first so the test can later check that choosing an item closes it.
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(findViewById<View>(R.id.nav_view))
        // performIdentifierAction runs the activity's item handler as a tap would.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        return started()
    }

    /**
     * Works only for explicit intents; links and shares are checked through their data or extras
     * instead.
     */
    private val Intent.screen get() = component!!.className

    @After
    fun unpublish() {
        // published is static and would otherwise leak into the next test.
        FirebaseRemoteConfig.published = null
    }

    @Test
    fun buttonTilesAndDrawerStartTheirScreens() {
        val main = open()
        assertEquals(Calculator::class.java.name, main.click(R.id.startcalci).screen)
        assertEquals(Tutorial_List::class.java.name, main.click(R.id.tutorialSec).screen)
        val links = main.click(R.id.usefullinkSec)
        assertEquals(Tutorial_Web::class.java.name, links.screen)
        assertEquals("usefullink", links.getStringExtra("key"))
        assertEquals(Notification::class.java.name, main.click(R.id.NotificationSec).screen)
        // After notifications are opened, the badge is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.badge_notification).visibility)
        assertEquals(Syllabus::class.java.name, main.click(R.id.SyllabusSec).screen)
        // With no stored mode, old papers open as an outside link rather than in OldPapers.
        assertEquals("https://calcsite.example/gate-previous-years-papers/", main.click(R.id.oldPapersSec).dataString)
        assertEquals(SettingsActivity::class.java.name, main.click(R.id.settingSec).screen)

        assertEquals(Tutorial_List::class.java.name, main.drawer(R.id.nav_tutorial).screen)
        assertEquals(Notification::class.java.name, main.drawer(R.id.nav_notification).screen)
        assertEquals(Syllabus::class.java.name, main.drawer(R.id.nav_syllabus).screen)
        assertEquals("usefullink", main.drawer(R.id.nav_usefullink).getStringExtra("key"))
        assertTrue(main.drawer(R.id.nav_share).getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Gate Virtual Calculator"))
        // The contact item wraps the mail intent in a chooser, so the mailto intent is read from
        // EXTRA_INTENT. schemeSpecificPart is the address after "mailto:".
        val mail = main.drawer(R.id.nav_contact).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("contact@calcsite.example", mail.data!!.schemeSpecificPart)
        assertEquals("https://calcsite.example/app/gvc-privacy-policy.html", main.drawer(R.id.nav_policy).dataString)
        assertEquals("market://details?id=com.renlevia.renlevia", main.drawer(R.id.nav_rate).dataString)
        // Idling lets the drawer finish closing before its state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(main.findViewById<View>(R.id.nav_view)))

        // The toolbar share item sends the same kind of intent as the drawer's share item.
        shadowOf(main).clickMenuItem(R.id.action_share)
        assertEquals(Intent.ACTION_SEND, main.started().action)
    }

    @Test
    fun oldPapersOpenInsideWhenTheSettingSaysSo() {
        // "inside" switches the old papers tile from an outside link to the OldPapers screen.
        prefs.edit().putString("fullscreen", "no").putString("oldPaperMode", "inside").commit()
        assertEquals(OldPapers::class.java.name, open().click(R.id.oldPapersSec).screen)
    }

    @Test
    fun firstRunWritesTheDefaults() {
        open()
        // With empty preferences, the first open writes each default shown here.
        assertEquals("no", prefs.getString("fullscreen", null))
        assertEquals("no", prefs.getString("showAdmob", null))
        assertEquals("outside", prefs.getString("oldPaperMode", null))
        assertEquals("https://calcsite.example/app/oldpapers/", prefs.getString("oldPaperLink", null))
        assertEquals(4500, prefs.getInt("oldNoticeCount", 0))
    }

    @Test
    fun inHouseBannerShowsFromPrefsAndOpensItsLink() {
        // The banner's visibility, text and link come from these stored values.
        prefs.edit().putString("fullscreen", "no").putString("bannerAdShow", "yes")
            .putString("bannerUpperText", "GATE test series").putString("bannerAdLink", "https://calcsite.example/ts").commit()
        val main = open()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bannerAd).visibility)
        assertEquals("GATE test series", main.findViewById<TextView>(R.id.bannerUpperText).text)
        assertEquals("https://calcsite.example/ts", main.click(R.id.bannerAd).dataString)

        prefs.edit().putString("bannerAdShow", "no").commit()
        // Changing the stored value to "no" hides the banner on the next open.
        assertEquals(View.GONE, open().findViewById<View>(R.id.bannerAd).visibility)
    }

    private fun publish(forced: String) {
        // The branch-prefixed link and the branch text key are used for the stored branch. The
        // test below finds CE_bannerAdLink stored as bannerAdLink and the banner text set to "For
        // Civil".
        FirebaseRemoteConfig.published = mapOf(
            "updateShow" to "yes", "updateCurrentVersion" to "28", "updateDesc" to "New keys", "updateForced" to forced,
            "showAdmob" to "yes", "showAdmobBannerAd" to "yes", "oldPaperMode" to "inside",
            "oldPaperLink" to "https://calcsite.example/papers", "bannerAdShow" to "yes",
            "CE_bannerAdLink" to "https://calcsite.example/ce", "bannerUpperText_branch" to "For Civil"
        )
        // The branch decides which prefixed banner key is read.
        prefs.edit().putString("branch", "Civil Engineering").commit()
    }

    @Test
    fun fetchedConfigIsStoredAndAForcedUpdateCannotBeCancelled() {
        publish(forced = "yes")
        val main = open()
        // Fetched values overwrite the stored settings.
        assertEquals("yes", prefs.getString("showAdmob", null))
        assertEquals("inside", prefs.getString("oldPaperMode", null))
        assertEquals("https://calcsite.example/ce", prefs.getString("bannerAdLink", null))
        assertEquals("For Civil", main.findViewById<TextView>(R.id.bannerUpperText).text)
        // With showAdmob and showAdmobBannerAd published as "yes", the AdMob banner layout is
        // shown.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.admobBannerAdLayout).visibility)
        // updateShow "yes" raises an update dialog.
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(update.isShowing)
        // A forced update cannot be dismissed: it is not cancelable and its negative button is
        // hidden.
        assertFalse(shadowOf(update as Dialog).isCancelable)
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun anUnforcedUpdateCanBeCancelled() {
        publish(forced = "no")
        open()
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(update as Dialog).isCancelable)
        // Without forcing, the negative button dismisses the dialog.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(update.isShowing)
    }

    @Test
    fun aFailedFetchKeepsTheStoredSettings() {
        prefs.edit().putString("fullscreen", "no").putString("showAdmob", "yes").putString("oldPaperMode", "inside").commit()
        val main = open()
        assertEquals("yes", prefs.getString("showAdmob", null))
        assertEquals("inside", prefs.getString("oldPaperMode", null))
        assertEquals(View.GONE, main.findViewById<View>(R.id.admobBannerAdLayout).visibility)
        // With nothing fetched, no update dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun notificationRationaleAsksOneSignalOrWaitsUntilMaybeLater() {
        // OneSignal is set up once for the whole run, so its permission state is set here as a new install has it
        (OneSignal.Notifications as NotificationsManager).permission = false
        // The rationale appears when the session flag is false and OneSignal reports no
        // permission.
        open(rationale = true)
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rationale.isShowing)
        // "Maybe later" sets the session flag and dismisses the dialog.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .getBoolean("rationale_maybe_later_clicked_this_session", false))
        assertFalse(rationale.isShowing)

        open(rationale = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The permission request completes asynchronously, so the test polls OneSignal's log for
        // up to 10 seconds and idles the main looper between checks.
        val asked = { ShadowLog.getLogsForTag("OneSignal").any { "NotificationsManager.requestPermission()" in it.msg } }
        val end = System.currentTimeMillis() + 10_000
        while (!asked() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(asked())
    }
}
