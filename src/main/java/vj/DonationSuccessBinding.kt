package vj

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of donation_success: its animation and the button that goes on. */
class DonationSuccessBinding private constructor(val root: View) {
    val animation: LottieAnimationView = root.findViewById(R.id.animation)
    val btnContinue: Button = root.findViewById(R.id.btnContinue)

    companion object {
        fun inflate(inflater: LayoutInflater) = DonationSuccessBinding(inflater.inflate(R.layout.donation_success, null))
    }
}
