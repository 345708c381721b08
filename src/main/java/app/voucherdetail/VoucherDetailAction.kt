/*
 * Handles the voucher detail screen's events in one callback whose integer action code picks the
 * branch. Codes 0 to 3 treat the argument as a clicked View: going back, the region and store-list
 * popup, the terms web page, and leaving the screen. Code 4 binds loaded details and, for filtered
 * vouchers, starts the filter fetch, and code 5 passes a Throwable to exception. Any other code
 * stores the whitelist or blacklist from a filter response on the activity, and that stored list
 * is what the popup later reads.
 */
package app.voucherdetail

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.viewModelScope

import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse

import app.util2.DiscoverAction
import app.util2.DiscoverRequestBuilder

import kotlinx.coroutines.launch

import itemview.PopupDismissClickListener

import app.di.NavigationHelper

import app.obnedor.ui.PopupLayout

import util.dimPopupBackground
import app.shared.util.dpToPx
import util.exception

import androidx.core.widget.TextViewCompat

import java.util.Locale

import kotlin.Pair

/**
 * Callback of the voucher detail screen; [action] selects whether it handles a click,
 * a loaded voucher, loaded store filters or an error.
 */
class VoucherDetailAction(
    private val activity: VoucherDetailActivity,
    private val action: Int
) : kotlin.jvm.functions.Function1<Any, kotlin.Unit> {

    /**
     * Expects the voucher id as the first element and VoucherDetails as the second, the shape
     * fetchVoucherDetails publishes.
     */
    private fun bindVoucher(pair: Pair<*, *>) {
        val voucherDetails = pair.second as VoucherDetails

        activity.bindVoucher(voucherDetails)
        val vd = (pair.second as VoucherDetails)
        // A voucher with filter type NONE skips the filter request, so filteredStores is not set
        // from it.
        if (vd.filterType != FilterType.NONE) {
            val viewModel = activity.viewModel
            val voucherId = pair.first as String
            // Runs in viewModelScope, so the fetch is cancelled if the view model is cleared; its
            // result comes back through voucherFilterState.
            viewModel.viewModelScope.launch {
                fetchVoucherFilter(viewModel, voucherId, vd)
            }
        }
    }

    private fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // With no details loaded this is true, but the next line returns, so the popup
                // never opens before a voucher is bound.
                val isFiltered = activity.voucherDetails?.filterType != FilterType.NONE
                val countryCode = activity.voucherDetails?.countryId ?: return
                // A locale built from only a country code gives that country's name in the default
                // language, e.g. "FR" shows as France on an English device.
                val countryName = Locale("", countryCode).displayCountry
                val filterTitle = activity.voucherDetails!!.filterType.filterString
                // Stays empty until a filter response has been stored, so an early tap shows the
                // title with no stores under it.
                val filteredStores = activity.filteredStores ?: emptyArray()

                val popupLayout = PopupLayout(activity)
                val displaySize = Point()
                activity.windowManager.defaultDisplay.getSize(displaySize)
                // Subtracting 32dp and centring the popup leaves 16dp on each side; the height
                // goes to the layout's maxHeight while the window wraps content.
                val screenWidth = displaySize.x - 32.dpToPx()
                val popupHeight = displaySize.y - 32.dpToPx()
                // The popup is at most 400dp wide
                val popupWidth = if (screenWidth > 400.dpToPx()) 400.dpToPx() else screenWidth
                View.inflate(popupLayout.context, com.app.tgtg.R.layout.voucher_detail_popup, popupLayout)
                popupLayout.maxHeight = popupHeight

                val ivClose: ImageView = popupLayout.findViewById(com.app.tgtg.R.id.ivClose)
                val tvTerms: TextView = popupLayout.findViewById(com.app.tgtg.R.id.tvTerms)
                val tvStoreListTitle: TextView = popupLayout.findViewById(com.app.tgtg.R.id.tvStoreListTitle)
                val llStoreList: LinearLayout = popupLayout.findViewById(com.app.tgtg.R.id.llStoreList)

                // Focusable, so the popup takes key events such as back while it is shown.
                val popupWindow =
                    PopupWindow(
                        popupLayout,
                        popupWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                ivClose.setOnClickListener(PopupDismissClickListener(popupWindow, 2))
                tvTerms.text = activity.resources.getString(
                    com.app.tgtg.R.string.voucher_details_region_filtered,
                    countryName
                )

                // Each store name becomes its own TextView styled Body1_Black; unfiltered vouchers
                // hide both the title and the list instead.
                if (isFiltered) {
                    tvStoreListTitle.setText(filterTitle)
                    for (storeName in filteredStores.map { it.name }) {
                        val textView = TextView(activity)
                        textView.text = storeName
                        TextViewCompat.setTextAppearance(textView, com.app.tgtg.R.style.Body1_Black)
                        llStoreList.addView(textView)
                    }
                } else {
                    tvStoreListTitle.visibility = View.GONE
                    llStoreList.visibility = View.GONE
                }

                popupWindow.showAtLocation(activity.binding.root, Gravity.CENTER, 0, 0)
                popupWindow.dimPopupBackground()
            }

            2 -> {
                // Without a terms link the tap does nothing.
                if (activity.voucherDetails?.termsLink != null) {
                    NavigationHelper.openWebView(
                        activity,
                        "termsAndConditions",
                        activity.voucherDetails!!.termsLink!!,
                        com.app.tgtg.R.string.webview_terms_and_condition_title
                    )
                }
            }

            3 -> {
                // When the saved state marks an onboarding flow, the discover screen is opened
                // with clear-top instead of just finishing this screen.
                if (activity.viewModel.savedStateHandle.get<Boolean>("IS_ONBOARDING") == true) {
                    DiscoverRequestBuilder(activity)
                        .setDiscoverAction(DiscoverAction.FORCE_SHOW_DISCOVER)
                        .setIntentClearTop()
                        .show()
                } else {
                    NavigationHelper.finishActivity(activity, false)
                }
            }

        }
    }

    /**
     * Casts item according to the action code; a code paired with the wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(item: Any): kotlin.Unit {
        when (action) {
            0 -> onClick(item as View)
            1 -> onClick(item as View)
            2 -> onClick(item as View)
            3 -> onClick(item as View)
            4 -> bindVoucher(
                item as Pair<*, *>
            )

            5 -> {
                exception(
                    activity, item as Throwable
                )
            }
            else -> {
                val pair = item as Pair<*, *>
                val filterResponse = pair.first as VoucherFilterResponse
                // Only WHITELIST and BLACKLIST replace filteredStores; any other type leaves the
                // previous list in place.
                when ((pair.second as VoucherDetails).filterType) {
                    FilterType.WHITELIST -> activity.filteredStores = filterResponse.whitelist
                    FilterType.BLACKLIST -> activity.filteredStores = filterResponse.blacklist
                    else -> {}
                }
            }
        }

    }
}
