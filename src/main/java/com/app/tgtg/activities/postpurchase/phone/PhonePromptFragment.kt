/*
 * Asks for a phone number after a purchase; next, skip and back press all call the shared activity
 * view model's nextActivity. The country code field takes the user repository's suggestion, and
 * countryCodeFlow can write to it too. Typing a phone number sets validationFlow to a non-blank
 * check, and its observer enables next. An entrance animation shows the icon first, then the rest,
 * and then lets the phone field take focus by touch.
 */
package com.app.tgtg.activities.postpurchase.phone

import ad.EntryUser
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import b9.BaseFragment
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import app.databinding.PhonePromptBinding
import app.util2.AnimatorCallbacks
import app.util2.TextChangedWatcher

class PhonePromptFragment : BaseFragment(9) {

    private val activityViewModel: PostPurchaseViewModel by activityViewModels()

    private val viewModel: PhonePromptViewModel by viewModels()

    private var _binding: PhonePromptBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    val binding get() = _binding!!

    /**
     * Makes sure the text watcher is added at most once per view; onDestroyView clears it.
     */
    private var textWatcherAdded: Boolean = false

    // Back presses move the post-purchase flow on instead of leaving the screen
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activityViewModel.nextActivity()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as owner makes the dispatcher use the callback only while the
        // fragment is started, and drop it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhonePromptBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        textWatcherAdded = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved entry user is read back but not used further
        if (savedInstanceState != null) {
            val entryUser = savedInstanceState.getParcelable<Parcelable>("entryUser")
            if (entryUser != null) {
                entryUser as EntryUser
            }
        }

        viewModel.countryCodeFlow.observe(this) { code -> binding.countryCodeInput.setText(code) }
        // Comparing with true turns a null value into a disabled button.
        viewModel.validationFlow.observe(this) { isValid -> binding.nextButton.isEnabled = isValid == true }

        // The !! throws if the user data has no suggestion; countryCodeFlow values delivered later
        // write the same field.
        val countryCodeSuggestion = viewModel.userRepository.getUserData().phoneCountryCodeSuggestion!!

        binding.countryCodeInput.setText(countryCodeSuggestion)

        with(binding) {
            nextButton.setOnClickListener { activityViewModel.nextActivity() }
            skipButton.setOnClickListener { activityViewModel.nextActivity() }
            // Returns performClick's result, so the editor action counts as handled when next has
            // a click listener.
            phoneInput.setOnEditorActionListener { _, _, _ -> nextButton.performClick() }

            if (!textWatcherAdded) {
                textWatcherAdded = true
                // For example, "  " gives false and disables next, while "5" gives true.
                phoneInput.addTextChangedListener(
                    TextChangedWatcher { text -> viewModel.validationFlow.value = !text?.toString().isNullOrBlank() },
                )
            }

            countryCodeInput.setOnEditorActionListener { _, _, _ -> phoneInput.requestFocus() }
            // Neither field takes focus at first; the phone field becomes focusable in touch mode
            // when the animation ends.
            countryCodeInput.isFocusable = false
            phoneInput.isFocusable = false
        }

        animation()
    }

    /**
     * Sets the start state and fades the icon in over 1000 ms. Only after that does it fade the
     * other views in together at the default duration.
     */
    private fun animation() {
        with(binding) {
            iconView.alpha = 0f
            nextButton.alpha = 0f
            skipButton.alpha = 0f
            blobView.scaleX = 0.2f
            blobView.alpha = 0f
            titleView.alpha = 0f

            val listener = AnimatorCallbacks()

            val animator = iconView
                .animate()
                .alpha(1f)
                .setDuration(1000)
            listener.onEnd = {
                blobView.animate().alpha(1f).scaleX(1f).start()
                titleView.animate().alpha(1f).start()
                nextButton.animate().alpha(1f).start()
                skipButton.animate().alpha(1f).start()
                phoneInput.isFocusableInTouchMode = true
            }
            animator.setListener(listener).start()
        }
    }
}
