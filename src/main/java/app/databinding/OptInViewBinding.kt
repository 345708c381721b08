/*
 * Holds opt_in_view's Lottie animation, found once. inflate passes no parent, so the root's layout
 * attributes are not applied until the caller attaches it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of opt_in_view. */
class OptInViewBinding private constructor(val root: View) {
    val animation: LottieAnimationView = root.findViewById(R.id.animation)

    companion object {
        fun inflate(inflater: LayoutInflater) = OptInViewBinding(inflater.inflate(R.layout.opt_in_view, null))
    }
}
