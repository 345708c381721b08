/*
 * Receives a loaded Lottie composition and passes it to one of several screens, chosen by the
 * integer kind given at construction, with target holding the activity, fragment, binding or view
 * that owns the animation view. Each branch casts target to the type its kind expects, so kind and
 * target must be built as a matching pair; a mismatch throws ClassCastException when the result
 * arrives. Most branches attach the composition and start playback at once, but kinds 3 and 4 only
 * attach it, and the else branch also styles the loading view.
 */
package app.login.email

import android.support.v4.media.DialogViews
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.callbacks.GenericErrorBinding
import app.databinding.LoyaltyCardBinding
import app.databinding.OptInBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationFragment
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessFragment
import com.app.tgtg.customview.TGTGLoadingView

class AnimationResultListener(
    private val kind: Int,
    private val target: Any?,
) : LottieListener<LottieComposition> {
    /**
     * Lottie calls this once the composition has loaded, so each view keeps whatever it showed
     * until then.
     */
    override fun onResult(composition: LottieComposition) {
        when (kind) {
            0 -> {
                val activity = target as EmailCodeAccessActivity
                val lottieAnimationView = activity.binding.animation
                lottieAnimationView.setComposition(composition)
                // repeatCount counts extra plays, so 1 means the animation runs twice in all and
                // then stops.
                lottieAnimationView.repeatCount = 1
                lottieAnimationView.playAnimation()
            }

            1 -> {
                val activity = target as OptInActivity
                val lottieAnimationView = activity.binding.animation
                lottieAnimationView.setComposition(composition)
                lottieAnimationView.playAnimation()
            }

            2 -> {
                val binding = target as OptInBinding
                val lottieAnimationView = binding.animation
                // Loops until stopped.
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                lottieAnimationView.setComposition(composition)
                lottieAnimationView.playAnimation()
            }

            3 -> {
                val fragment = target as NotificationExplanationFragment
                if (composition != null) {
                    // binding is nullable and forced with !!, so this throws if it is null when
                    // the result arrives.
                    fragment.binding!!.animation.setComposition(composition)
                }
            }

            4 -> {
                val fragment = target as PurchaseSuccessFragment
                // Only the composition is attached here; nothing in this branch starts playback.
                fragment.manufacturerBinding!!.animationView.setComposition(composition)
            }

            5 -> {
                val binding = target as DialogViews
                // view1 is cast to LottieAnimationView, so the view in that slot must be of that
                // type.
                val lottieAnimationView = binding.view1 as LottieAnimationView
                lottieAnimationView.setComposition(composition)
                lottieAnimationView.playAnimation()
            }

            6 -> {
                val binding = target as LoyaltyCardBinding
                val lottieAnimationView = binding.animation
                lottieAnimationView.setComposition(composition)
                lottieAnimationView.playAnimation()
            }

            7 -> {
                val binding = target as GenericErrorBinding
                val lottieAnimationView = binding.animation
                // The view is made visible here, so it can stay hidden until a composition is
                // ready.
                lottieAnimationView.visibility = View.VISIBLE
                lottieAnimationView.setComposition(composition)
                lottieAnimationView.playAnimation()
            }

            else -> {
                // Any kind other than 0 to 7 lands here, so target must then be a TGTGLoadingView.
                val view = target as TGTGLoadingView
                view.setComposition(composition)
                // Each loop starts again from the first frame, with no end.
                view.setRepeatMode(LottieDrawable.RESTART)
                view.setRepeatCount(LottieDrawable.INFINITE)
                val resources = view.context.resources
                // The background is resolved with a null theme and set before playback starts.
                view.background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.loading_bg,
                        null
                    )
                view.playAnimation()
            }
        }
    }
}
