/*
 * Binds the how-it-works walkthrough: a toolbar with a back button, and a scroll view holding five
 * numbered steps, each with its own dotted Lottie animation, followed by a closing animation. The
 * screen also has skip, read-more and positive buttons. Every view is found once, in the private
 * constructor, which is reached only through inflate.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of how_does_it_work. */
class HowDoesItWorkBinding private constructor(val root: View) {
    val toolbarTitle: TextView = root.findViewById(R.id.toolbarTitle)
    val btnBack: ImageButton = root.findViewById(R.id.btnBack)
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val skipButton: TextView = root.findViewById(R.id.skipButton)
    val btnPositive: Button = root.findViewById(R.id.btnPositive)
    val readMoreText: TextView = root.findViewById(R.id.readMoreText)
    /**
     * Each step is the same trio of animation, container and number text, first through fifth. A
     * new step therefore needs all three ids in the layout and three matching fields here.
     */
    val firstStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.firstStepDottedAnimation)
    val firstStepView: View = root.findViewById(R.id.firstStepView)
    val firstStepNumber: TextView = root.findViewById(R.id.firstStepNumber)
    val secondStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.secondStepDottedAnimation)
    val secondStepView: View = root.findViewById(R.id.secondStepView)
    val secondStepNumber: TextView = root.findViewById(R.id.secondStepNumber)
    val thirdStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.thirdStepDottedAnimation)
    val thirdStepView: View = root.findViewById(R.id.thirdStepView)
    val thirdStepNumber: TextView = root.findViewById(R.id.thirdStepNumber)
    val fourthStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.fourthStepDottedAnimation)
    val fourthStepView: View = root.findViewById(R.id.fourthStepView)
    val fourthStepNumber: TextView = root.findViewById(R.id.fourthStepNumber)
    val fifthStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.fifthStepDottedAnimation)
    val fifthStepView: View = root.findViewById(R.id.fifthStepView)
    val fifthStepNumber: TextView = root.findViewById(R.id.fifthStepNumber)
    /**
     * The last step has only a dotted animation, with no container or number field.
     */
    val lastStepDottedAnimation: LottieAnimationView = root.findViewById(R.id.lastStepDottedAnimation)

    companion object {
        // Inflated without a parent, so the root's layout attributes are not applied until it is
        // attached.
        fun inflate(inflater: LayoutInflater) = HowDoesItWorkBinding(inflater.inflate(R.layout.how_does_it_work, null))
    }
}
