/*
 * Handles the full-screen ad lifecycle for the Calculator screen. When the ad is dismissed or
 * fails to show, it clears the calculator's stored interstitial ad and then finishes and removes
 * the task. A successful show only logs.
 */
package com.renlevia.renlevia

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class CalculatorExitAdCallback internal constructor(private val calculator: Calculator) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d(calculator.TAG, "Ad was dismissed.")
        calculator.mInterstitialAd = null
        calculator.finishAndRemoveTask()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d(calculator.TAG, "Ad failed to show.")
        calculator.mInterstitialAd = null
        calculator.finishAndRemoveTask()
    }

    override fun onAdShowedFullScreenContent() {
        Log.d(calculator.TAG, "Ad showed fullscreen content.")
    }

}
