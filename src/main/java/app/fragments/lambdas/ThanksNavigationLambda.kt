package app.fragments.lambdas

import com.app.tgtg.activities.demographics.thanks.DemographicsThanksFragment

/** The demographics thanks screen's click: closes the survey. */
class ThanksNavigationLambda(val fragment: DemographicsThanksFragment, val kind: Int) : () -> Unit {
    override fun invoke() = fragment.requireActivity().finish()
}
