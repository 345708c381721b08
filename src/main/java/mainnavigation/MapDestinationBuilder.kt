package mainnavigation

import android.app.Activity
import app.di.NavigationHelper
import app.util2.MapDestination

/** Opens the main screen on [destination]'s tab; with [flag] the screens above it close. */
class MapDestinationBuilder(private val activity: Activity) {
    var destination = MapDestination.DISCOVER
    var flag = false

    fun build() =
        if (flag) NavigationHelper.openMainScreen(activity, destination) else NavigationHelper.openMainTab(activity, destination)
}
