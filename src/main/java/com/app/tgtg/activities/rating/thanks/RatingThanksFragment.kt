/*
 * Shows a thank-you screen after a rating, as a fragment whose whole view is Compose content. On
 * first composition the content fades in, a Lottie asset plays, and a title and a message are
 * shown. Two controls, a button and a link-styled text, both finish the hosting activity. The fade
 * and the animation each keep their own state, created inside the composable.
 */
package com.app.tgtg.activities.rating.thanks

import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.layout.height

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import com.app.tgtg.R

import theme.AppColors
import theme.AppFonts
import theme.AppTypography


class RatingThanksFragment : Fragment() {

    /**
     * The ComposeView is built from requireContext(), so this must only run while the fragment is
     * attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RatingThanksContent()
            }
        }
    }

    @Composable
    fun RatingThanksContent() {
        // Starts false so the first frame draws at alpha 0. The LaunchedEffect below then sets it
        // to true, and animateFloatAsState animates from 0 to 1 with tween's default duration of
        // 300 ms.
        val visibleState = remember { mutableStateOf(false) }
        val alphaAnim = animateFloatAsState(
            targetValue = if (visibleState.value) 1f else 0f,
            animationSpec = tween(easing = LinearEasing)
        )

        // Fade the content in once it enters composition
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once each time the content enters composition and is not
            // rerun on recomposition.
            visibleState.value = true
        }

        // The composition loads asynchronously from the app's assets. Its value is null until
        // loading ends, and progress stays at its start until then.
        val composition = rememberLottieComposition(LottieCompositionSpec.Asset("smiley_heart.json"))
        val animationState = animateLottieCompositionAsState(composition.value)

        // The alpha modifier sits on the column, so every child fades in together.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background)
                .alpha(alphaAnim.value),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Progress is passed as a lambda, so the current value is read when the animation
            // draws instead of when this composable runs.
            LottieAnimation(
                composition = composition.value,
                progress = { animationState.progress },
                modifier = Modifier.padding(top = 180.dp).height(130.dp)
                    .width(110.dp)
            )

            Text(
                text = stringResource(R.string.order_rating_thank_you),
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(
                    color = AppColors.title,
                    fontSize = 32.sp,
                    fontFamily = AppFonts.heading
                )
            )

            Text(
                text = stringResource(R.string.order_rating_feedback_message),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                ),
                style = AppTypography.body.copy(textAlign = TextAlign.Center)
            )

            // activity is null once the fragment is detached, so a tap then does nothing.
            Button(
                onClick = { activity?.finish() },
                modifier = Modifier.padding(top = 40.dp).height(40.dp)
                    .width(170.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primary,
                    contentColor = AppColors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.no_email_popup_close_button),
                    color = AppColors.background
                )
            }

            // The outer 8 dp padding lies outside the clickable area and the inner 16 dp lies
            // inside it, which widens the tap target around the text.
            Text(
                text = stringResource(R.string.no_email_popup_close_button),
                modifier = Modifier
                    .padding(8.dp)
                    .clickable { activity?.finish() }
                    .padding(16.dp),
                style = AppTypography.link.copy(textAlign = TextAlign.Center)
            )
        }
    }
}
