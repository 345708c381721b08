/*
 * Shows the how-it-works row in the discover list and wires up its taps. setDiscoverRow copies the
 * row's bucket and flags into fields and stores a per-user timestamp in preferences. It then
 * applies the title, the close-button visibility and the margins, and attaches two
 * CardClickHandler instances: kind 0 on the whole card and kind 1 on the close button. The host
 * must supply a runnable through setSelfRemovalRunnable before a dismissal can take the card off
 * screen.
 */
package app.discover.cards

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shared.util.SharedUtils
import app.databinding.DiscoverHowDoesItWorkBinding
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.app.tgtg.activities.tabdiscover.model.buckets.HowDoesItWorkRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.google.android.gms.internal.measurement.ViewHelpers
import app.session.AppPreferences

class HowDoesItWorkCard : DiscoverRowView {
    private var showCloseButton = true

    private lateinit var bucket: DiscoverBucket

    /** when false, the content gets side margins of 8dp. */
    private var hasTopSpacing = false

    /** the remove runnable for this card. Automagically triggered after the user clicks the "x"  */
    internal var selfRemovalRunnable: Runnable? = null

    private lateinit var discoverRow: DiscoverRow

    var binding: DiscoverHowDoesItWorkBinding

    constructor(context: Context) : super(context)

    init {
        val inflater = LayoutInflater.from(context)
        binding = DiscoverHowDoesItWorkBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns the last HowDoesItWorkRow that setDiscoverRow accepted. If none has been accepted
     * yet, the lateinit field throws.
     */
    fun getBucket(): DiscoverRow {
        return discoverRow
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        // Other row types are ignored, so the previous state and listeners stay as they were.
        if (discoverRow !is HowDoesItWorkRow) return

        this.discoverRow = discoverRow

        bucket = discoverRow.bucket
        hasTopSpacing = discoverRow.hasTopSpacing
        showCloseButton = discoverRow.showCloseButton
        val settings: SharedPreferences =
            AppPreferences.prefs()

        val timeStamp =
            settings.getLong(AppPreferences.getUserKeyPrefix() + HOW_DOES_IT_WORK_CARD_TIME_STAMP, 0)

        // The value is written only while it is missing or not positive, so later binds keep the
        // first stored time under this user's prefix.
        if (timeStamp <= 0) {
            val now: Long = System.currentTimeMillis()
            settings.edit()
                .putLong(AppPreferences.getUserKeyPrefix() + HOW_DOES_IT_WORK_CARD_TIME_STAMP, now)
                .apply()
        }

        binding.title.setText(bucket.title)

        if (showCloseButton) {
            binding.closeBtn.visibility = View.VISIBLE
        } else {
            binding.closeBtn.visibility = View.GONE
        }

        val layoutParams = binding.container.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The top and bottom margins become DEFAULT (0). With top spacing, the inflated margins
        // are left unchanged, but they are still reassigned below.
        if (!hasTopSpacing) {
            layoutParams.setMargins(
                SharedUtils.dpToPx(8), DEFAULT, SharedUtils.dpToPx(
                    8
                ), DEFAULT
            )
        }

        binding.container.setLayoutParams(layoutParams)


        ViewHelpers.onClick(this, CardClickHandler(this, 0))

        ViewHelpers.onClick(binding.closeBtn, CardClickHandler(this, 1))
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

    companion object {
        private const val DEFAULT = 0
        private const val HOW_DOES_IT_WORK_CARD_TIME_STAMP = "howDoesItWorkCardTimeStamp"
    }
}
