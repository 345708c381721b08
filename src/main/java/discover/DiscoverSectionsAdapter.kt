package discover

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.BucketCardView
import app.discover.cards.C2bReferralCardView
import app.discover.cards.CareersCardView
import app.discover.cards.DiscoverCardView
import app.discover.cards.DiscoverRowView
import app.discover.cards.DonationCardView
import app.discover.cards.InviteCardView
import app.discover.cards.RunnableHolderView
import app.lambda.DispatchLambda
import app.discover.cards.HowDoesItWorkCard
import app.discover.cards.LocationCard
import app.discover.cards.NotLiveHereCard
import app.di.AppComponent
import app.ui.listeners.ActionDispatcher
import com.google.android.gms.internal.measurement.ViewHelpers
import components.ApplicationComponent
import app.ui.discover.LoyaltyAction
import com.app.tgtg.R
import com.app.tgtg.activities.flashsales.list.FlashSalesListActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.fragments.browse.ui.BrowseListAdapter
import com.app.tgtg.activities.main.fragments.favorites.UserReferralCardView
import com.app.tgtg.activities.tabdiscover.model.buckets.CareersRow
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DeliveryTabBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DynamicPriceBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.FlashSalesBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.HowDoesItWorkRow
import com.app.tgtg.activities.tabdiscover.model.buckets.HowItWorksBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.JobApplicationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NothingNearbyBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.RateOrderBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.SoldOutHeaderBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreReferralBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.UserReferralBucket
import com.app.tgtg.activities.tabmepage.loyaltycard.LoyaltyCardView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import itemview.ItemViewClickListener
import itemcards.ItemCardConfig
import itemcards.ItemCardsAdapter
import itemcards.Orientation

/**
 * The discover list: the location card, then a row for each section of the feed in its order: the
 * how-it-works and careers cards of its carousels, the not-live-here card, the referral card, a card
 * for each other section, and its item buckets, each a carousel of its items (those to collect now
 * as cards counting down the time left to collect).
 * A loyalty card for an accepted referral shows under the location card until it is tapped away.
 */
class DiscoverSectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The rows: the location card (null), the loyalty card, discover rows and item buckets. */
    val rows = ArrayList<Any?>()

    /** The loyalty card to show with its stamps, null for none. */
    var loyalty: Pair<LoyaltyAction, Int>? = null

    /** Runs with the loyalty card that the user hid. */
    var onHideLoyalty: (LoyaltyAction) -> Unit = {}
    private val hiddenLoyalty = HashSet<LoyaltyAction>()

    /** Shows the feed's [sections] in place of the rows shown. */
    fun setSections(sections: List<*>) {
        rows.clear()
        rows.add(null)
        loyalty?.takeIf { it.first !in hiddenLoyalty }?.let { rows.add(it) }
        for (section in sections) when (section) {
            is CarouselBucket -> section.items.mapTo(rows) {
                when (it) {
                    is HowItWorksBucket -> HowDoesItWorkRow(it.bucket, hasTopSpacing = true, showCloseButton = true)
                    is JobApplicationBucket -> CareersRow(it.bucket)
                }
            }
            is NotLiveHereBucket -> rows.add(NotLiveHereRow(section.bucket))
            is DiscoverBucket -> if (!section.items.isNullOrEmpty()) rows.add(section)
            else -> rows.add(section)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        null -> R.layout.discover_location_card
        is DiscoverRow -> row.layoutFile
        // Before its share-by date the invite counts down the time left; after it, the plain invite card.
        is UserReferralBucket -> if (row.days < 0) R.layout.discover_user_referral else CARD_ROW
        is Pair<*, *> -> LOYALTY_ROW
        is DiscoverBucket -> R.layout.discover_item_carousel
        else -> CARD_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.discover_location_card -> CardHolder(LocationCard(parent.context))
        R.layout.discover_how_does_it_work -> CardHolder(HowDoesItWorkCard(parent.context).apply {
            // The dismissed card leaves the list.
            setSelfRemovalRunnable {
                val index = rows.indexOfFirst { it is HowDoesItWorkRow }
                if (index != -1) {
                    rows.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        })
        R.layout.discover_not_live_here -> CardHolder(NotLiveHereCard(parent.context))
        // The dismissed careers card leaves the list.
        R.layout.discover_careers -> CardHolder(CareersCardView(parent.context) { row ->
            val index = rows.indexOf(row)
            if (index != -1) {
                rows.removeAt(index)
                notifyItemRemoved(index)
            }
        })
        CARD_ROW -> SectionHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        R.layout.discover_user_referral -> ReferralHolder(UserReferralCardView(parent.context, null).apply {
            eventTrackingManager = AppComponent((parent.context.applicationContext as ApplicationComponent).component).eventTrackingManager.get()
            // A tap opens the invite-friends screen.
            ViewHelpers.onClick(this, ActionDispatcher(1, this))
        })
        LOYALTY_ROW -> LoyaltyHolder(LoyaltyCardView(parent.context))
        else -> CarouselHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardHolder -> (rows[position] as? DiscoverRow)?.let { holder.card.setDiscoverRow(it) }
            is CarouselHolder -> holder.bind(rows[position] as DiscoverBucket)
            is SectionHolder -> holder.frame.run {
                removeAllViews()
                addView(card(context, rows[position]!!))
            }
            // The days left to share the invite; the bucket counts whole days only.
            is ReferralHolder -> holder.card.updateView((rows[position] as UserReferralBucket).remainingDays, 0)
            is LoyaltyHolder -> {
                val (action, stamps) = rows[position] as Pair<*, *>
                holder.card.setStampCount(stamps as Int)
                holder.card.setOnClickListener {
                    hiddenLoyalty.add(action as LoyaltyAction)
                    val index = rows.indexOf(rows.first { it is Pair<*, *> })
                    rows.removeAt(index)
                    notifyItemRemoved(index)
                    onHideLoyalty(action)
                }
            }
        }
    }

    class LoyaltyHolder(val card: LoyaltyCardView) : RecyclerView.ViewHolder(card)

    class ReferralHolder(val card: UserReferralCardView) : RecyclerView.ViewHolder(card)

    class CardHolder(val card: DiscoverRowView) : RecyclerView.ViewHolder(card)

    /** Holds the card of one section, made for the section it shows. */
    class SectionHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    /** The card of [section]: its title, and a tap that runs the section's own branch. */
    private fun card(context: Context, section: Any): ViewGroup = when (section) {
        is RateOrderBucket -> ItemViewClickListener(context).shows(section.bucket.title).apply {
            ratingViews.forEachIndexed { stars, star ->
                ViewHelpers.onClick(star) {
                    rating = OrderRatingItem(Rating(stars + 1))
                    DispatchLambda(this, 25, section.bucket.ratingOrder).invoke(it)
                }
            }
        }
        is UserReferralBucket -> InviteCardView(context).shows(context.getString(R.string.user_referral_card_title), 18)
        is StoreReferralBucket -> C2bReferralCardView(context, section.url).shows(section.bucket.title, 16)
        is DonationBucket -> DonationCardView(context, section).shows(section.bucket.title, 13)
        is DeliveryTabBucket -> DiscoverCardView(context).shows(section.bucket.title, 12)
        // The flash sales open on their own list.
        is FlashSalesBucket -> RunnableHolderView(context, Runnable {
            context.startActivity(Intent(context, FlashSalesListActivity::class.java)
                .putExtra(FlashSalesListActivity.ITEMS, ArrayList(section.bucket.items.orEmpty())))
        }).shows(section.bucket.title, 15)
        is StoreBucket -> BucketCardView(context, section.bucket).shows(section.bucket.title, 17)
        is DynamicPriceBucket -> FrameLayout(context).shows(section.bucket.title)
        is NothingNearbyBucket -> FrameLayout(context).shows(section.bucket.title)
        else -> FrameLayout(context).shows((section as SoldOutHeaderBucket).bucket.title)
    }

    /** This card with [title] first; a tap goes through the merged dispatcher's branch [kind], if any. */
    private fun <T : ViewGroup> T.shows(title: CharSequence?, kind: Int? = null) = apply {
        addView(TextView(context).apply { text = title; setPadding(32, 32, 32, 32) }, 0)
        kind?.let { ViewHelpers.onClick(this, ActionDispatcher(it, this)) }
    }

    /** A bucket's title over its items side by side. */
    class CarouselHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.carouselTitle)
        val items: RecyclerView = view.findViewById<RecyclerView>(R.id.carouselItems).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }

        fun bind(bucket: DiscoverBucket) {
            title.text = bucket.title
            items.adapter = if (bucket.displayType == "COLLECT_NOW") ItemCardsAdapter(bucket.items.orEmpty(), cardStyle)
            else ItemsAdapter(bucket.items.orEmpty())
        }
    }

    companion object {
        private const val LOYALTY_ROW = 1
        private const val CARD_ROW = 2

        /** Cards side by side; a tap opens the item's screen. */
        val cardStyle = ItemCardConfig(Orientation.HORIZONTAL) { binding, item -> openItem(binding.root, item) }

        fun openItem(view: android.view.View, item: Item) = view.context.startActivity(
            Intent(view.context, ItemViewActivity::class.java).putExtra("item_id", item.information.itemId)
        )
    }

    /** The items of a carousel; a tap opens the item's screen, or goes to [onClick] where one is given. */
    class ItemsAdapter(val items: List<Item>, val onClick: (View, Item) -> Unit = { view, item -> openItem(view, item) }) :
        RecyclerView.Adapter<BrowseListAdapter.RowHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BrowseListAdapter.RowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.browse_list_row, parent, false).apply {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        )

        override fun onBindViewHolder(holder: BrowseListAdapter.RowHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            holder.itemView.setOnClickListener { onClick(it, item) }
        }
    }
}
