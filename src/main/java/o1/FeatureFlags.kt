package o1

import app.session.AppPreferences

/** Switches of the app's own features. */
object FeatureFlags {
    /** The manufacturer tab's intro tooltip is offered until the user has seen it once. */
    fun isPopupEnabled(): Boolean = AppPreferences.manufacturerToolTipShownCount == 0
}
