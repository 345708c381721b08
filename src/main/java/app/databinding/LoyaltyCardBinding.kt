package app.databinding

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of the loyalty card's sign-up: its animation and the phone number's two fields. */
class LoyaltyCardBinding(val root: View) {
    val animation: LottieAnimationView = root.findViewById(R.id.animation)
    val countryCodeInput: View = root.findViewById(R.id.countryCodeInput)
    val phoneInput: View = root.findViewById(R.id.phoneInput)
}
