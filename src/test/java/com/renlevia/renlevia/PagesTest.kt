/*
 * Robolectric tests that each tutorial, the useful links page, every branch's syllabus and the old
 * papers screen load the expected URL into their WebView. The syllabus test walks every branch row
 * of SelectBranch's spinner. Because loaded opens each asset it finds, adding a branch there needs
 * a matching syllabus page in the assets.
 */
package com.renlevia.renlevia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import com.renlevia.renlevia.syllabusNpaper.OldPapers
import com.renlevia.renlevia.syllabusNpaper.Syllabus
import com.renlevia.renlevia.tutorial.Tutorial_List
import com.renlevia.renlevia.tutorial.Tutorial_Web
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tutorials, useful links, syllabus and old papers: each opens on its page, and each asset page exists. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("DATA", Context.MODE_PRIVATE)

    private fun loaded(activity: Activity, webView: Int): String {
        val url = shadowOf(activity.findViewById<WebView>(webView)).lastLoadedUrl
        // For an asset URL, removing the prefix leaves a path such as "tutorial/log.html", which
        // AssetManager.open expects. A missing file throws and fails the test.
        if (url.startsWith("file:///android_asset/")) app.assets.open(url.removePrefix("file:///android_asset/")).close()
        return url
    }

    @Test
    fun eachTutorialButtonOpensItsPage() {
        val list = Robolectric.buildActivity(Tutorial_List::class.java).setup().get()
        // Button ids map to file names that can differ from the labels, such as Logarithmic to
        // "log".
        val pages = mapOf(R.id.General to "general", R.id.Arithmetic to "arithmetic", R.id.Logarithmic to "log",
            R.id.Trignometric to "trig", R.id.Memory to "memory", R.id.Miscellaneous to "misc")
        for ((button, page) in pages) {
            list.findViewById<View>(button).performClick()
            // The intent the button started is given to a new Tutorial_Web, so its extras arrive
            // as they would in the app.
            val tutorial = Robolectric.buildActivity(Tutorial_Web::class.java, shadowOf(list).nextStartedActivity).setup().get()
            assertEquals("file:///android_asset/tutorial/$page.html", loaded(tutorial, R.id.webView))
            // No ad settings are stored in this test, and the ad layout stays hidden.
            assertEquals(View.GONE, tutorial.findViewById<View>(R.id.adViewTutorialWebLayout).visibility)
        }
    }

    @Test
    fun usefulLinksOpenTheirPage() {
        val intent = Intent(app, Tutorial_Web::class.java).putExtra("key", "usefullink")
        val links = Robolectric.buildActivity(Tutorial_Web::class.java, intent).setup().get()
        // The "usefullink" key sets both the title and the page.
        assertEquals("Useful Links", links.supportActionBar!!.title)
        assertEquals("file:///android_asset/tutorial/usefullink.html", loaded(links, R.id.webView))
        shadowOf(links).clickMenuItem(R.id.action_share)
        assertEquals(Intent.ACTION_SEND, shadowOf(links).nextStartedActivity.action)
        // The Up item finishes the screen.
        shadowOf(links).clickMenuItem(android.R.id.home)
        assertTrue(links.isFinishing)
    }

    @Test
    fun syllabusOpensThePageOfTheSavedBranchForEveryBranch() {
        val branches = Robolectric.buildActivity(SelectBranch::class.java).setup().get()
            .findViewById<Spinner>(R.id.branchSpinner).adapter
        // Starts at 1 to skip the prompt row.
        for (row in 1 until branches.count) {
            val branch = (branches.getItem(row) as SelectBranch.BranchItem).branchName
            prefs.edit().putString("branch", branch).commit()
            val syllabus = Robolectric.buildActivity(Syllabus::class.java).setup().get()
            // The file name is the branch name in lower case with any spaces kept, so "Civil
            // Engineering" loads "civil engineering.html".
            assertEquals("file:///android_asset/syllabus/${branch.lowercase()}.html", loaded(syllabus, R.id.SingleWebview))
            assertEquals(View.GONE, syllabus.findViewById<View>(R.id.adViewSyllabusLayout).visibility)
        }
    }

    @Test
    fun oldPapersInsideLoadTheStoredLink() {
        // The stored link replaces the screen's default.
        prefs.edit().putString("oldPaperLink", "https://calcsite.example/papers/2025").commit()
        val papers = Robolectric.buildActivity(OldPapers::class.java).setup().get()
        assertEquals("Old Papers", papers.supportActionBar!!.title)
        assertEquals("https://calcsite.example/papers/2025", loaded(papers, R.id.oldpaperWebview))
    }
}
