/*
 * Shows one voucher's details and fades them in once the data is there. onCreate reads launch
 * flags and either a voucher id or a full VoucherDetails from the view model's SavedStateHandle.
 * With a ready voucher it binds at once and asks the view model only for store filters; otherwise
 * it asks for the details by id. LiveData observers then pass details to bindVoucher, keep the
 * filter array in filteredStores, and close the screen on any error. onCreate must make the detail
 * views transparent before any binding, because bindVoucher's animation only fades them up to full
 * opacity.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail

import app.session.AuthRepository
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.activity.viewModels
import app.hilt.activity.BaseHiltActivity
import colors.ColorResolver
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.google.android.gms.internal.measurement.ViewHelpers
import app.databinding.VoucherDetailBinding
import app.util2.DateFormats
import navigation.ActivityBackCallback
import pricing.toCurrencyString
import app.shared.util.SharedUtils.Companion.loadImageWithTransformation
import app.shared.util.SharedUtils.Companion.setSystemBarColors

class VoucherDetailActivity : BaseHiltActivity(13) {
    lateinit var authRepository: AuthRepository

    lateinit var binding: VoucherDetailBinding
    /**
     * The last details given to bindVoucher, whether they came from the saved state or from the
     * view model.
     */
    var voucherDetails: VoucherDetails? = null
    /**
     * The latest store filter array from the view model; this class only assigns it.
     */
    var filteredStores: Array<FilteredStore>? = null

    /**
     * Added to the back dispatcher in onCreate and removed in onDestroy.
     */
    private val onBackPressedCallback = ActivityBackCallback(11, this)

    val viewModel: VoucherDetailViewModel by viewModels()

    /**
     * Turns a date string into localized date, time and year text. A null string gives an empty
     * string, and a parse result of 0L gives "-". Any other millis value goes through DateUtils
     * with the three FORMAT_SHOW flags combined by bitwise or.
     */
    fun formatDate(s: String?): String {
        val dateString = s ?: return ""
        val time = DateFormats.parseMillis(dateString)
        return if (time != 0L) DateUtils.formatDateTime(
            this,
            time,
            DateUtils.FORMAT_SHOW_TIME or
                    DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_SHOW_YEAR
        )!! else "-"
    }

    // =========================================================================
    // STATE BINDING
    // =========================================================================

    fun bindVoucher(details: VoucherDetails) {
        this.voucherDetails = details
        details.logo?.let { logoUrl ->
            loadImageWithTransformation(logoUrl, binding.ivImage)
        }

        // Title
        binding.tvVoucherTitle.text = details.name ?: ""

        // Status banner
        details.state?.let { state ->
            binding.tvStatusBanner.apply {
                if(state == VoucherState.PENDING){
                    // For PENDING the state's string is a format resource that takes the formatted
                    // validFrom date as its argument; every other state uses its string as is.
                    text = resources.getString(state.stateString, formatDate(details.validFrom))
                }
                else{
                    setText(state.stateString)
                }
                // The background and text color also come from the state, so each VoucherState
                // sets its own banner look.
                setBackgroundResource(state.bannerColor)
                setTextColor(ColorResolver.resolveColor(this@VoucherDetailActivity, state.textColor))
            }
        }

        // Description
        binding.tvDescription.text = details.shortDescription ?: ""

        // Meal count
        binding.tvMealCount.text = resources.getQuantityString(
            R.plurals.voucher_details_number_of_meals,
            details.itemsLeft,
            details.itemsLeft
        )

        // Max item price
        details.maxItemPrice?.let {
            // Skipped when maxItemPrice is null, which leaves the layout's own text in place.
            binding.tvMaxPrice.text = it.toCurrencyString(1)
        }

        // Valid to date
        binding.tvValidDate.text = formatDate(details.validTo)

        //Animation frenzy!
        val animatableViews = listOf(
            binding.ivImage,
            binding.tvVoucherTitle,
            binding.tvStatusBanner,
            binding.tvDescription,
            binding.tvMealCount,
            binding.tvMaxPrice,
            binding.tvValidDate
        )

        // The fade-in is staggered: view i waits (i + 3) * 50 ms and then fades for 200 ms. The
        // image starts at 150 ms, and the valid-to date (index 6) starts at 450 ms and is opaque
        // by 650 ms.
        animatableViews.forEachIndexed { index, view ->
            view
                .animate()
                .alpha(1f)
                .setDuration(200)
                .setStartDelay(((index + 3 ) * 50).toLong())
                .start()
        }
    }

    // =========================================================================
    // LIFECYCLE
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSystemBarColors(window, this, R.color.neutral_10)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Read initial flags from the saved state
        val showButton = viewModel.savedStateHandle.get<Boolean>("show_button") ?: false

        // All seven animated views start fully transparent (INITIAL_VALUE is 0), so the fade in
        // bindVoucher is visible.
        binding.ivImage.alpha = INITIAL_VALUE.toFloat()
        binding.tvVoucherTitle.alpha = INITIAL_VALUE.toFloat()
        binding.tvStatusBanner.alpha = INITIAL_VALUE.toFloat()
        binding.tvDescription.alpha = INITIAL_VALUE.toFloat()
        binding.tvMealCount.alpha = INITIAL_VALUE.toFloat()
        binding.tvMaxPrice.alpha = INITIAL_VALUE.toFloat()
        binding.tvValidDate.alpha = INITIAL_VALUE.toFloat()
        // The use-voucher button shows only when the saved state's show_button is true; a missing
        // value hides it.
        binding.btnUseVoucher.visibility = if (showButton) View.VISIBLE else View.GONE

        // Static toolbar text
        binding.toolbar.tvToolbarTitle.setText(R.string.voucher_details_toolbar_title)

        // Observe: state changes → reactive UI
        viewModel.voucher.observe(this) { details ->
            bindVoucher(details)
        }
        viewModel.filteredStores.observe(this) { stores ->
            filteredStores = stores
        }
        // A failed load from either fetch method closes the screen.
        viewModel.error.observe(this) {
            finish()
        }

        // Click listeners
        ViewHelpers.onClick(binding.toolbar.ivToolbarBack) {
            onBackPressedDispatcher.onBackPressed()
        }

        ViewHelpers.onClick(binding.tvViewAdditionalDetails) {
            // Removes the description's line limit so the whole text shows.
            binding.tvDescription.setMaxLines(Int.MAX_VALUE)
        }

        ViewHelpers.onClick(binding.tvTermsLink) {
            // Jumps to the bottom of the scroll view, where the link is meant to lead.
            binding.scrollView2.fullScroll(View.FOCUS_DOWN)
        }

        ViewHelpers.onClick(binding.btnUseVoucher) {
            // This is the only path here that sets RESULT_OK before closing.
            setResult(RESULT_OK)
            finish()
        }

        val lineUpVoucherId = viewModel.savedStateHandle.get<String?>("voucher_id")
        val lineUpVoucherDetails = viewModel.savedStateHandle.get<VoucherDetails?>("voucher")

        // A full voucher with no voucher_id is bound right away, and only its store filters are
        // fetched, using the voucher's own id. In every other case the details are loaded by
        // voucher_id.
        if (lineUpVoucherId == null && lineUpVoucherDetails != null) {
            val vdFromIntent = lineUpVoucherDetails
            bindVoucher(vdFromIntent)
            viewModel.fetchVoucherFilters(vdFromIntent.id!!, vdFromIntent)
        }
        else{
            viewModel.fetchVoucherDetails(lineUpVoucherId!!)
        }


        // When show_toolbar is true, insets are applied around the toolbar. Otherwise the toolbar
        // is hidden and the insets go to the content root view.
        if (viewModel.savedStateHandle.get<Boolean?>("show_toolbar") ?: false) {
            applyToolbarInsets()
        } else {
            binding.toolbar.root.visibility = View.GONE
            val content = findViewById<View>(android.R.id.content)!!
            applyInsets(content, content)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the back callback added in onCreate.
        onBackPressedCallback.remove()
    }

    companion object {
        /**
         * Starting alpha for the animated views.
         */
        const val INITIAL_VALUE = 0
    }
}
