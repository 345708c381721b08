package app.di

import android.app.Activity
import android.content.Intent
import app.util2.MapDestination
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity

/** Opens the app's screens. */
object NavigationHelper {
    /** Opens the main screen afresh on [destination]'s tab, closing the screens above it. */
    fun openMainScreen(activity: Activity, destination: MapDestination) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra("DESTINATION", destination)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }
}
