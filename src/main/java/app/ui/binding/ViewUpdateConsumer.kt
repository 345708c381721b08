/*
 * Dispatches on a fixed integer tag to one UI action, casting target and value to the types that
 * tag expects. Pairing a tag with the wrong target or value type throws ClassCastException at the
 * cast. Only tags 0, 1 and 11 and the fallback branch read value. Most tags hide a view or start
 * navigation, while the fallback switches the checkout screen between a loading state and a
 * payment method state.
 */
package app.ui.binding

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.cards.ItemCardView
import app.discover.cards.ItemCarousel
import com.adyen.checkout.card.ItemClickDispatcher
import com.adyen.checkout.qrcode.ClickDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import com.app.tgtg.activities.flashsales.list.FlashSalesListActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.ManufacturerOrderActivity
import com.app.tgtg.activities.postpurchase.phone.PhonePromptFragment
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.payment.PaymentType
import com.google.android.gms.internal.measurement.ViewHelpers
import app.di.NavigationHelper as ActivityLauncher
import app.obnedor.ui.CheckoutAction
import checkout.CheckoutFragment
import com.app.tgtg.activities.locationpicker.LocationPickerFragment as LocationPresenter
import app.ui.callbacks.LocationViewCallback
import androidx.core.util.Consumer
import i9.CameraUpdateInfo as CameraUpdateWrapper
import app.databinding.AddressSearchBinding
import app.databinding.BannerBinding
import databinding.MainViewBinding as MainActivityBinding
import app.ui.layout.PaymentMethodAction
import app.ui.layout.SearchInputAction
import app.order.mapping.PaymentStatusController
import app.util2.TextChangedWatcher
import uc.FunctionClickListener
import w6.FocusChangeHandler

/**
 * Runs one of several callbacks on [target], selected by [type].
 */
class ViewUpdateConsumer(@JvmField val type: Int, @JvmField val target: Any) : Consumer<Any?> {

    /**
     * The tag is fixed at construction, so each instance always takes the same branch, whatever
     * value it receives.
     */
    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as FlashSalesListActivity
                val item = value as Item?
                val intent = Intent(activity, FlashSalesItemActivity::class.java)
                // value must be a non-null Item here; the !! throws NullPointerException on null.
                intent.putExtra("SeltaRiaItem", item!!)
                // The result comes back to this activity's onActivityResult, tagged with request
                // code 132.
                activity.startActivityForResult(intent, 132)
                // Called right after starting the activity so the slide animations apply to this
                // transition.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            1 -> {
                val presenter = target as LocationPresenter
                val cameraUpdateWrapper = value as CameraUpdateWrapper
                // The map is set up again on every call, unlike the text watchers below.
                presenter.sheet.setupMap(cameraUpdateWrapper)
                val view = presenter.sheet
                val binding = view.binding
                // Text watchers are only attached once per view
                if (!view.textWatchersAdded) {
                    binding.search.searchInput
                        .addTextChangedListener(TextChangedWatcher(LocationViewCallback(view, 3)))
                    val search = binding.search
                    search.searchInput
                        .addTextChangedListener(TextChangedWatcher(SearchInputAction(view, 2, search)))
                    // Setting the flag after adding both watchers stops repeated calls from
                    // stacking duplicate watchers on the search input.
                    view.textWatchersAdded = true
                }
                // These listener setters replace any earlier listener rather than adding one, so
                // running them on every call causes no duplicates.
                val search = binding.search
                search.clearButton.setOnClickListener(FunctionClickListener(LocationViewCallback(view, 4)))
                search.resultsList.onItemClickListener = ItemClickDispatcher(1, view)
                search.searchInput.onFocusChangeListener = FocusChangeHandler(view, search, 1)
                search.mainButton.setOnClickListener(FunctionClickListener(LocationViewCallback(view, 5)))
                binding.closeButton.setOnClickListener(ClickDispatcher(4, view))
            }
            2 -> {
                val activity = target as MainActivity
                // Throws NullPointerException if the activity's binding is still null.
                activity.binding!!.loadingView.visibility = View.GONE
            }
            3 -> {
                val binding = target as BannerBinding
                binding.animationContainer.visibility = View.GONE
            }
            4 -> {
                val binding = target as MainActivityBinding
                binding.voucherPopup.container.visibility = View.GONE
            }
            5 -> {
                val activity = target as ManufacturerOrderActivity
                activity.binding.statusSection.paymentStatusLayout.visibility = View.GONE
            }
            6 -> {
                // Unchecked cast; whatever the function returns is discarded.
                val animationEnd = target as Function0<*>
                animationEnd.invoke()
            }
            7 -> {
                val view = target as LottieAnimationView
                // Fades to fully transparent over 500 ms; the view stays in the layout, since its
                // visibility is left unchanged.
                view.animate().alpha(0.0f).setDuration(500L)
            }
            8 -> {
                val controller = target as PaymentStatusController
                controller.binding.paymentStatusLayout.visibility = View.GONE
            }
            9 -> {
                val fragment = target as PhonePromptFragment
                fragment.binding!!.errorText.visibility = View.GONE
            }
            10 -> {
                ItemCardView.refresh(target as ItemCardView)
            }
            11 -> {
                val carousel = target as ItemCarousel
                val item = value as Item?
                carousel.onItemClickListener?.accept(item)
            }
            12 -> {
                val activity = target as PaymentDetailActivity
                ActivityLauncher.openCampaignCode(activity, "", false)
            }
            13 -> {
                val activity = target as AddVoucherActivity
                // Goes through the back dispatcher, so registered back callbacks get the event
                // before the default handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Every tag outside 0 to 13 lands here, and value must be a non-null Boolean, or
                // the !! throws.
                val fragment = target as CheckoutFragment
                val loading = value as Boolean?
                if (loading!!) {
                    fragment.setPaymentViewVisible(true)
                    fragment.setPayButtonVisible(false)
                    // INVISIBLE keeps the button's layout space while loading, unlike the GONE
                    // used once a preferred method is shown.
                    fragment.binding.addPaymentButton.visibility = View.INVISIBLE
                    fragment.binding.addPaymentButton.isClickable = false
                    fragment.binding.loadingOverlay.root.visibility = View.VISIBLE
                    val root = fragment.binding.loadingOverlay.root
                    // While the overlay is shown, taps on it go to this action rather than through
                    // to the views beneath.
                    ViewHelpers.onClick(root, CheckoutAction(fragment, 5))
                } else {
                    // First preferred payment method that is not a credit card
                    val preferred = fragment.viewModel.paymentMethods.value?.firstOrNull {
                        // Example: with a preferred credit card listed before a preferred non-card
                        // method, the second one is picked; a null list yields no match.
                        it.isPreferred && it.paymentType != PaymentType.CREDITCARD
                    }
                    if (preferred != null) {
                        val paymentType = preferred.paymentType
                        // A match without a payment type leaves every view as it was.
                        if (paymentType != null) {
                            fragment.viewModel.selectedPaymentMethod = preferred
                            fragment.binding.paymentMethodView.bind(paymentType, PaymentMethodAction(fragment, 2))
                            fragment.binding.addPaymentButton.visibility = View.GONE
                            fragment.setPaymentViewVisible(true)
                            fragment.setPayButtonVisible(false)
                        }
                    } else {
                        // Without a preferred non-card method, the pay button is shown with its
                        // default label in place of the payment method view.
                        fragment.setPayButtonVisible(true)
                        fragment.setPaymentViewVisible(false)
                        val text = fragment.getString(R.string.mnu_checkout_overview_pay_btn)
                        fragment.setPayButtonText(text)
                    }
                }
            }
        }
    }
}
