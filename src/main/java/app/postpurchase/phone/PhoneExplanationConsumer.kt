/*
 * Handles a callback from the phone explanation screen: kind 0 asks the view model to show the
 * phone prompt, and any other kind turns the explanation off and advances.
 */
package app.postpurchase.phone

import app.session.AppPreferences
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationFragment
import androidx.core.util.Consumer

class PhoneExplanationConsumer(
    private val fragment: PhoneExplanationFragment,
    private val kind: Int,
) : Consumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> fragment.viewModel.showPhonePrompt()
            else -> {
                // The prompt is switched off before the result is reported.
                AppPreferences.setShowPhoneExplanation(false)
                fragment.viewModel.nextActivity()
            }
        }
    }
}
