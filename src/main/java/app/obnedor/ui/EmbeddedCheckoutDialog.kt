/*
 * Hosts the checkout order flow as a full dialog. onViewCreated adds the first ItemOrderFragment
 * to fragment_container, using the item, saved address and address field specs from the shared
 * activity view model, and starts observing order events; showOrderFragment later layers another
 * order fragment over it with a slide. The user cannot cancel the dialog, and the light status bar
 * flag is cleared while it shows and set again on dismiss.
 */
package app.obnedor.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import cc.ObserverWrapper
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import gc.ItemOrderFragment
import gc.OrderOverviewContract
import j3.SystemBarsHelper
import app.ui.layout.CheckoutHost
import r5.CheckoutOrderParcelContainerBinding
import app.address.edit.DispatchLambda as FragmentLazyInitializer

class EmbeddedCheckoutDialog(listener: CheckoutHost? = null) : DialogFragment(),
    OrderOverviewContract, OrderFragmentParent {

    /**
     * Uses the constructor listener if given, else the host activity, which must implement
     * CheckoutHost or the cast throws; it is resolved on first access, so it must be read while
     * attached.
     */
    val listener: CheckoutHost by lazy { listener ?: requireActivity() as CheckoutHost }
    private val viewModel: EmbeddedCheckoutViewModel by activityViewModels()
    val deferredValue = lazy(FragmentLazyInitializer(7, this))
    lateinit var binding: CheckoutOrderParcelContainerBinding

    fun showOrderFragment() {
        val t = childFragmentManager.beginTransaction()
        val fragment = ItemOrderFragment()
        val bundle = Bundle()
        bundle.putParcelable("item", viewModel.selectedItem())
        // A pending address is used once, then the saved one applies again
        viewModel.pendingUserAddress?.let {
            bundle.putParcelable("userAddress", it)
            viewModel.pendingUserAddress = null
        } ?: viewModel.userAddress?.let {
            bundle.putParcelable("userAddress", it)
        }
        viewModel.validationResponse?.let { bundle.putParcelable("validationResponse", it) }
        fragment.arguments = bundle
        // Sets enter and exit slides only; the zeros mean no animation when the fragment is
        // popped.
        t.setCustomAnimations(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right,
            0,
            0
        )
        // add keeps earlier fragments in the container, so the new one is layered over them.
        t.add(R.id.fragment_container, fragment, null)
        t.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.manufacture_checkout_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.checkout_order_parcel_container, container, false)
            ?: throw NullPointerException("rootView")
        val layout = rootView as FrameLayout
        binding = CheckoutOrderParcelContainerBinding(layout, 6, layout)
        return binding.root
    }

    /**
     * Below SDK R this sets the light status bar flag that onViewCreated cleared; from R on the
     * helper works through the insets controller.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            activity?.window?.decorView?.windowInsetsController?.let {
                SystemBarsHelper.updateAppearance(it)
            }
        else {
            activity?.window?.decorView?.let {
                it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            activity?.window?.decorView?.windowInsetsController?.let {
                SystemBarsHelper.updateAppearance(it)
            }
        else
            activity?.window?.decorView?.let {
                it.systemUiVisibility =
                    it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // Back presses and outside taps cannot close the dialog; closing goes through code such as
        // dismiss().
        isCancelable = false

        // Unlike showOrderFragment, this first fragment gets address field specs but no pending
        // address or validation response, and no custom animation.
        val t = childFragmentManager.beginTransaction()
        val fragment = ItemOrderFragment()
        val bundle = Bundle()
        bundle.putParcelable("item", viewModel.selectedItem())
        viewModel.userAddress?.let {
            bundle.putParcelable("userAddress", it)
        }
        viewModel.addressFieldSpecs?.let {
            for (fieldSpec in it) {
                // Each spec is keyed by its field name, so two specs with the same name leave only
                // the later one.
                bundle.putParcelable(fieldSpec.fieldName.toString(), fieldSpec)
            }
        }
        fragment.arguments = bundle
        t.add(R.id.fragment_container, fragment, null)
        t.commit()

        // Passing viewLifecycleOwner ties the observer to the view, so events stop arriving once
        // the view is destroyed.
        viewModel.orderEvents.value.observe(
            viewLifecycleOwner,
            ObserverWrapper(2, OrderShownCallback(this, 1))
        )
    }
}
