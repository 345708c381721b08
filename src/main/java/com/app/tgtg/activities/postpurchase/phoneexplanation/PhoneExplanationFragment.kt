/*
 * Shows an explanation screen before the phone prompt, reusing the opt-in layout with
 * phone-specific texts and icon. It logs an impression for the phone number screen. The positive
 * button calls the shared view model's showPhonePrompt and the negative one calls nextActivity.
 * When the host activity is an InAppUpdateActivity, the positive button stays disabled while an
 * in-app update is in progress.
 */
package com.app.tgtg.activities.postpurchase.phoneexplanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import app.analytics.AnalyticsScreen
import appupdate.InAppUpdateActivity
import app.databinding.OptInBinding
import kotlinx.coroutines.launch
import android.view.View.OnClickListener

class PhoneExplanationFragment : BaseFragment(10) {

    val viewModel: PostPurchaseViewModel by activityViewModels()

    private var _binding: OptInBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OptInBinding.inflate(layoutInflater)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once into a local; the !! holds because onViewCreated runs after onCreateView has
        // set the binding.
        val binding = _binding!!

        binding.title.text = getString(R.string.phone_explanation_title)
        binding.description.text = getString(R.string.phone_explanation_description)
        binding.positiveButton.text = getString(R.string.phone_explanation_positive_button)
        binding.negativeButton.text = getString(R.string.phone_explanation_negative_button)
        binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.gfx_chat_icon_with_blob))

        // Logged on each view creation, so coming back to this screen logs again.
        viewModel.logImpression(AnalyticsScreen.SCREEN_PHONE_NUMBER)

        binding.positiveButton.setOnClickListener(OnClickListener { viewModel.showPhonePrompt() })

        binding.negativeButton.setOnClickListener(OnClickListener { viewModel.nextActivity() })

        // The as? cast yields null for other host activities, which leave the button enabled.
        val activity = requireActivity() as? InAppUpdateActivity
        if (activity != null) {
            // Collection runs in the view's lifecycleScope, so it ends with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                activity.inAppUpdateInProgress.collect { inProgress ->
                    binding.positiveButton.isEnabled = !inProgress
                }
            }
        }
    }
}
