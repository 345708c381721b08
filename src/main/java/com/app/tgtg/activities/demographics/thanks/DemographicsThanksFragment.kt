/*
 * Shows the closing thank-you screen after the demographic questions. The screen fades in, plays a
 * Lottie animation from an asset once, and shows a title, a message, an OK button and an
 * underlined account link, both of which finish the activity. On creation it also sets the
 * demographic screens on the user data to an empty list, leaving nothing for any later reader of
 * that data.
 */
package com.app.tgtg.activities.demographics.thanks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.tgtg.R
import com.app.tgtg.activities.demographics.DemographicsViewModel
import theme.AppColors as ColorPalette
import theme.Fonts
import app.ui.theme.TextStyles

class DemographicsThanksFragment : Fragment() {

    private val viewModel: DemographicsViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cleared before the view is built; the shared ViewModel keeps the list it read at
        // construction.
        viewModel.userRepository.getUserData().demographicScreens = emptyList()
        return ComposeView(requireContext()).apply {
            setContent {
                ThankYouContent()
            }
        }

    }

    @Composable
    private fun ThankYouContent() {
        // Starts false, so the first frame is drawn at alpha 0.
        var state by remember { mutableStateOf(false) }
        // Fades the whole screen in once it is shown
        val alpha by animateFloatAsState(
            targetValue = if (state) 1.0f else 0.0f,
            animationSpec = tween(easing = LinearEasing)
        )
        // Runs once on first composition. Flipping the state moves the alpha above from 0 to 1
        // with a linear tween, which lasts 300 ms by default.
        LaunchedEffect(Unit) {
            state = true
        }
        // Loaded asynchronously from the app's assets; until it is ready, the composition is null
        // and the animation draws nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("smiley_heart.json"))
        // With the default settings, this plays the composition once and holds at the end.
        val progress = animateLottieCompositionAsState(composition)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.background)
                .alpha(alpha),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Progress is passed as a lambda, so it is read while drawing rather than recomposing
            // the column on every frame.
            LottieAnimation(
                composition = composition,
                progress = { progress.progress },
                modifier = Modifier
                    .padding(top = 180.dp)
                    .height(130.dp)
                    .width(110.dp),
                alignment = Alignment.Center
            )
            Text(
                text = stringResource(id = R.string.demographics_thank_you),
                modifier = Modifier.padding(top = 16.dp),
                style = TextStyle(
                    color = ColorPalette.deepGreen,
                    fontSize = 48.sp,
                    fontFamily = Fonts.display
                ),
            )
            Text(
                text = stringResource(id = R.string.demographics_thank_you_message),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = TextStyles.bodyPrimary.copy(textAlign = TextAlign.Center),
            )
            // Finishes the whole activity rather than navigating back through the questions.
            Button(
                onClick = { requireActivity().finish() },
                modifier = Modifier
                    .padding(top = 48.dp)
                    .height(40.dp)
                    .width(280.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ColorPalette.buttonColor,
                    contentColor = ColorPalette.white
                )
            ) {
                Text(text = stringResource(id = android.R.string.ok))
            }
            // The outer 8dp padding lies outside the clickable area and the inner 16dp lies inside
            // it, so the tap target extends 16dp past the text on each side.
            Text(
                text = stringResource(id = R.string.demographics_account),
                modifier = Modifier
                    .padding(8.dp)
                    .clickable { requireActivity().finish() }
                    .padding(16.dp),
                style = TextStyles.labelPrimary.copy(
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                ),
            )
        }
    }

}
