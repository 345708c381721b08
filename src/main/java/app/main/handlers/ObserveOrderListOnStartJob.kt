package app.main.handlers

import com.app.tgtg.activities.main.MainActivity
import com.google.android.gms.internal.measurement.k3_2

class ObserveOrderListOnStartJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        // The collection goes through k3_2.q0 with the activity instead of starting directly.
        k3_2.q0(activity) { ObserveOrderListJob(activity).run() }
    }
}
