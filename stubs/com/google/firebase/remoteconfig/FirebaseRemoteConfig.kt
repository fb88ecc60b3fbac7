// Stand-in for Firebase Remote Config, which no registry here serves: only the members that the app calls.
// Its "server" is the map `published`, which a test or a run fills; while nothing is published a fetch fails
// as it does offline. Tasks are the real ones of play-services-tasks.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val active = HashMap<String, String>()

    // the stand-in fetches whenever asked, so the settings change nothing
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    // fetches the published values and makes them the active ones
    fun fetchAndActivate(): Task<Boolean> {
        val values = published ?: return Tasks.forException(IOException("Remote Config server unreachable"))
        val changed = values != active
        active.clear()
        active.putAll(values)
        return Tasks.forResult(changed)
    }

    // "" for a key with no value, as Firebase's static default
    fun getString(key: String): String = active[key] ?: ""

    companion object {
        // the values published on the server; null while it cannot be reached
        @JvmStatic
        var published: Map<String, String>? = null

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            minimumFetchIntervalInSeconds = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
