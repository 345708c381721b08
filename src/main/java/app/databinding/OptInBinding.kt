/*
 * Binds the opt-in screen shown after purchase, resolving the title, subtitle, yes and skip
 * buttons and animation once. It then exposes extra names for them through getters.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * The views of post_purchase_opt_in. The explanations name its views in two ways (title or
 * textviewPostpurchaseTitle, positiveButton or buttonActionYes …); both names give the same view.
 */
class OptInBinding private constructor(val root: View) {
    val textviewPostpurchaseTitle: TextView = root.findViewById(R.id.textviewPostpurchaseTitle)
    val textviewPostpurchaseSubtitle: TextView = root.findViewById(R.id.textviewPostpurchaseSubtitle)
    val buttonActionYes: Button = root.findViewById(R.id.buttonActionYes)
    val buttonActionSkip: Button = root.findViewById(R.id.buttonActionSkip)
    val animationView: LottieAnimationView = root.findViewById(R.id.animationView)
    /**
     * These are getters rather than stored fields, so they add no lookups. Their types follow the
     * backing fields, giving TextView, Button and LottieAnimationView.
     */
    val title get() = textviewPostpurchaseTitle
    val description get() = textviewPostpurchaseSubtitle
    val positiveButton get() = buttonActionYes
    val negativeButton get() = buttonActionSkip
    /**
     * negativeButton and btnNegative are both the skip button; icon and animation are both the
     * animation view.
     */
    val btnNegative get() = buttonActionSkip
    val icon get() = animationView
    val animation get() = animationView

    companion object {
        fun inflate(inflater: LayoutInflater) = OptInBinding(inflater.inflate(R.layout.post_purchase_opt_in, null))
    }
}
