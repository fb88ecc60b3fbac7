/*
 * Drives the Calculator screen through its on-screen keys under Robolectric. Checks are made on
 * the result display (keyPad_UserInput) and the expression line (keyPad_UserInput1). open builds a
 * fresh activity. press finds every Button under the window by its visible label and clicks them
 * in order. result does both and returns the display text. The cases cover precedence, brackets,
 * the extra binary keys, degree and radian trig, nested function keys, error locking, memory,
 * editing, fullscreen and the back key.
 */
package com.renlevia.renlevia

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    private lateinit var calc: Calculator

    private fun open() {
        calc = Robolectric.buildActivity(Calculator::class.java).setup().get()
    }

    /**
     * Walks the view tree depth first and collects every Button, including those nested inside
     * layouts.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    // presses the keys by the labels a user reads; a number key by key
    private fun press(keys: String) {
        // associateBy keeps the last button found when two buttons share a label.
        val byLabel = buttons(calc.window.decorView).associateBy { it.text.toString() }
        for (key in keys.split(" ")) {
            // A token with no key of that label is pressed one character at a time. For example,
            // "123" presses "1", "2" and "3". getValue throws if a character has no key, so a
            // mistyped label fails the test.
            byLabel[key]?.performClick() ?: key.forEach { byLabel.getValue(it.toString()).performClick() }
        }
    }

    private fun text(id: Int) = calc.findViewById<TextView>(id).text.toString()

    /**
     * Builds a new activity for every expression, so no display, memory or error state carries
     * over.
     */
    private fun result(keys: String): String {
        open()
        press(keys)
        return text(R.id.keyPad_UserInput)
    }

    @Test
    fun keysWorkOutWhatWasTyped() {
        open()
        press("2 + 3 × ( 4 − 1 ) =")
        // Results are shown as Double strings. The expression line writes × and − as * and -.
        assertEquals("11.0", text(R.id.keyPad_UserInput))
        assertEquals("2+3*(4-1)", text(R.id.keyPad_UserInput1))
    }

    @Test
    fun multiplyAndDivideGoFirstThenLeftToRight() {
        assertEquals("14.0", result("2 + 3 × 4 ="))
        assertEquals("10.0", result("2 × 3 + 4 ="))
        assertEquals("3.0", result("8 − 3 − 2 ="))
        assertEquals("2.0", result("16 ÷ 4 ÷ 2 ="))
        assertEquals("13.0", result("2 + 3 × 4 − 5 ÷ 5 ="))
        // 7 mod 4 gives 3, and 3 × 2 gives 6, so mod binds at the same level as × and is evaluated
        // left to right.
        assertEquals("6.0", result("7 mod 4 × 2 ="))
    }

    @Test
    fun bracketsAreWorkedOutFirst() {
        assertEquals("20.0", result("( 2 + 3 ) × 4 ="))
        assertEquals("12.0", result("2 × ( 3 + ( 4 − 1 ) ) ="))
        assertEquals("13.0", result("2 × ( 3 + 4 ) − 1 ="))
    }

    @Test
    fun binaryKeysOtherThanTheFourOperators() {
        // % takes a percentage, so 50 % 20 is 50 per cent of 20, which is 10.
        assertEquals("10.0", result("50 % 20 ="))
        assertEquals("2.0", result("17 mod 5 ="))
        // EXP scales by a power of ten, so 3 EXP 4 is 3 × 10⁴, which is 30000.
        assertEquals("30000.0", result("3 EXP 4 ="))
        assertEquals("1024.0", result("2 xʸ 10 ="))
        // ʸ√x takes the y-th root, so the cube root of 27 is 3. logᵧx takes the base-y log, so the
        // base-3 log of 81 is 4.
        assertEquals("3.0", result("27 ʸ√x 3 ="))
        assertEquals("4.0", result("81 logᵧx 3 ="))
    }

    @Test
    fun trigKeysFollowDegOrRad() {
        // Function keys act at once without "=", and degrees are the starting mode.
        assertEquals("0.5", result("30 sin"))
        assertEquals("sind(30.0)", text(R.id.keyPad_UserInput1))
        assertEquals("90.0", result("1 sin⁻¹"))
        assertEquals("0.0", result("180 sin"))
        assertEquals("0.0", result("270 cos"))
        open()
        calc.findViewById<View>(R.id.rb_rad).performClick()
        press("30 sin")
        // In radians, sin of 30 is about -0.988. The expression line names the mode: sinr for
        // radians, sind for degrees.
        assertEquals("-0.9880316240928617", text(R.id.keyPad_UserInput))
        assertEquals("sinr(30.0)", text(R.id.keyPad_UserInput1))
    }

    @Test
    fun functionKeysNestOnAResultAndJoinTheExpression() {
        // Functions nest on the shown result: asin(sin 30°) returns 30. Squaring twice turns 2
        // into 4 and then 16.
        assertEquals("30.0", result("30 sin sin⁻¹"))
        assertEquals("asind(sind(30.0))", text(R.id.keyPad_UserInput1))
        assertEquals("16.0", result("2 x² x²"))
        // The function result joins the pending sum, so 2 + sin 30° is 2 + 0.5, which is 2.5.
        assertEquals("2.5", result("2 + 30 sin ="))
        assertEquals("120.0", result("5 n!"))
    }

    @Test
    fun errorsShowAndLockTheKeysUntilAllClear() {
        // Division by zero shows Infinity, and the keys pressed after it leave that text
        // unchanged.
        assertEquals("Infinity", result("1 ÷ 0 = 5 + 1"))
        // tan 90° shows Math Error, and MS after it stores nothing, so the memory indicator stays
        // empty.
        assertEquals("Math Error", result("90 tan 5 MS"))
        assertEquals("", text(R.id.Mem))
        // AC unlocks the keys, and the next digit starts a fresh entry.
        press("AC 5")
        assertEquals("5", text(R.id.keyPad_UserInput))
        // Negating 1 and then taking the square root gives NaN.
        assertEquals("NaN", result("1 ± √x"))
    }

    @Test
    fun memoryKeys() {
        open()
        press("5 MS")
        // Storing to memory shows the "M" indicator.
        assertEquals("M", text(R.id.Mem))
        assertEquals("8.0", result("5 MS 3 M+ MR"))
        // Memory holds 5, M+ adds 3 and M− subtracts 2, so MR recalls 6.0.
        assertEquals("6.0", result("5 MS 3 M+ 2 M− MR"))
        press("MC")
        assertEquals("", text(R.id.Mem))
        press("MR")
        // After MC, MR recalls 0.0.
        assertEquals("0.0", text(R.id.keyPad_UserInput))
    }

    @Test
    fun backDeletesADigitAndAllClearStartsAgain() {
        assertEquals("12", result("123 ←"))
        press("+ 4 AC")
        // AC resets the display to "0" and empties the expression line.
        assertEquals("0", text(R.id.keyPad_UserInput))
        assertEquals("", text(R.id.keyPad_UserInput1))
        press("2 + 3 =")
        assertEquals("5.0", text(R.id.keyPad_UserInput))
    }

    @Test
    fun fullscreenSettingHidesTheSystemBars() {
        // The setting is committed before the activity is built, because it is read while the
        // screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE)
            .edit().putString("fullscreen", "yes").commit()
        open()
        assertEquals(
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            calc.window.insetsController!!.systemBarsBehavior
        )
    }

    @Test
    fun backKeyClosesTheScreenWithoutAds() {
        open()
        calc.onBackPressedDispatcher.onBackPressed()
        // Going back finishes the screen directly.
        assertTrue(calc.isFinishing)
    }
}
