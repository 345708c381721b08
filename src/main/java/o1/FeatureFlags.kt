package o1

import app.session.AppSettings2

/** Switches of the app's own features. */
object FeatureFlags {
    /** The manufacturer tab's intro tooltip is offered until the user has seen it once. */
    fun isPopupEnabled(): Boolean = AppSettings2.manufacturerToolTipShownCount == 0
}
