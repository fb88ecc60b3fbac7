/*
 * Checks which screen the app lands on at launch, before and after a branch is saved. startApp
 * starts the manifest's launcher activity, then the activity that one started next, and prints
 * that screen's visible text as gathered by visibleText.
 */
package com.renlevia.renlevia

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the launcher entry of the manifest, then the screen it lands on, printed with its visible text. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun startApp(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Landed on ${screen.javaClass.simpleName}: " + visibleText(screen.window.decorView).joinToString(" | "))
        return screen
    }

    @Test
    fun freshInstallLandsOnSelectBranchThenMainOnceABranchIsSaved() {
        assertEquals("SelectBranch", startApp().javaClass.simpleName)
        // The second launch reads this saved "branch" value, which sends it to MainActivity
        // instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE)
            .edit().putString("branch", "Civil Engineering").commit()
        assertEquals("MainActivity", startApp().javaClass.simpleName)
    }
}

fun visibleText(view: View): List<String> = when {
    // A hidden view hides its whole subtree, so nothing below it is collected.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
    // Children are read in index order; e.g. a layout holding "A", an empty text and a gone "B"
    // yields ["A"].
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}
