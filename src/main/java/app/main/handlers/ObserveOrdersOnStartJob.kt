package app.main.handlers

import com.app.tgtg.activities.main.MainActivity
import com.google.android.gms.internal.measurement.ViewHelpers

class ObserveOrdersOnStartJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        // The collection goes through ViewHelpers.repeatWhileStarted with the activity instead of starting directly.
        ViewHelpers.repeatWhileStarted(activity) { ObserveOrderChangesJob(activity).run() }
    }
}
