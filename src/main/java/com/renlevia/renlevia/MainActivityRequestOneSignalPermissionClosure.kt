package com.renlevia.renlevia

import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope

internal class MainActivityRequestOneSignalPermissionClosure : suspend (CoroutineScope) -> Unit {

    /**
     * `scope` is unused; the call is made only for its effect.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Requests push notification permission, falling back to the settings screen; the result is unused.
        OneSignal.Notifications.requestPermission(true)
    }
}
