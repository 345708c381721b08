/*
 * Shows the success screen after a donation: it colours the system bars, plays the binding's
 * animation and moves the post-purchase flow on when continue is tapped. The view model is shared
 * with the host activity, so nextActivity acts on the same flow state as the other post-purchase
 * screens.
 */
package com.app.tgtg.activities.postpurchase.success.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.google.android.gms.internal.measurement.ViewHelpers
import vj.DonationSuccessBinding
import app.shared.util.setSystemBarColors

class DonationSuccessFragment : BaseFragment(11) {

    /**
     * The private property below delegates to this public Lazy, so both resolve the same
     * activity-scoped instance.
     */
    val postPurchaseViewModel = activityViewModels<PostPurchaseViewModel>()
    private val viewModel: PostPurchaseViewModel by postPurchaseViewModel

    private var _binding: DonationSuccessBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The colours are set on the activity's window, so they apply to the whole activity, not
        // just this fragment.
        requireActivity().window.setSystemBarColors(requireActivity(), R.color.primary_30)
        val binding = DonationSuccessBinding.inflate(layoutInflater)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = _binding!!
        ViewHelpers.onClick(binding.btnContinue) { viewModel.nextActivity() }
        binding.animation.playAnimation()
    }
}
