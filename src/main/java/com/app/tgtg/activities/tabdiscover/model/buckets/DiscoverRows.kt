package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** A row of the discover list; its layout is the list's view type. */
abstract class DiscoverRow(val layoutFile: Int)

/** The how-it-works card of [bucket]; without top spacing the card gets side margins. */
class HowDoesItWorkRow(val bucket: DiscoverBucket, val hasTopSpacing: Boolean, val showCloseButton: Boolean) :
    DiscoverRow(R.layout.discover_how_does_it_work)

/** The card telling that the service is not live at the selected location. */
class NotLiveHereRow(val bucket: DiscoverBucket) : DiscoverRow(R.layout.discover_not_live_here)

/** The careers card of [bucket]. */
class CareersRow(val bucket: DiscoverBucket) : DiscoverRow(R.layout.discover_careers)
