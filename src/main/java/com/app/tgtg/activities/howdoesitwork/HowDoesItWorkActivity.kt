/*
 * Plays a six-step explanation as the user scrolls. After the root view fades in, step one plays.
 * Each step's end callback marks that step as current, makes the next step's views visible but
 * transparent, and starts the next step only if its dotted line is inside the scroll viewport. A
 * step whose line is off screen waits for the scroll listener, which runs the same check.
 * showStep, playStepAnimation and showNextStepIfVisible share isAnimating and currentStep, so each
 * step starts once. Launch extras choose between the onboarding copy, buttons and navigation and
 * the regular ones.
 */
package com.app.tgtg.activities.howdoesitwork

import charity.BaseActivity
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.util2.AnimatorCallbacks
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.google.android.gms.internal.measurement.ViewHelpers
import app.databinding.HowDoesItWorkBinding
import app.navigation.ActivityLaunchEvent
import kotlinx.coroutines.launch
import x6.LottieLoader
import app.shared.util.setSystemBarColors

class HowDoesItWorkActivity : BaseActivity(7) {

    private val viewModel: HowDoesItWorkViewModel by viewModels()
    private lateinit var binding: HowDoesItWorkBinding

    /**
     * Set from the moment a step starts loading its Lottie file until that step's end callback
     * runs. While it is set, scrolling cannot start another step.
     */
    private var isAnimating = false
    /**
     * The last step whose animation finished, or 0 before step one ends. showNextStepIfVisible
     * uses it to pick which dotted line to test next.
     */
    private var currentStep = 0
    /**
     * True when either onboarding extra is true. It picks the titles, button labels, skip and back
     * visibility, primary button behaviour, read-more visibility and analytics values.
     */
    private var isFromOnboarding = false

    /**
     * Back finishes the activity. The callback is enabled from creation and removed in onDestroy.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSystemBarColors(this, R.color.beige_10)

        binding = HowDoesItWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        isFromOnboarding = intent.getBooleanExtra("IS_FROM_OPT_IN", false) ||
            intent.getBooleanExtra("IS_FROM_SIGN_UP", false)

        if (isFromOnboarding) {
            binding.toolbarTitle.text = getString(R.string.how_does_it_work_after_signup_title)
            binding.btnPositive.text = getString(R.string.how_does_it_work_primary_action_after_signup)
            binding.skipButton.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE

            // Navigation events are only observed in the onboarding branch, where navigateOnStart
            // can be reached. Each event is cast to ActivityLaunchEvent and launched, and then
            // this screen finishes.
            viewModel.navigationEvents.observe(this) {
                startActivity((it as ActivityLaunchEvent).createIntent(this))
                finish()
            }
        } else {
            binding.toolbarTitle.text = getString(R.string.how_does_it_work_title)
            binding.btnPositive.text = getString(R.string.how_does_it_work_primary_action)
            binding.skipButton.visibility = View.GONE
            binding.btnBack.visibility = View.VISIBLE
        }

        ViewHelpers.onClick(binding.btnBack) { onBackPressedDispatcher.onBackPressed() }

        // Outside onboarding the primary button closes the screen. During onboarding it asks the
        // view model to navigate onward.
        ViewHelpers.onClick(binding.btnPositive) { if (isFromOnboarding) viewModel.navigateOnStart() else finish() }

        ViewHelpers.onClick(binding.skipButton) { viewModel.navigateOnStart() }

        // The read-more link reuses the primary button's click handling, so it follows the same
        // onboarding rule.
        ViewHelpers.onClick(binding.readMoreText) { binding.btnPositive.performClick() }

        // Step one's line, view and number are made visible at zero alpha, so playStepAnimation
        // only has to raise their alpha.
        lifecycleScope.launch {
            prepareStepViews(binding.firstStepDottedAnimation, binding.firstStepView, binding.firstStepNumber)
        }

        // Elements entering from the top and from the bottom of the screen
        val topElements = arrayOf<View>(binding.toolbarTitle, binding.btnBack)
        val bottomElements = arrayOf<View>()
        lifecycleScope.launch {
            (topElements + bottomElements).forEach { element ->
                element.alpha = 0f
                element.animate().alpha(1f).setDuration(200L)
            }
        }

        // Every scroll change runs the visibility check for the next step again. The listener is
        // removed in onDestroy.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        binding.root.apply {
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(200L)
                .setListener(
                    AnimatorCallbacks().apply {
                        // Step one starts only when the 200 ms fade-in of the whole screen ends.
                        onEnd = { showStep(1) }
                    }
                )
        }

        // Source and card placement both come from isFromOnboarding.
        viewModel.eventTrackingManager.trackEvent(
            AnalyticsScreen.SCREEN_HOW_IT_WORKS,
            hashMapOf<AnalyticsParam, Any>(
                AnalyticsParam.SOURCE to if (isFromOnboarding) "Onboarding" else "Discover",
                AnalyticsParam.CARD_PLACEMENT to if (isFromOnboarding) AnalyticsParam.AFTER_OPT_IN else AnalyticsParam.DISCOVER
            )
        )
    }

    override fun onDestroy() {
        // Removing the listener stops scroll changes from calling showNextStepIfVisible after
        // destruction.
        binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        onBackPressedCallback.remove()
        super.onDestroy()
    }

    /**
     * Plays steps 1 to 6, each with its own dotted line, step view and number. The line files
     * alternate left and right, and step 6 uses the straight line with the primary button and the
     * read-more link. Every end callback except step 6 records the step, clears isAnimating,
     * prepares the following step and tries to continue at once, so steps already on screen chain
     * without any scrolling. Any other step value does nothing.
     */
    fun showStep(step: Int) {
        val binding = binding
        when (step) {
            1 -> playStepAnimation(
                dottedAnimation = binding.firstStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_left.json",
                stepView = binding.firstStepView,
                skipButton = binding.firstStepNumber,
                listener = AnimatorCallbacks().apply {
                    // Runs when the step number's fade ends, not when the Lottie line finishes, so
                    // the next step can start while this line is still drawing.
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                        prepareStepViews(binding.secondStepDottedAnimation, binding.secondStepView, binding.secondStepNumber)
                        showNextStepIfVisible()
                    }
                },
            )

            2 -> playStepAnimation(
                dottedAnimation = binding.secondStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_right.json",
                stepView = binding.secondStepView,
                skipButton = binding.secondStepNumber,
                listener = AnimatorCallbacks().apply {
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                        prepareStepViews(binding.thirdStepDottedAnimation, binding.thirdStepView, binding.thirdStepNumber)
                        showNextStepIfVisible()
                    }
                },
            )

            3 -> playStepAnimation(
                dottedAnimation = binding.thirdStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_left.json",
                stepView = binding.thirdStepView,
                skipButton = binding.thirdStepNumber,
                listener = AnimatorCallbacks().apply {
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                        prepareStepViews(binding.fourthStepDottedAnimation, binding.fourthStepView, binding.fourthStepNumber)
                        showNextStepIfVisible()
                    }
                },
            )

            4 -> playStepAnimation(
                dottedAnimation = binding.fourthStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_right.json",
                stepView = binding.fourthStepView,
                skipButton = binding.fourthStepNumber,
                listener = AnimatorCallbacks().apply {
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                        prepareStepViews(binding.fifthStepDottedAnimation, binding.fifthStepView, binding.fifthStepNumber)
                        showNextStepIfVisible()
                    }
                },
            )

            5 -> playStepAnimation(
                dottedAnimation = binding.fifthStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_left.json",
                stepView = binding.fifthStepView,
                skipButton = binding.fifthStepNumber,
                listener = AnimatorCallbacks().apply {
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                        prepareStepViews(binding.lastStepDottedAnimation, binding.btnPositive, binding.readMoreText)
                        showNextStepIfVisible()
                    }
                },
            )

            // The last step prepares nothing and never calls showNextStepIfVisible. The chain
            // stops with currentStep at 6, a value that showNextStepIfVisible ignores.
            6 -> playStepAnimation(
                dottedAnimation = binding.lastStepDottedAnimation,
                dottedAnimationFilename = "how_does_it_work_line_going_straight.json",
                stepView = binding.btnPositive,
                skipButton = binding.readMoreText,
                listener = AnimatorCallbacks().apply {
                    onEnd = {
                        currentStep = step
                        isAnimating = false
                    }
                },
            )
        }
    }

    /**
     * Makes a step's views visible but transparent so that playStepAnimation can fade them in. The
     * dotted line's alpha is left unchanged.
     */
    fun prepareStepViews(
        dottedAnimation: LottieAnimationView,
        stepView: View,
        skipButton: TextView,
    ) {
        dottedAnimation.visibility = View.VISIBLE
        stepView.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }

        // For step 6 the number slot is readMoreText, which stays GONE during onboarding.
        skipButton.apply {
            alpha = 0f
            // The read more link stays hidden when the screen is part of the onboarding
            visibility = if (isFromOnboarding && skipButton == binding.readMoreText) View.GONE else View.VISIBLE
        }
    }

    /**
     * isAnimating is raised before the file loads, so scroll events during loading cannot start a
     * second step. The fades begin only inside the load callback, after the composition is set and
     * playing.
     */
    fun playStepAnimation(
        dottedAnimation: LottieAnimationView,
        dottedAnimationFilename: String,
        stepView: View,
        skipButton: TextView,
        listener: AnimatorCallbacks,
    ) {
        isAnimating = true
        LottieLoader.load(this, dottedAnimationFilename)
            .addListener { lottieComposition ->
                dottedAnimation.apply {
                    setComposition(lottieComposition)
                    playAnimation()
                }
                // The step view and number fade in together over 200 ms. Only the number's
                // animation carries the listener that ends the step.
                stepView.animate().alpha(1f).setDuration(200L)
                skipButton.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .setListener(listener)
            }
    }

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        showNextStepIfVisible()
    }

    fun showNextStepIfVisible() {
        val binding = binding
        // Scroll callbacks that arrive during an animation are ignored, because the running step's
        // end callback calls this method again.
        if (!isAnimating) {
            // currentStep picks the next step's line. For example, with currentStep 2 the third
            // line is tested and step 3 is shown. The values 0 and 6 match no branch.
            when (currentStep) {
                1 -> {
                    if (binding.secondStepDottedAnimation.isDottedAnimationVisible()) {
                        showStep(currentStep + 1)
                    }
                }

                2 -> {
                    if (binding.thirdStepDottedAnimation.isDottedAnimationVisible()) {
                        showStep(currentStep + 1)
                    }
                }

                3 -> {
                    if (binding.fourthStepDottedAnimation.isDottedAnimationVisible()) {
                        showStep(currentStep + 1)
                    }
                }

                4 -> {
                    if (binding.fifthStepDottedAnimation.isDottedAnimationVisible()) {
                        showStep(currentStep + 1)
                    }
                }

                5 -> {
                    if (binding.lastStepDottedAnimation.isDottedAnimationVisible()) {
                        showStep(currentStep + 1)
                    }
                }
            }
        }
    }

    /**
     * A line counts as visible when its top is below the visible top of the scroll view and its
     * upper half lies above the visible bottom.
     */
    fun LottieAnimationView.isDottedAnimationVisible(): Boolean {
        val scrollBounds = Rect()
        binding.scrollView.getDrawingRect(scrollBounds)

        // Example: with a visible rect from 400 to 1400, a line at y 1200 with height 300 gives
        // 400 < 1200 and 1400 > 1350, so it is visible. With height 500 the bound becomes 1450, so
        // it is not.
        return scrollBounds.top < y && scrollBounds.bottom > y + height / 2
    }
}
