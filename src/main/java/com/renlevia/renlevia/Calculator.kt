/*
 * Runs a scientific calculator screen whose keypad buttons call the public btn* handlers, with the
 * current operand kept in inBox and the expression line in inBox1. Binary operators are evaluated
 * with precedence: one operator and its left operand wait in opCode and stackVal, while looser
 * pending ones are pushed onto opCodeArray and stackArray, and "{" markers delimit brackets.
 * oscBinaryOperation applies a single step, and operation, the closing-bracket branch and Enter
 * unwind the saved steps. Unary functions work directly on the shown number, use the degree/radian
 * choice, and round their result for display. The flags lastInput and displayState record what
 * kind of key came last and steer how the expression text is rebuilt.
 */
package com.renlevia.renlevia

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Once inBox contains the infinity or math error text, every handler except the all-clear command
 * does nothing, so only all-clear brings the keypad back. lastInput is 0 after a binary operator;
 * 1 after a digit, constant, open bracket, memory recall or all-clear; 2 after Enter; 3 after a
 * unary function; and 5 after a closing bracket.
 */
class Calculator : AppCompatActivity() {
    //SharedPreferences
    private lateinit var prefs: SharedPreferences

    //Calculation variables
    private var stackVal = "0"
    /**
     * Pending operator that oscBinaryOperation applies between stackVal and inBox: 0 means none,
     * 10 means a closing bracket was just pressed and its value waits for the next operator, and
     * -1 appears when the saved stacks run empty during unwinding.
     */
    private var opCode = 0
    /**
     * Memory register; it survives all-clear and is changed only by btnMemoryOp.
     */
    private var memory = 0.0

    //Stack checks for the possible previous answer
    private var lastInput = 0

    //Stack check for the Trig functions
    private var trig = 0

    //Mode
    private var modeSelected = "deg"

    //Variable used for display
    private var displayString = ""

    //Displays the Trig functions
    private var trigDisplay = ""

    //Operation codes: 1=+, 2=-, 3=*, 4=/, 5=mod, 6=^, 7=yroot, 8=logxBasey, 9=EXP, 10=), 11=%
    private var newOpCode = 0

    //Maximum length of the inBox
    private val maxLength = 8

    //string resources
    private val strInf = "Infinity"
    /**
     * Shown for NaN unary results except square root and the logarithms, which show the NaN text
     * itself.
     */
    private val strMathError = "Math Error"

    //Text Views
    private lateinit var inBox1: TextView
    /**
     * Current operand; oscBinaryOperation reads its right operand from here and writes the rounded
     * result back, so this view doubles as the result display.
     */
    private lateinit var inBox: TextView
    /**
     * Memory indicator: it shows "M" after a memory store and is emptied by memory clear.
     */
    private lateinit var txt_M: TextView

    //Used to keep track of the display
    private var boolClear = true
    /**
     * Reset value for inBox and stackVal; btnNumeric treats an inBox equal to it as empty and
     * replaces it with the first digit.
     */
    private val strEmpty = "0"

    //RadioGroup
    private lateinit var rGroup: RadioGroup

    //A stack array
    private val stackArray = ArrayList<String>()

    //Open brackets that are not closed yet
    private val openArray = ArrayList<String>()

    //OpCode array
    private val opCodeArray = ArrayList<Int>()

    //String Text for dislaying error on textview
    private val oscError = "ERROR"

    //Tracks the display state of brackets and unary functions
    private var displayState = 0

    val TAG = "CalculatorActivity"
    /**
     * Set only by the load callbacks; it stays null until an ad finishes loading, so a back press
     * before that exits at once.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * The back callback is registered before prefs is assigned, but it reads prefs only when back
     * is pressed, after onCreate has run. Fullscreen flags are applied before setContentView, and
     * the ad load starts only after the views are wired up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val showAdmob = prefs.getString("showAdmob", "no")
                // The ad is shown only when one has loaded and the stored flag is "yes"; its
                // full-screen callback is attached before show so the ad's events go to
                // CalculatorExitAdCallback.
                if (mInterstitialAd != null && showAdmob == "yes") {
                    mInterstitialAd?.fullScreenContentCallback =
                        CalculatorExitAdCallback(this@Calculator)
                    mInterstitialAd?.show(this@Calculator)
                } else {
                    Log.d(TAG, "Interstitial ad not ready or showAdmob is no.")
                    // Without an ad, the activity finishes and its task is removed from recents.
                    finishAndRemoveTask()
                }
            }
        })

        prefs = getSharedPreferences("DATA", MODE_PRIVATE);
        // Fullscreen is opt-in: a missing key or any value other than "yes" keeps the system bars.
        // Otherwise content is drawn behind the bars, which stay hidden and reappear briefly on
        // swipe.
        if (prefs.contains("fullscreen")) {
            val fullscreen = prefs.getString("fullscreen", "no")
            if (fullscreen == "yes") {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                WindowInsetsControllerCompat(window, window.decorView).let { controller ->
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }

        setContentView(R.layout.activity_calculator)
        initialize()
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        // Loading is asynchronous and starts once per onCreate; until onAdLoaded runs,
        // mInterstitialAd stays null and the back handler takes the plain exit path.
        val showAdmob = prefs.getString("showAdmob", "no")
        if (showAdmob == "yes") {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this, getString(R.string.interstitial_ad_unit_id), adRequest,
                object : InterstitialAdLoadCallback() {
                    override
                    fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, adError.toString())
                        mInterstitialAd = null
                    }

                    override
                    fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d(TAG, "Ad was loaded.")
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }

    private fun initialize() {
        txt_M = findViewById(R.id.Mem)
        txt_M.text = ""
        inBox1 = findViewById(R.id.keyPad_UserInput1)
        inBox = findViewById(R.id.keyPad_UserInput)
        rGroup = findViewById(R.id.rg)
        // Any checked id other than the two mode buttons keeps the current mode, so modeSelected
        // only ever holds "deg" or "rad".
        rGroup.setOnCheckedChangeListener { _, checkedId ->
            modeSelected = if (checkedId == R.id.rb_deg) {
                "deg"
            } else if (checkedId == R.id.rb_rad) {
                "rad"
            } else {
                modeSelected
            }
        }
        inBox.text = strEmpty
        inBox1.text = ""
    }

    /**
     * Appends the pressed key's label to the operand. The length check runs before appending, so
     * an 8-character operand still accepts one more key and 9 characters is the longest entry.
     */
    fun btnNumeric(v: View) {
        val clickedButton = v as Button
        val btnValue = clickedButton.getText().toString()
        val value = inBox.getText().toString()
        // if the inBox has Infinity or Math Error string inside nothing is displayed on the screen
        if (!value.contains(strInf) && !value.contains(
                strMathError
            )
        ) {
            // This is used when for example you input a number and then press +
            // the next click for a number will clear the input. Ex: Input= 12 + 4
            // if you press + then 4 the results will be 16 because when you press 4
            // it will clear the inBox and display 4
            if (boolClear) {
                inBox.setText(strEmpty)
                boolClear = false
            }
            // checks the input string. if Double click on  . then the next
            // click on . will be rejected
            val str = inBox.getText().toString()
            // checks the maximum length of the numbers, does not exceed 8 numbers
            if (str.length <= maxLength) {
                //if click on . when inBox already has a dot and inBox1 is not empty, a new "0." is started
                if (clickedButton.id == R.id.keyPad_btnDot && str
                        .contains(".")
                ) {
                    val inBox1Len = inBox1.getText().length
                    if (inBox1Len > 0) {
                        inBox.setText(strEmpty + ".")
                        inBox1.setText("")
                        return
                    }
                }
                // if click on . when inBox already contains the dot ignore it
                if (clickedButton.id == R.id.keyPad_btnDot && str
                        .contains(".")
                ) {
                    return  // ignore it
                }
                // displayCheck must run before lastInput is overwritten, because it reads the
                // previous key's kind to decide how much of the expression line to drop.
                displayCheck()
                // A lone "0" is replaced by a digit but kept before a dot: "0" then "5" gives "5",
                // "0" then "." gives "0.", and "12" then "3" gives "123".
                inBox.setText(if (str != strEmpty || str.length > 1 || clickedButton.id == R.id.keyPad_btnDot) str + btnValue else btnValue)
                lastInput = 1   //  1 signifies when a nuemric button is clicked
            }
        }
    }

    //Clears or trims the expression line before a new operand is entered, depending on lastInput
    private fun displayCheck() {
        // After Enter (lastInput 2) the line holds the finished expression, so the first digit of
        // a new number empties it.
        when (lastInput) {
            2 -> inBox1.setText("")
            3 -> {
                // After a unary function the line ends with trigDisplay, for example "2+sqr(3.0)";
                // a digit trims it back to "2+" so the new number replaces the function term.
                // displayState 4 makes displayTrignometric drop the old displayString when the
                // next function is applied.
                inBox1.setText(inBox1.getText().toString().dropLast(trigDisplay.length))
                displayState = 4
            }

            5 -> {
                // After a closing bracket, prefixes up to each "(" are peeled off one more time
                // than there are still-open brackets, and the text from the last collected "("
                // onward is cut. Example: "2*(3+4)" with no other open bracket collects "2*(" and
                // leaves "2*", so the digit replaces the closed group.
                var temp = ""
                for (i in openArray.size downTo 0) {
                    temp += displayString.substring(
                        0,
                        displayString.indexOf("(") + 1
                    )
                    displayString = displayString.replaceFirst(temp, "")
                }
                temp = temp.substring(0, temp.lastIndexOf("("))
                displayString = temp
                inBox1.setText(displayString)
                displayState = 6
            }
        }
    }


    //This method is called when either of the two constants (pi, Euler's constant) is clicked
    fun btnConstant(v: View) {
        // The constant's full double text is shown, and boolClear makes the next digit replace it
        // rather than append to it. An id that matches neither button shows 0.0.
        val value = inBox.getText().toString()
        // if the inBox has Infinity or Math Error string inside nothing is displayed on the screen
        if (!value.contains(strInf) && !value.contains(
                strMathError
            )
        ) {
            val clickedButton = v.id
            var constant = 0.0
            if (clickedButton == R.id.keyPad_btnPi) {
                constant = Math.PI
            } else if (clickedButton == R.id.keyPad_btnE) {
                constant = Math.E
            }
            displayCheck()
            lastInput = 1
            boolClear = true
            inBox.setText(constant.toString())
        }
    }

    // It is called when any binary operator or bracket button is selected
    fun btnBinaryOp(v: View) {
        // Each operator branch lets stackCheck rewrite the expression line, sets newOpCode, then
        // compares it with the pending opCode. When the pending operator binds more loosely,
        // opcodeChange pushes it with its left operand so the new one is evaluated first;
        // otherwise the shared tail applies it at once, left to right. Example 2+3*: at "*", code
        // 1 is pushed with "2" and stackVal becomes "3".
        val value = inBox.getText().toString()
        // if the inBox has Infinity or Math Error string inside nothing is displayed on the screen
        if (!value.contains(strInf) && !value.contains(
                strMathError
            )
        ) {
            val opBtnId = v.id
            if (opBtnId == R.id.keyPad_btnPlus) {
                // Plus and minus bind loosest, so operation() first collapses the saved operators
                // down to the nearest bracket, and the tail applies the last one. Example 2+3*4+:
                // operation computes 12 and restores + with "2", then the tail shows 14.
                stackCheck("+")
                newOpCode = 1
                // Right after a bracket, with a "{" on top, opcodeChange pushes nothing and only
                // resets opCode to 0, so the bracket's value becomes stackVal instead of being
                // combined.
                if (opCode == 10 && !stackArray.isEmpty()) {
                    if (stackArray[stackArray.size - 1] == "{") {
                        opcodeChange()
                    }
                }
                operation()
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnMinus) {
                stackCheck("-")
                newOpCode = 2
                if (opCode == 10 && !stackArray.isEmpty()) {
                    if (stackArray[stackArray.size - 1] == "{") {
                        opcodeChange()
                    }
                }
                operation()
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnMult) {
                stackCheck("*")
                newOpCode = 3
                // Multiplication outranks + and -, so those are pushed; any other pending code is
                // applied in the tail. After a bracket it defers when the saved operator is + or -
                // (codes below 3) or a "{" tops stackArray; otherwise operation() restores the
                // saved operator.
                if (opCode == 1 || opCode == 2) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 3) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnDiv) {
                stackCheck("/")
                newOpCode = 4
                // Division also pushes a pending *, and after a bracket the lastInput 5 test
                // defers division that directly follows a closing bracket.
                if (opCode in 1..3) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 4) ||
                        lastInput == 5 || (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_percent) {
                // Percent (code 11) pushes any pending code 1 to 5 and lets the tail apply a
                // pending ^, yroot, log or EXP. oscBinaryOperation computes it as stackVal / 100 *
                // x, so 200 then 15 gives 30.
                stackCheck("%")
                newOpCode = 11
                if (opCode in 1..5) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 6) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_EXP) {
                // EXP writes the placeholder "e+0" into the expression line, which stackCheck, the
                // closing bracket and Enter later turn into "e+" or "e" depending on the
                // exponent's sign. The value is stackVal * 10^x, so 5 EXP 3 gives 5000.
                stackCheck("e+0")
                newOpCode = 9
                if (opCode in 1..5) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 6) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
                displayState = 7
            } else if (opBtnId == R.id.keyPad_btnYpowX) {
                // Power shares the priority of percent, EXP and yroot: it pushes pending codes 1
                // to 5 and applies the others first.
                stackCheck("^")
                newOpCode = 6
                if (opCode in 1..5) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 6) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnMod) {
                // mod pushes only a pending + or -, so it binds like * and /. After a bracket it
                // defers only when the saved operator is + (code 1).
                stackCheck("mod")
                newOpCode = 5
                if (opCode == 1 || opCode == 2) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] == 1) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnYrootX) {
                // yroot takes the root of order x of stackVal through nthroot, with stackVal as
                // the radicand.
                stackCheck("yroot")
                newOpCode = 7
                if (opCode in 1..5) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 6) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnYlogX) {
                // logxBasey computes ln(stackVal) / ln(x), the logarithm of stackVal to base x, so
                // 8 then 2 gives about 3. Like *, it pushes only a pending + or -.
                stackCheck("logxBasey")
                newOpCode = 8
                if (opCode == 1 || opCode == 2) {
                    opcodeChange()
                }
                if (opCode == 10) {
                    if ((!opCodeArray.isEmpty() && opCodeArray[opCodeArray.size - 1] < 3) ||
                        (!stackArray.isEmpty() && stackArray[stackArray.size - 1] == "{")
                    ) {
                        opcodeChange()
                    } else {
                        operation()
                    }
                }
                lastInput = 0
            } else if (opBtnId == R.id.keyPad_btnOpen) {
                // Any pending operator and its left operand are saved first, then "{" goes onto
                // both openArray and stackArray. inBox is reset to "0", and since opCode stays 0
                // the tail sets stackVal to "0".
                displayString = inBox1.getText().toString() + "("
                inBox.setText("0")
                newOpCode = 0
                if (opCode != 0) {
                    opcodeChange()
                }
                openArray.add("{")
                stackArray.add("{")
                lastInput = 1
            } else if (opBtnId == R.id.keyPad_btnClose) {
                // The closing text depends on the previous key. After digits typed over a closed
                // group (displayState 6) the operand is appended. After a unary function the
                // function text already contains the operand. After another ")" (newOpCode 10)
                // only ")" is added.
                if (displayState == 6) {
                    val finalValue = "" + inBox1.getText() + inBox.getText() + ")"
                    displayString = finalValue
                } else if (newOpCode != 10) {
                    if (lastInput == 3) {
                        val finalValue = inBox1.getText().toString() + ")"
                        displayString = finalValue
                    } else {
                        var finalValue = inBox1.getText().toString()
                        finalValue = if (inBox.getText().toString().contains("-")) {
                            finalValue.replace("e+0", "e")
                        } else {
                            finalValue.replace("e+0", "e+")
                        }
                        inBox1.setText(finalValue)
                        finalValue = "" + inBox1.getText() + inBox.getText() + ")"
                        displayString = finalValue
                    }
                } else {
                    displayString = inBox1.getText().toString() + ")"
                }
                // a closing bracket without an open one is ignored
                if (openArray.isEmpty() || openArray[0].length <= 0) {
                    return
                }
                // Pops one open marker, then unwinds. Each pass applies the pending operator,
                // restores the saved operand and operator beneath it, and stops at the "{" of this
                // group or when nothing is saved and no bracket is open. Example (3+4*5): the pass
                // computes 20, restores + with "3", and the tail shows 23.
                openArray.removeAt(openArray.size - 1)
                newOpCode = 10
                while (true) {
                    if ((opCodeArray.isEmpty() || opCodeArray[0] <= 0) && (openArray.isEmpty() || openArray[0].length <= 0))
                        break
                    if (!stackArray.isEmpty()) {
                        if (stackArray[stackArray.size - 1] == "{") {
                            stackArray.removeAt(stackArray.size - 1)
                            break
                        }
                    }
                    oscBinaryOperation()
                    // empty double brackets are handled
                    stackVal = if (stackArray.isEmpty()) {
                        ""
                    } else {
                        stackArray[stackArray.size - 1]
                    }

                    if (stackVal == "{") {
                        stackArray.removeAt(stackArray.size - 1)
                        opCode = 0
                        break
                    }
                    stackArray.removeAt(stackArray.size - 1)
                    opCode = if (opCodeArray.isEmpty()) {
                        -1
                    } else {
                        opCodeArray.get(opCodeArray.size - 1)
                    }
                    if (!opCodeArray.isEmpty()) {
                        opCodeArray.removeAt(opCodeArray.size - 1)
                    }
                    if (!opCodeArray.isEmpty() && opCodeArray[0] <= 0) {
                        if (!stackArray.isEmpty()) {
                            if (stackArray[stackArray.size - 1] != "{") {
                                stackVal = stackArray[stackArray.size - 1]
                            }
                        }
                    }
                }
                displayState = 1
                lastInput = 5
            }
            // Shared tail for every branch. A positive pending opCode is applied now, leaving the
            // result in inBox and stackVal. Otherwise the shown operand becomes the new left
            // operand, and the next digit starts a fresh number.
            if (opCode > 0) {
                oscBinaryOperation()
            } else {
                stackVal = inBox.getText().toString()
                boolClear = true
            }
            // The new operator becomes pending only after the old one was applied or pushed; after
            // ")" it is 10.
            opCode = newOpCode
            inBox1.setText(displayString)
        }
    }

    // It Performs the operations that are stored in the stack
    private fun operation() {
        // Unwinds saved operators while one is pending, stopping at a "{" or once newOpCode binds
        // tighter than the saved operator. The comparison uses the numeric order of the codes, and
        // + and - never stop the unwinding. On a stop, opCode becomes 0 and the saved entry stays
        // on the stacks, so the caller's tail takes the computed inBox value as stackVal.
        while (!opCodeArray.isEmpty() && opCodeArray[0] > 0 && opCode > 0) {
            // After a bracket there is nothing to compute yet: the saved operator and operand are
            // taken back as opCode and stackVal, or left on the stacks when newOpCode binds
            // tighter.
            if (opCode == 10) {
                opCode = if (opCodeArray.isEmpty()) {
                    -1
                } else {
                    opCodeArray[opCodeArray.size - 1]
                }
                stackVal = if (stackArray.isEmpty()) {
                    ""
                } else {
                    stackArray[stackArray.size - 1]
                }
                if (newOpCode != 1 && newOpCode != 2 && newOpCode > opCode) {
                    opCode = 0
                    return
                } else {
                    if (!opCodeArray.isEmpty()) {
                        opCodeArray.removeAt(opCodeArray.size - 1)
                    }
                    if (!stackArray.isEmpty()) {
                        stackArray.removeAt(stackArray.size - 1)
                    }
                }
            } else {
                // A "{" on top means the pending operator belongs to the still-open group, so the
                // loop ends and the caller applies it.
                if (!stackArray.isEmpty()) {
                    if (stackArray[stackArray.size - 1] == "{") {
                        return
                    }
                }
                oscBinaryOperation()
                // empty double brackets are handled
                stackVal = if (stackArray.isEmpty()) {
                    ""
                } else {
                    stackArray[stackArray.size - 1]
                }
                if (stackVal == "{") {
                    opCode = 0
                    return
                }
                opCode = if (opCodeArray.isEmpty()) {
                    -1
                } else {
                    opCodeArray[opCodeArray.size - 1]
                }
                if (!opCodeArray.isEmpty()) {
                    if (opCodeArray[0] != 0 && !stackArray.isEmpty() && stackArray[stackArray.size - 1] != "{") {
                        stackVal = stackArray[stackArray.size - 1]
                    }
                }
                if (newOpCode != 1 && newOpCode != 2 && newOpCode > opCode) {
                    opCode = 0
                    return
                } else {
                    if (!opCodeArray.isEmpty()) {
                        opCodeArray.removeAt(opCodeArray.size - 1)
                    }
                    if (!stackArray.isEmpty()) {
                        stackArray.removeAt(stackArray.size - 1)
                    }
                }
            }
        }
    }

    //Applies the pending opCode to stackVal and the current input, then rounds the shown result
    private fun oscBinaryOperation() {
        // The right operand is read from inBox; if that text does not parse, nothing changes.
        // Codes without a branch, such as 10 or -1, leave stackVal as it is, and that value is
        // what gets rounded and shown. Example: opCode 2 with stackVal "10" and inBox "4" sets
        // stackVal to "6.0".
        val result = inBox.getText().toString().toDoubleOrNull() ?: return
        var temp = 0.0
        when (opCode) {
            0 -> {
                temp = result
                stackVal = temp.toString()
            }

            1 -> {
                temp = stackVal.toDouble() + result
                stackVal = temp.toString()
            }

            2 -> {
                temp = stackVal.toDouble() - result
                stackVal = temp.toString()
            }

            3 -> {
                temp = stackVal.toDouble() * result
                stackVal = temp.toString()
            }

            4 -> {
                temp = stackVal.toDouble() / result
                stackVal = temp.toString()
            }

            5 -> {
                temp = stackVal.toDouble() % result
                stackVal = temp.toString()
            }

            6 -> {
                val base = stackVal
                temp = Math.pow(base.toDouble(), result)
                stackVal = temp.toString()
                if (base == "10" && base.toDouble() % 10 != 0.0 && (Math.abs(base.toDouble()) < 0.00000001 || Math.abs(
                        base.toDouble()
                    ) > 100000000) &&
                    result % 1 == 0.0
                ) {
                    stackVal = toPrecision(stackVal, 7)
                }
            }

            7 -> {
                val yrootX: Double =
                    nthroot(stackVal, result)
                stackVal = yrootX.toString()
            }

            8 -> {
                // Zero or a negative stackVal, or a base of 1, yields NaN or an infinity here.
                temp = Math.log(stackVal.toDouble()) / Math.log(result)
                stackVal = temp.toString()
            }

            9 -> {
                temp = stackVal.toDouble() * Math.pow(10.0, result)
                stackVal = temp.toString()
            }

            11 -> {
                temp = stackVal.toDouble() / 100 * result
                stackVal = temp.toString()
            }
        }
        // Only the exact text "NaN" is caught here. Infinite results pass through the rounding
        // loops unchanged and show as "Infinity", which then blocks input until all-clear.
        if (stackVal == "NaN") {
            inBox.setText(stackVal)
            boolClear = true
            trig = 0
            return
        }
        temp = stackVal.toDouble()
        // Very small or very large magnitudes are rounded by decimal places with RoundNum. The
        // loop keeps the fewest places i, from 1 to 9, whose rounding is nonzero and agrees with
        // rounding at i + 99 places; if none agrees, the value stays as computed.
        if (Math.abs(temp) < 0.00000001 || Math.abs(temp) > 100000000) {
            if (RoundNum(temp, 99) % 1 != 0.0) {
                for (i in 1..9) {
                    if (RoundNum(temp, i) != 0.0 && RoundNum(temp, i) / RoundNum(temp, i + 99) == 1.0) {
                        temp = RoundNum(temp, i)
                        break
                    }
                }
            } else {
                temp = RoundNum(temp, 0)
            }
        } else {
            // In the normal range, a fractional value is cut to the fewest places i that match
            // rounding at i + 8 places. Example 0.1 + 0.2 = 0.30000000000000004: rounding to 8
            // places gives 0.3, and at i = 1 both roundings give 0.3, so 0.3 is shown.
            if (toPrecision(temp.toString(), 8).toDouble() % 1 != 0.0) {
                for (i in 1..9) {
                    if (toPrecision(temp.toString(), i).toDouble() != 0.0 && toPrecision(
                            temp.toString(),
                            i
                        ).toDouble() / toPrecision(
                            temp.toString(),
                            i + 8
                        ).toDouble() == 1.0
                    ) {
                        temp = toPrecision(temp.toString(), i).toDouble()
                        break
                    }
                }
            } else {
                // A whole result is rounded to 0 places, so 14.000000001 shows as 14.0.
                temp = toPrecision(temp.toString(), 0).toDouble()
            }
        }

        // Only the display is rounded; stackVal keeps the unrounded value, so a chained operator
        // continues from full precision.
        inBox.setText(temp.toString())
        boolClear = true
        trig = 0
    }

    // It detects which unary operation is selected as per the input and performs.
    //Also the mode is checked and display is dealt accordingly
    fun btnUnaryOp(v: View) {
        // Functions act immediately on the shown operand and leave the operator stacks untouched.
        // Right after a closing bracket the result also replaces stackVal.
        val value = inBox.getText().toString()
        // if the inBox has Infinity or Math Error string inside nothing is displayed on the screen
        if (!value.contains(strInf) && !value.contains(
                strMathError
            )
        ) {
            // An operand that does not parse leaves everything unchanged.
            val valueDouble = inBox.getText().toString().toDoubleOrNull() ?: return
            var returnResult: Double
            val clickedButton = v.id
            // when set, a NaN result is shown as is instead of the math error text
            var keepNaN = false
            // Sign change adds no function text; displayState 3 tells displayTrignometric, Back
            // and Enter that the operand lives only in inBox.
            if (clickedButton == R.id.keyPad_btnInverseSign) {
                returnResult = -valueDouble
                trig = 1
                displayState = 3
            } else if (clickedButton == R.id.keyPad_btnInverse) {
                returnResult = 1 / valueDouble
                displayTrignometric("reciproc", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnSquare) {
                returnResult = valueDouble * valueDouble
                displayTrignometric("sqr", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnSquareRoot) {
                returnResult = Math.sqrt(valueDouble)
                displayTrignometric("sqrt", valueDouble)
                keepNaN = true
            } else if (clickedButton == R.id.keyPad_btnCube) {
                returnResult = valueDouble * valueDouble * valueDouble
                displayTrignometric("cube", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnCubeRoot) {
                returnResult = (nthroot(valueDouble.toString(), 3.0))
                displayTrignometric("cuberoot", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnLn) {
                returnResult = Math.log(valueDouble)
                displayTrignometric("ln", valueDouble)
                keepNaN = true
            } else if (clickedButton == R.id.keyPad_btnLg) {
                returnResult = Math.log10(valueDouble)
                displayTrignometric("log", valueDouble)
                keepNaN = true
            } else if (clickedButton == R.id.keyPad_btnEx) {
                returnResult = Math.exp(valueDouble)
                displayTrignometric("powe", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnSin) {
                returnResult = sinCalc(modeSelected, valueDouble)
                modeText("sin", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnCosin) {
                returnResult = cosCalc(modeSelected, valueDouble)
                modeText("cos", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnTg) {
                returnResult = tanCalc(modeSelected, valueDouble)
                modeText("tan", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnFact) {
                returnResult = factorial(valueDouble)
                displayTrignometric("fact", valueDouble)
            } else if (clickedButton == R.id.keyPad_btn10X) {
                // Above 308 the power is reported as infinite without calling pow. An integer
                // exponent whose result is tiny or huge is re-rounded through BigDecimal at 310
                // places.
                if (valueDouble > 308) {
                    returnResult = Double.POSITIVE_INFINITY
                } else {
                    returnResult = Math.pow(10.0, valueDouble)
                    if (returnResult % 10 != 0.0 && (Math.abs(returnResult) < 0.00000001 || Math.abs(
                            returnResult
                        ) > 100000000) && valueDouble % 1 == 0.0
                    ) {
                        returnResult =
                            toPrecision(returnResult.toString(), 310).toDouble()
                    }
                }
                displayTrignometric("powten", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnAsinH) {
                returnResult = inverseSineH(valueDouble)
                // The hyperbolic functions and their inverses ignore the angle mode, but modeText
                // still tags their label with d or r.
                modeText("sinh-1", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnAcosH) {
                // For inputs below 1 a square root is NaN, so the result shows the math error
                // text.
                returnResult =
                    Math.log(Math.sqrt(valueDouble + 1) * Math.sqrt(valueDouble - 1) + valueDouble)
                modeText("cosh-1", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnAtanH) {
                // At 1 the result is infinite and shows "Infinity"; beyond ±1 one logarithm is
                // NaN, so the math error text is shown.
                returnResult = 0.5 * (Math.log(1 + valueDouble) - Math.log(1 - valueDouble))
                modeText("tanh-1", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnAbs) {
                returnResult = Math.abs(valueDouble)
                displayTrignometric("abs", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnLogBase2) {
                returnResult = Math.log(valueDouble) / Math.log(2.0)
                displayTrignometric("logXbase2", valueDouble)
                keepNaN = true
            } else if (clickedButton == R.id.keyPad_btnAsin) {
                returnResult = sinInvCalc(modeSelected, valueDouble)
                modeText("asin", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnAcos) {
                returnResult = cosInvCalc(modeSelected, valueDouble)
                modeText("acos", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnAtan) {
                returnResult = tanInvCalc(modeSelected, valueDouble)
                modeText("atan", valueDouble)
                trig = 1
            } else if (clickedButton == R.id.keyPad_btnSinH) {
                returnResult = (Math.exp(valueDouble) - Math.exp(-valueDouble)) / 2
                modeText("sinh", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnCosinH) {
                returnResult = (Math.exp(valueDouble) + Math.exp(-valueDouble)) / 2
                modeText("cosh", valueDouble)
            } else if (clickedButton == R.id.keyPad_btnTgH) {
                returnResult =
                    (Math.exp(valueDouble) - Math.exp(-valueDouble)) / (Math.exp(valueDouble) + Math.exp(
                        -valueDouble
                    ))
                modeText("tanh", valueDouble)
            } else {
                // An unknown button id yields -1.0.
                returnResult = -1.0
            }
            // Right after a closing bracket the function replaced the group's value, so the
            // pending left operand takes the result too.
            if (displayState == 1) {
                stackVal = returnResult.toString()
            }
            if (displayState != 3) {
                displayState = 2
            }
            lastInput = 3
            boolClear = true

            val valueStringToDisplay: String
            // Zero is shown directly, infinities and NaN get fixed texts, magnitudes below 1e-8
            // (and above 1e8 for non-trig results) are shown in full, and everything else is
            // rounded. Example: 0.49999999999999994 rounds to 0.5 at 8 places, which has a
            // fraction, and at i = 1 the 1-place and 9-place roundings agree, so 0.5 is shown.
            if (returnResult == 0.0) {
                valueStringToDisplay = returnResult.toString()
            } else if (returnResult.isInfinite()) {
                valueStringToDisplay = strInf
            } else if (returnResult.isNaN()) {
                valueStringToDisplay = if (keepNaN) returnResult.toString() else strMathError
            } else if (Math.abs(returnResult) < 0.00000001 || (Math.abs(returnResult) > 100000000 && trig != 1)) { //very large trig results still go through the rounding below
                valueStringToDisplay = returnResult.toString()
            } else {
                val roundedResult: Double =
                    toPrecision(returnResult.toString(), 8).toDouble()
                if (roundedResult % 1 != 0.0) {
                    for (i in 1..10) {
                        if (toFixed(returnResult, i) != 0.0 && toFixed(
                                returnResult,
                                i
                            ) / toFixed(returnResult, i + 8) == 1.0
                        ) {
                            returnResult = toFixed(returnResult, i)
                            break
                        }
                    }
                } else {
                    returnResult = toFixed(returnResult, 0)
                }
                valueStringToDisplay = returnResult.toString()
            }
            inBox.setText(valueStringToDisplay)
            trig = 0
            inBox1.setText(displayString)
        }
    }

    /**
     * Exact multiples of π/2 are special-cased: even multiples give 0.0 and odd ones NaN, which is
     * shown as the math error text. Example in rad mode: π from the constant key divides into π/2
     * exactly twice, so the result is 0.0.
     */
    private fun tanCalc(modeSelected: String, valueDouble: Double): Double {
        val radians: Double = changeXBasedOnMode(modeSelected, valueDouble)
        return if (radians % (Math.PI / 2) == 0.0) {
            if (radians / (Math.PI / 2.0) % 2 == 0.0) {
                0.0
            } else {
                Double.NaN
            }
        } else {
            Math.tan(radians)
        }
    }

    /**
     * MS stores the operand, M+ and M- adjust memory, MR shows memory as the new operand, MC
     * zeroes it, and any other id shows "ERROR". inBox is rewritten either way, and the next digit
     * starts a fresh number.
     */
    fun btnMemoryOp(v: View) {
        var value = inBox.getText().toString()
        // if the inBox has Infinity or Math Error string inside nothing is done
        if (!value.contains(strInf) && !value.contains(strMathError)) {
            // A non-numeric operand counts as 0.
            val valueDouble = value.toDoubleOrNull() ?: 0.0
            val clickedButton = v.id
            if (clickedButton == R.id.keyPad_MS) {
                memory = valueDouble
                txt_M.setText("M")
            } else if (clickedButton == R.id.keyPad_Mplus) {
                memory += valueDouble
            } else if (clickedButton == R.id.keyPad_MR) {
                value = memory.toString()
                lastInput = 1
            } else if (clickedButton == R.id.keyPad_MC) {
                memory = 0.0
                txt_M.setText("")
            } else if (clickedButton == R.id.keyPad_Mminus) {
                memory -= valueDouble
            } else {
                value = oscError
            }
            inBox.setText(value)
            boolClear = true
        }
    }

    /**
     * acos is NaN outside [-1, 1] and is passed on unchanged; otherwise the angle is converted for
     * degree mode, so 0.5 in deg gives about 60.
     */
    private fun cosInvCalc(modeSelected: String, valueDouble: Double): Double {
        val mIpValue = Math.acos(valueDouble)
        return if (mIpValue.isNaN()) {
            Double.NaN
        } else {
            changeValOfInvBasedOnMode(modeSelected, mIpValue)
        }
    }

    private fun tanInvCalc(modeSelected: String, valueDouble: Double): Double {
        val mIpValue = Math.atan(valueDouble)
        return if (mIpValue.isNaN()) {
            Double.NaN
        } else {
            changeValOfInvBasedOnMode(modeSelected, mIpValue)
        }
    }

    /**
     * asin of 2 is NaN and ends as the math error text, while asin of 1 is π/2, about 90 in degree
     * mode.
     */
    private fun sinInvCalc(modeSelected: String, valueDouble: Double): Double {
        val mIpValue = Math.asin(valueDouble)
        return if (mIpValue.isNaN()) {
            Double.NaN
        } else {
            changeValOfInvBasedOnMode(modeSelected, mIpValue)
        }
    }

    /**
     * Converts radians to degrees only in "deg" mode; in "rad" the value passes through.
     */
    private fun changeValOfInvBasedOnMode(
        modeSelected: String, ipVal: Double
    ): Double {
        var mIpVal = ipVal
        if (modeSelected == "deg") {
            mIpVal *= 180 / Math.PI
        }
        return mIpVal
    }


    /**
     * Whole numbers recurse down to 1 or 0, and negatives, whole or not, give NaN. Other fractions
     * use gamma(n + 1), so 0.5 gives about 0.886. The cutoff at 170 avoids recursion for results
     * that exceed the double range.
     */
    private fun factorial(n: Double): Double {
        // 171! is infinite
        if (n > 170) {
            return Double.POSITIVE_INFINITY
        }
        return if (n == 1.0 || n == 0.0) {
            1.0
        } else if (n < 0.0) {
            Double.NaN
        } else if (n % 1 == 0.0) {
            n * factorial(n - 1)
        } else {
            gamma(n + 1)
        }
    }

    // gamma(n)=FACT(n-1).
    private fun gamma(n: Double): Double {
        // Lanczos sum with g = 7: the loop adds p[1] to p[8] over z + i, and t = z + g + 0.5 feeds
        // the closing power and exponential.
        val g = 7 // g represents the precision desired, p is the values of p[i] to plug into Lanczos' formula
        val p = doubleArrayOf(
            0.99999999999980993,
            676.5203681218851,
            -1259.1392167224028,
            771.32342877765313,
            -176.61502916214059,
            12.507343278686905,
            -0.13857109526572012,
            9.9843695780195716e-6,
            1.5056327351493116e-7
        )
        var y: Double
        //reflection formula for inputs below 0.5
        if (n < 0.5) {
            // The reflection recurses only once, because 1 - n is at least 0.5 here.
            y = Math.PI / (Math.sin(Math.PI * n) * gamma(1 - n))
        } else {
            y = p[0]
            val z = n - 1
            for (i in 1 until g + 2) {
                y += p[i] / (z + i)
            }
            val t = z + g + 0.5
            y = Math.sqrt(2.0 * Math.PI) * Math.pow(t, z + 0.5) * Math.exp(-t) * y
        }
        return y
    }

    private fun cosCalc(modeSelected: String, valueDouble: Double): Double {
        val radians: Double = changeXBasedOnMode(modeSelected, valueDouble)
        // Angles are snapped to 8 decimals before testing for a multiple of π/2: odd multiples
        // give exactly 0.0, while even ones and all other angles use Math.cos. Example: 90 degrees
        // converts to about 1.5707963268, which rounds to 1.57079633; divided by π/2 and rounded,
        // it gives 1.00000000, an odd multiple, so the result is 0.0.
        return if (toFixed(
                toFixed(
                    radians,
                    8
                ) / (Math.PI / 2), 8
            ) % 1 == 0.0
        ) {
            if (toFixed(
                    toFixed(radians, 8) / (Math.PI / 2.0),
                    8
                ) % 2 == 0.0
            ) {
                Math.cos(radians)
            } else {
                0.0
            }
        } else {
            Math.cos(radians)
        }
    }

    //inverse of Sinh
    private fun inverseSineH(valueDouble: Double): Double {
        // asinh via ln(x + sqrt(x² + 1)); it is defined for every finite x.
        return Math.log(valueDouble + Math.sqrt(valueDouble * valueDouble + 1))
    }

    private fun toFixed(value: Double, i: Int): Double {
        // Shorthand for rounding a double to i decimal places through toPrecision.
        return toPrecision(value.toString(), i).toDoubleOrNull() ?: value
    }

    private fun sinCalc(modeSelected: String, valueDouble: Double): Double {
        val radians: Double = changeXBasedOnMode(modeSelected, valueDouble)
        val finalVal: Double
        // When radians / π rounds to a whole number at 8 places, the result is exactly 0.0, so 180
        // degrees gives 0.0 rather than a tiny leftover.
        if (toPrecision(
                toPrecision(
                    (radians / Math.PI).toString(),
                    8
                ), 8
            ).toDouble() % 1 == 0.0
        ) {
            finalVal = 0.0
        } else {
            finalVal = Math.sin(radians)
        }
        return finalVal
    }

    private fun changeXBasedOnMode(
        modeSelected: String, valueDouble: Double
    ): Double {
        var mValDouble = valueDouble
        if (modeSelected == "deg") {
            mValDouble *= Math.PI / 180
        }
        return mValDouble
    }

    //Appends d or r for the angle mode to the function name and displays it
    private fun modeText(
        messageToDisplay: String, valueDouble: Double
    ) {
        // Example: "sin" in degree mode is labelled "sind", and in radian mode "sinr".
        var functionToAdd = messageToDisplay
        if (modeSelected == "deg") {
            functionToAdd += "d"
        } else {
            functionToAdd += "r"
        }
        displayTrignometric(functionToAdd, valueDouble)
    }

    //Builds the function text shown in inBox1, nesting it when a function is applied to a previous function result
    private fun displayTrignometric(messageToDisplay: String, valueDouble: Double) {
        // After a closing bracket, the bracketed group is cut from displayString by the same
        // prefix peeling as displayCheck, but to the last "(" each time, so the function text
        // takes the group's place. Example: "2*(3+4)" becomes "2*", and squaring 7 then shows
        // "2*sqr(7.0)".
        if (displayState == 1) {
            var temp = ""
            for (i in openArray.size downTo 0) {
                temp += displayString.substring(0, displayString.lastIndexOf("(") + 1)
                displayString = displayString.replaceFirst(temp, "")
            }
            temp = temp.substring(0, temp.lastIndexOf("("))
            displayString = temp
            trigDisplay = messageToDisplay + "(" + valueDouble + ")"
        }

        // When a function follows another function, the old term is removed and wrapped:
        // "sqr(3.0)" followed by sqrt becomes "sqrt(sqr(3.0))". After a sign change (state 3), a
        // fresh term starts instead.
        if (displayState == 2 || lastInput == 3) {
            if (displayState == 3) {
                trigDisplay = messageToDisplay + "(" + valueDouble + ")"
                displayState = 2
            } else {
                displayString = displayString.replace(trigDisplay, "")
                trigDisplay = "$messageToDisplay($trigDisplay)"
            }
        } else {
            // State 4, set by displayCheck, discards the old line, so only the new term remains.
            if (displayState == 4) {
                displayString = ""
            }
            trigDisplay = messageToDisplay + "(" + valueDouble + ")"
        }
        displayString = displayString + trigDisplay
    }

    private fun RoundNum(
        num: Double,
        length: Int
    ): Double {
        // Scales by 10^length, rounds with Math.round and scales back; for example, 1.26 at 1
        // place gives round(12.6) = 13, then 1.3.
        return Math.round(num * Math.pow(10.0, length.toDouble())) / Math.pow(10.0, length.toDouble())
    }


    /**
     * Odd roots of negative numbers are taken on the magnitude and negated, so -8 with order 3
     * becomes the root of 8, negated. Even or non-integer orders of a negative radicand leave pow
     * to return NaN.
     */
    private fun nthroot(tempString: String, nthRoot: Double): Double {
        val oddCheck = nthRoot % 2 == 1.0
        var radicand = tempString.toDouble()
        val oddNegativeCheck = oddCheck && radicand < 0
        if (oddNegativeCheck) {
            radicand *= -1
        }
        val yrootX: Double = Math.pow(radicand, (1 / nthRoot))
        var temp = yrootX
        if (oddNegativeCheck) {
            temp *= -1
        }
        return temp
    }


    private fun toPrecision(str: String, precision: Int): String {
        val number = str.toDouble()
        // BigDecimal(number) takes the exact binary value, and HALF_UP rounds that value at the
        // given scale. The input must parse as a finite number; the BigDecimal constructor throws
        // NumberFormatException for NaN or infinities.
        return BigDecimal(number).setScale(precision, RoundingMode.HALF_UP)
            .toDouble().toString()
    }

    //Pushes the pending opCode and stackVal onto the stacks and clears opCode
    private fun opcodeChange() {
        // A pending real operator is pushed together with its left operand. With nothing pending,
        // only the operand is pushed, and a pending 10 pushes nothing. opCode ends at 0, so the
        // caller's tail takes inBox as the new stackVal instead of computing.
        if (opCode != 10 && opCode != 0) {
            opCodeArray.add(opCode)
            stackArray.add(stackVal)
        }
        if (opCode == 0) {
            stackArray.add(stackVal)
        }
        opCode = 0
    }

    //Updates the expression line before a binary operator is appended
    fun stackCheck(text: String) {
        // stackCheck runs before the branch sets newOpCode, so newOpCode still holds the
        // previously pressed operator.
        when (lastInput) {
            0 -> {
                opCode = 0
                var tempIn = 1
                // When operators are pressed twice in a row, the old operator text is dropped by
                // its length (1 by default, 3 for "mod", 5 for "yroot", 9 for "logxBasey").
                // Resetting opCode to 0 makes the new operator replace the old one rather than
                // apply it.
                when (newOpCode) {
                    5 -> tempIn = 3 //mod
                    7 -> tempIn = 5 //yroot
                    8 -> tempIn = 9 //logxBasey
                }
                // Lines holding the EXP placeholder are not trimmed.
                if (!inBox1.getText().toString().contains("e+")) {
                    inBox1.setText(inBox1.getText().toString().dropLast(tempIn))
                }
                displayState = 2
            }

            // After Enter, the old expression is cleared so the result starts a new one.
            2 -> inBox1.setText("")
        }
        // After a bracket or a function the operand is already on the line, so only the operator
        // is added. Otherwise the operand is appended too: with an empty line, "12" and "+" give
        // "12+".
        if (lastInput == 5 || displayState == 2) {
            displayState = 0
            displayString = inBox1.getText().toString() + text
        } else {
            // The EXP placeholder takes the exponent's sign: "5e+0" with "-3" becomes "5e"
            // followed by "-3", while a positive exponent keeps "e+".
            if (inBox1.getText().toString().contains("e+0")) {
                if (inBox.getText().toString().contains("-")) {
                    inBox1.setText(inBox1.getText().toString().replace("e+0", "e"))
                } else {
                    inBox1.setText(inBox1.getText().toString().replace("e+0", "e+"))
                }
            }
            displayString = "" + inBox1.getText() + inBox.getText() + text
        }
    }

    fun btnCommand(v: View) {
        val value = inBox.getText().toString()
        val clickedBtnId = v.id
        if (clickedBtnId == R.id.keyPad_btnEnter) {
            val noErrorThere =
                !inBox.getText().toString().contains(strInf) && !inBox.getText().toString().contains(
                    strMathError
                )
            if (noErrorThere) {
                // Every pending and saved operator is applied from the top of the stacks down, and
                // "{" markers are skipped. Example: 2+3*4 has + with "2" saved and * with "3"
                // pending, so this gives 12 and then 14.
                while (opCode > 0 || (!opCodeArray.isEmpty() && opCodeArray[0] > 0)) {
                    if (!stackArray.isEmpty()) {
                        if (stackArray[stackArray.size - 1] == "{") {
                            stackArray.removeAt(stackArray.size - 1)
                        }
                    }
                    oscBinaryOperation()
                    stackVal = if (stackArray.isEmpty()) {
                        strEmpty
                    } else {
                        stackArray[stackArray.size - 1]
                    }
                    opCode = if (opCodeArray.isEmpty()) {
                        -1
                    } else {
                        opCodeArray[opCodeArray.size - 1]
                    }
                    if (!stackArray.isEmpty()) {
                        stackArray.removeAt(stackArray.size - 1)
                    }
                    if (!opCodeArray.isEmpty()) {
                        opCodeArray.removeAt(opCodeArray.size - 1)
                    }
                }
                opCode = 0
                displayString = ""
                trigDisplay = ""
                stackVal = strEmpty
                openArray.clear()
                // A repeated Enter (lastInput 2) leaves the expression line alone. Otherwise the
                // last typed operand is appended to complete it, unless a function term or closed
                // group already shows it; after a sign change the operand is still appended.
                if (lastInput != 2) {
                    var dStr = value
                    if (lastInput == 3 || displayState == 1) {
                        if (displayState != 3) {
                            dStr = ""
                        }
                    }
                    // With EXP last, the placeholder is fixed before the exponent is appended:
                    // "5e+0" with "3" becomes "5e+3", and with "-3" it is cut at the last "+" to
                    // give "5e-3".
                    if (newOpCode == 9) {
                        if (dStr.contains("-")) {
                            inBox1.setText(
                                inBox1.getText().toString().substring(
                                    0,
                                    inBox1.getText().toString().lastIndexOf("+")
                                )
                            )
                        } else {
                            inBox1.setText(inBox1.getText().toString().replace("e+0", "e+"))
                        }
                    }
                    inBox1.setText(inBox1.getText().toString() + dStr)
                }
                lastInput = 2
                newOpCode = 0
                displayState = 0
                stackArray.clear()
                opCodeArray.clear()
            }
        } else if (clickedBtnId == R.id.keyPad_btnBack) {
            // Back edits only typed digits or a sign-changed operand, not computed results. A lone
            // "-" left over becomes "0", so "-5" goes straight to "0".
            if (!inBox.getText().toString().contains(strInf) &&
                !inBox.getText().toString().contains(strMathError) &&
                (lastInput == 1 || displayState == 3)
            ) {
                if (value.length <= 1) {
                    inBox.setText(strEmpty) //backbutton is pressed
                    return
                }
                inBox.setText(inBox.getText().toString().dropLast(1))
                if (inBox.getText().toString() == "-") {
                    inBox.setText(strEmpty)
                }
            }
        } else if (clickedBtnId == R.id.keyPad_btnAllClr) {
            // All-clear resets every stack, flag and display; the memory register is kept.
            inBox.setText(strEmpty)
            displayString = ""
            trigDisplay = ""
            stackArray.clear()
            opCodeArray.clear()
            openArray.clear()
            inBox1.setText("")
            stackVal = strEmpty
            lastInput = 1
            displayState = 0
            newOpCode = 0
            opCode = 0
        }
    }


    /**
     * Counts non-overlapping matches by jumping past each one, so "aaaa" with "aa" gives 2. An
     * empty substring returns the string's length plus one.
     */
    private fun occurrences(string: String, subString: String): Int {
        var n = 0
        var pIdx = 0
        val l2 = subString.length
        var idx: Int
        if (l2 == 0) {
            return string.length + 1
        }
        while (true) {
            idx = string.indexOf(subString, pIdx)
            if (idx < 0) {
                break
            }
            ++n
            pIdx = idx + l2
        }
        return n
    }
}
