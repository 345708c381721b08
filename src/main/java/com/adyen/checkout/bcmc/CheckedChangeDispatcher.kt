/*
 * Routes a checkbox or switch toggle to one of six handlers picked by the integer kind, so one
 * listener class serves several screens. Each branch casts target to the type it expects. It then
 * either forwards to a static handler or acts on the target itself: it enables a button, updates
 * browse filters and analytics, calls a lambda only on user presses, or relays to a Chip's own
 * listener.
 */
package com.adyen.checkout.bcmc

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import android.widget.CompoundButton
import app.browse.BrowseFragment
import app.browse.DelayedRefresher
import com.adyen.checkout.card.CardView
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.google.android.material.chip.Chip
import coroutines.CoroutineUtils
import androidx.lifecycle.lifecycleScope
import stubs.internals.CardViewSwitch
import stubs.internals.ownerCheckedChangeListener
import app.session.BrowseFilterHolder

/**
 * kind selects the branch and target is cast to that branch's type. A mismatched pair throws
 * ClassCastException when the box is toggled.
 */
class CheckedChangeDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // kind selects which target this shared listener serves
        when (kind) {
            0 -> BcmcView.onStorePaymentChanged(target as BcmcView, buttonView, isChecked)
            1 -> CardViewSwitch.onStorePaymentChanged(target as CardView, buttonView, isChecked)
            2 -> run {
                val activity = target as EmailAccessActivity
                // The continue button follows the box directly. binding!! throws
                // NullPointerException if the binding is not set yet.
                activity.binding!!.continueButton.isEnabled = isChecked
            }
            3 -> run {
                val fragment = target as BrowseFragment
                // Because run is inline, this return leaves onCheckedChanged as a whole, so a
                // detached fragment gets no filter change, refresh or analytics event.
                if (fragment.isDetached)
                    return
                // Checked means sold-out items are shown, so itemsAvailableOnly is the inverse:
                // checked gives false and unchecked gives true.
                val hidden = !isChecked
                val filterHolder: BrowseFilterHolder = fragment.filtersViewModel.filters
                filterHolder.changeApplied { it.copy(itemsAvailableOnly = hidden) }
                // The draft gets the same value as the applied filters, so both agree on this
                // flag.
                filterHolder.draft = filterHolder.draft.copy(itemsAvailableOnly = hidden)
                CoroutineUtils.launch(fragment.lifecycleScope, null, null, { DelayedRefresher(fragment).schedule() }, 3)
                val s = if (isChecked) "show" else "hide"
                fragment.browseViewModel.analytics.trackEvent(AnalyticsScreen.TEMP_ACTION_SOLD_OUT, mapOf(Pair(AnalyticsParam.ACTION, s)))
            }
            4 -> run {
                val function = target as Function1<Boolean, Unit>
                // A toggle made while the view is not pressed, such as a setChecked call from
                // code, never reaches the lambda. buttonView!! throws if the view is null.
                if (buttonView!!.isPressed)
                    function.invoke(isChecked)
            }
            else -> (target as Chip).ownerCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
