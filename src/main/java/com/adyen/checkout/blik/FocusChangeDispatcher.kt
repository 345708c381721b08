/*
 * Routes focus changes to one of six handlers picked by the integer kind, casting target to the
 * type each branch expects. The branches check an email field when it loses focus, expand a text
 * view or turn on search when focus arrives, and update icon state through two delegate types. The
 * first kind forwards to a static handler.
 */
package com.adyen.checkout.blik

import android.text.Editable
import android.view.View
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.customview.ExpandableTextView
import com.app.tgtg.customview.SearchAndFilterView
import app.shared.util.SharedUtils
import internals.LibraryClicks
import widget.FocusIconDelegate
import widget.IconDelegate

/**
 * kind selects the branch and target is cast to that branch's type. A mismatch throws ClassCastException
 * on a focus change.
 */
class FocusChangeDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // kind selects which target this shared listener serves
        when (kind) {
            0 -> LibraryClicks.blikFocus(target as BlikView, v, hasFocus)
            1 -> run {
                val activity = target as EmailAccessActivity
                // Gaining focus clears any shown error, so the email is only checked when the
                // field loses focus.
                if (hasFocus)
                    activity.showEmailError(false)
                else {
                    val editable: Editable? = activity.binding!!.emailInput.text
                    // A null or blank field shows no error, so leaving an empty input stays quiet.
                    if (editable?.isBlank() == false) {
                        val email: String = activity.binding!!.emailInput.text.toString().trim()
                        // The text is trimmed before the check, so " a@b " is tested as "a@b".
                        if (email.isEmpty() || SharedUtils.isInvalidEmail(email))
                            activity.showEmailError(true)
                    }
                }
            }
            2 -> run {
                val view = target as ExpandableTextView
                if (hasFocus)
                    view.expand()
            }
            3 -> run {
                val view = target as SearchAndFilterView
                if (hasFocus)
                    view.setSearchActive(true, true)
            }
            4 -> run {
                val delegate = target as IconDelegate
                // This runs on both gaining and losing focus, and shouldShowIcon on the delegate
                // decides whether the icon is shown.
                delegate.animateIcon(delegate.shouldShowIcon())
            }
            else -> run {
                val holder = target as FocusIconDelegate
                // hasFocus is stored before refreshIconState so the refresh sees the new focus. On
                // focus loss the icon is also unchecked and stateDirty is reset.
                holder.hasFocus = hasFocus
                holder.refreshIconState()
                if (!hasFocus) {
                    holder.setIconChecked(false)
                    holder.stateDirty = false
                }
            }
        }
    }

}
