package app.tracking

import app.analytics.EventTrackingManager
import app.hilt.fragment.BaseHiltFragment

/** A Hilt-style fragment that the object graph gives an [eventTrackingManager]. */
abstract class TrackedFragment(variant: Int) : BaseHiltFragment(variant) {
    @JvmField var eventTrackingManager: EventTrackingManager? = null
}

/** What the object graph injects into a [TrackedFragment]. */
interface TrackedFragmentInjector
