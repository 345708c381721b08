package app.discover.cards

import android.content.Context
import android.widget.FrameLayout
import app.analytics.ImpressionEvent
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

// The discover cards that are only tapped: what their taps need and nothing more.

/** A bucket's card; a tap opens the [bucket] on its own screen. */
class BucketCardView(context: Context, val bucket: DiscoverBucket) : FrameLayout(context)

/** A donation's card; a tap opens the donation of its [bucket]. */
class DonationCardView(context: Context, val bucket: DonationBucket) : FrameLayout(context)

/** The card that takes the user to the delivery tab. */
class DiscoverCardView(context: Context) : FrameLayout(context)

/** A card whose tap runs its [runnable], if any. */
class RunnableHolderView(context: Context, var runnable: Runnable? = null) : FrameLayout(context)

/** Hands a bucket's impressions to [bucketImpressionListener]. */
class BucketImpressionHolder(var bucketImpressionListener: ((ImpressionEvent) -> Unit)? = null)

/** The card inviting a shop to join; a tap opens [url]. */
class C2bReferralCardView(context: Context, val url: String?) : DiscoverRowView(context) {
    override fun setDiscoverRow(discoverRow: DiscoverRow) = Unit
}

/** The card inviting the user to invite friends. */
class InviteCardView(context: Context) : DiscoverRowView(context) {
    override fun setDiscoverRow(discoverRow: DiscoverRow) = Unit
}
