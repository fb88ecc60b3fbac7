/*
 * Robolectric tests for the branch screens. SelectBranch and ChangeBranch both refuse the
 * spinner's first row with a toast and save a real row's name under "branch". SettingsActivity
 * stores the fullscreen switch as a string and shows the current branch. Tests seed the same
 * "DATA" preferences the activities read, using commit before building the activity. choose
 * reproduces a user picking a row and then pressing the confirm button.
 */
package com.renlevia.renlevia

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BranchTest {

    /**
     * Taken from the test application, so the tests see exactly what the activities write.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE)

    // a user's choice: the spinner lays out its new row, then tells its listener (Robolectric's
    // setSelection(int) would call the listener at once, with no view)
    private fun choose(activity: android.app.Activity, position: Int) {
        activity.findViewById<Spinner>(R.id.branchSpinner).setSelection(position, false)
        // Idling runs the queued layout and the selection callback before the click, so the button
        // handler sees the new row.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.button).performClick()
    }

    @Test
    fun selectBranchSavesARealRowAndOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(SelectBranch::class.java).setup().get()
        // Row 0 is the prompt and the rest are branches, giving 31 rows.
        assertEquals(31, activity.findViewById<Spinner>(R.id.branchSpinner).adapter.count)
        // The prompt row shows a toast, saves nothing and keeps the screen open.
        choose(activity, 0)
        assertEquals("Select Your Branch", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.contains("branch"))
        assertFalse(activity.isFinishing)

        // Row 8 is saved by its name, MainActivity is started and SelectBranch finishes.
        choose(activity, 8)
        assertEquals("Civil Engineering", prefs.getString("branch", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsSavesFullscreenShowsTheBranchAndOpensChangeBranch() {
        prefs.edit().putString("branch", "Civil Engineering").commit()
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = controller.get()
        val switch = activity.findViewById<Switch>(R.id.switch1)
        assertFalse(switch.isChecked)
        // Each click toggles the switch and writes "yes" or "no" as a string, not a boolean.
        switch.performClick()
        assertEquals("yes", prefs.getString("fullscreen", null))
        switch.performClick()
        assertEquals("no", prefs.getString("fullscreen", null))

        assertEquals("Selected: Civil Engineering", activity.findViewById<TextView>(R.id.subjectText).text)
        activity.findViewById<Button>(R.id.changeBtn).performClick()
        assertEquals(ChangeBranch::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Changing the branch and then pausing and resuming shows that the label is refreshed on
        // resume, which is how a branch picked in ChangeBranch appears on return.
        prefs.edit().putString("branch", "Physics").commit()
        controller.pause().resume()
        assertEquals("Selected: Physics", activity.findViewById<TextView>(R.id.subjectText).text)
    }

    @Test
    fun changeBranchReplacesTheBranchWithARealRowAndCloses() {
        prefs.edit().putString("branch", "Civil Engineering").commit()
        val activity = Robolectric.buildActivity(ChangeBranch::class.java).setup().get()
        // Unlike first selection, refusing here leaves the earlier branch stored.
        choose(activity, 0)
        assertEquals("Select Your Branch", ShadowToast.getTextOfLatestToast())
        assertEquals("Civil Engineering", prefs.getString("branch", null))
        assertFalse(activity.isFinishing)

        // Row 27 replaces the stored branch and the screen finishes, returning to its caller.
        choose(activity, 27)
        assertEquals("Physics", prefs.getString("branch", null))
        assertTrue(activity.isFinishing)
    }
}
