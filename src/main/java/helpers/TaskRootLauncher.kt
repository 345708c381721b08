package helpers

import android.app.Activity

/** Opens the app's start screen, for when the last screen of the task closes. */
class TaskRootLauncher(private val activity: Activity) {
    fun launch() {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
    }
}
