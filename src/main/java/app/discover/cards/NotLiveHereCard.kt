/*
 * Shows a tall discover card that offers a location change and, when the city info has an
 * Instagram URL, a follow button. The size is fixed at construction from the screen size.
 * setDiscoverRow fills the texts from a NotLiveHereRow bucket and wires the change-location
 * button. Each attach to a window reads the city info through the activity-scoped view model and
 * either hides the Instagram section or wires its button. The hosting activity must be
 * MainActivity for the casts to succeed.
 */
package app.discover.cards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.shared.util.SharedUtils
import app.databinding.DiscoverNotLiveHereBinding
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.discoverbuckets.NotLiveHereViewModel
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.google.android.gms.internal.measurement.ViewHelpers

class NotLiveHereCard(context: Context) : DiscoverRowView(context) {
    companion object {
        private const val DEFAULT = 0
    }

    private val binding: DiscoverNotLiveHereBinding

    /**
     * The view model is scoped to MainActivity, so all cards in that activity share one
     * NotLiveHereViewModel. It is first created when the card attaches to a window.
     */
    private val viewModel by lazy {
        ViewModelProvider(SharedUtils.findActivity(getContext()) as MainActivity).get(NotLiveHereViewModel::class.java)
    }

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = DiscoverNotLiveHereBinding.inflate(inflater, this, true)

        val width = getContext().resources.displayMetrics.widthPixels
        val height = getContext().resources.displayMetrics.heightPixels
        // The width spans the screen. The height is the screen height minus the bottom navigation
        // height minus 200dp. For example, on a 2000px screen with a 150px navigation bar and
        // dpToPx(200) giving 400, the card is 1450px tall.
        layoutParams =
            RecyclerView.LayoutParams(
                width,
                height - (SharedUtils.findActivity(getContext()) as MainActivity).getBottomNavHeight(
                    false
                ) - SharedUtils.dpToPx(200)
            )
    }

    private lateinit var bucket: DiscoverBucket

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Read on every attach, so a recycled card uses the URL the repository holds at that time.
        // When the URL is null or empty, all five Instagram views are hidden.
        val instagramUrl: String? = viewModel.repository.getCityInfo().instagramUrl
        binding.run {
            if (instagramUrl.isNullOrEmpty()) {
                instaLine.visibility = View.GONE
                instaIcon.visibility = View.GONE
                instaTitle.visibility = View.GONE
                instaDescription.visibility = View.GONE
                btnFollowOnInsta.visibility = View.GONE
            } else {
                ViewHelpers.onClick(btnFollowOnInsta) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))
                }
            }
        }

    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is NotLiveHereRow) {
            return
        }
        bucket = discoverRow.bucket
        binding.run {
            title.text = bucket.title
            subtext.text = bucket.subtext
            btnChangeLocation.text = bucket.button

            instaTitle.text = bucket.socialTitle
            instaDescription.text = bucket.socialDescription
            btnFollowOnInsta.text = bucket.socialButton

            ViewHelpers.onClick(btnChangeLocation) {
                (SharedUtils.findActivity(context) as MainActivity).openLocationPicker()
            }
        }
    }
}
