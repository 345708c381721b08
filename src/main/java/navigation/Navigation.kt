package navigation

import android.app.Activity
import app.di.NavigationHelper

/** Opens item [itemId]; [originType] (e.g. "FAVORITES") is its item_type and [screenName] the screen it was opened from. */
fun openItemDetails(activity: Activity, itemId: String?, origin: String?, originType: String?, screenName: String?) =
    NavigationHelper.openItem(activity, itemId, origin, originType, source = screenName)

/** Opens the main screen on its start tab. */
fun openMainScreen(activity: Activity, fromWidget: Boolean) = NavigationHelper.openHome(activity, fromWidget)
