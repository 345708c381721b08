/*
 * Shows the demographic questions as a pager, with one page per screen in the ViewModel's list.
 * Swiping is disabled, so pages change only through each screen's next callback and the back
 * button. Each page renders the composable for its screen type and reports its events with the
 * screen name added. Moving forward and leaving for the thanks screen are left to a coroutine that
 * holds the pager state and two remembered flags.
 */
package com.app.tgtg.activities.demographics.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.demographics.questions.PreviousQuestionCoroutine
import app.demographics.questions.ThanksNavigationCoroutine
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.app.tgtg.activities.demographics.DemographicsViewModel
import com.app.tgtg.model.remote.DemographicsScreens
import common.ScreenDatePicker
import questions.renderGenderOptions
import questions.renderPostalCodeFields
import screens.ScreenFoodPreferences

class DemographicsQuestionsFragment : Fragment() {

    private val viewModel: DemographicsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if(viewModel.demographicScreens.isEmpty()){
            // With no screens the activity finishes, yet a view is still returned; the pager then
            // has zero pages.
            activity?.finish()
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // One page a screen: next moves on, after the last to the thanks screen; back goes one page back.
                val pagerState = rememberPagerState { viewModel.demographicScreens.size }
                val scope = rememberCoroutineScope()
                // Two flags kept across recompositions and handed to the thanks-navigation
                // coroutine together with the pager state.
                val exitSteps = remember { mutableStateOf(false) to mutableStateOf(false) }
                // Enabled only past the first page; on the first page, back falls through to the
                // default handling.
                BackHandler(pagerState.currentPage > 0) { scope.launch { PreviousQuestionCoroutine(pagerState)(this) } }
                HorizontalPager(pagerState, userScrollEnabled = false) { page ->
                    ScreenContent(viewModel.demographicScreens[page]) {
                        // Launched in the composition's scope, so it is cancelled if this view
                        // leaves the composition.
                        scope.launch { ThanksNavigationCoroutine(pagerState, exitSteps.first, exitSteps.second, this@DemographicsQuestionsFragment)(this) }
                    }
                }
            }
        }
    }

    @Composable
    internal fun ScreenContent(
        screen: DemographicsScreens,
        onNext: () -> Unit
    ) {
        // Each branch adds the screen's enum name to its events; for example, a gender screen
        // event is tracked with screen = GENDER_SCREEN. Any other screen value renders nothing.
        when (screen) {
            DemographicsScreens.GENDER_SCREEN -> {
                renderGenderOptions(
                    onNext = { onNext() },
                    trackEvent = { event -> viewModel.trackEvent(event, mapOf("screen" to screen.name)) }
                )
            }

            DemographicsScreens.DATE_OF_BIRTH_SCREEN -> {
                ScreenDatePicker(
                    onNext = { onNext() },
                    trackEvent = { event -> viewModel.trackEvent(event, mapOf("screen" to screen.name)) }
                )
            }

            DemographicsScreens.FOOD_PREFERENCES_SCREEN -> {
                ScreenFoodPreferences(
                    onNext = { onNext() },
                    trackEvent = { event -> viewModel.trackEvent(event, mapOf("screen" to screen.name)) }
                )
            }

            DemographicsScreens.POSTAL_CODE_SCREEN -> {
                renderPostalCodeFields(
                    onNext = { onNext() },
                    trackEvent = { event -> viewModel.trackEvent(event, mapOf("screen" to screen.name)) }
                )
            }

            else -> {}
        }
    }
}
