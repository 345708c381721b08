/*
 * Asks the user to opt in to marketing email after a purchase. Either button writes the choice to
 * the activity-scoped PostPurchaseViewModel, both as emailFlag and as the entry user's marketing
 * flag, and then navigates up. While the view is being set up, and only if the host is an
 * InAppUpdateActivity, the activity's install-state listener is replaced. The new listener shows a
 * toast while an update downloads, asks the activity for its completion snackbar once the update
 * is downloaded, and unregisters when it is installed.
 */
package com.app.tgtg.activities.postpurchase.emailexplanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import appupdate.InAppUpdateActivity
import app.databinding.OptInBinding
import kotlinx.coroutines.launch
import android.view.View.OnClickListener
import x6.LottieLoader

class EmailExplanationFragment : BaseFragment(7)  {

    private val postPurchaseViewModel by activityViewModels<PostPurchaseViewModel>()
    private var binding: OptInBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptInBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentBinding = binding!!
        currentBinding.textviewPostpurchaseTitle.text = getString(R.string.email_order_opt_in_title)
        currentBinding.textviewPostpurchaseSubtitle.text = getString(R.string.email_order_opt_in_description)
        currentBinding.buttonActionYes.text = getString(R.string.email_order_opt_in_btn_yes)
        currentBinding.buttonActionSkip.text = getString(R.string.email_order_opt_in_btn_no)

        // The animation file loads asynchronously; the listener sets the composition and starts
        // playback only once it is ready.
        LottieLoader.load(requireContext(), "letter_blob.json")
            .addListener {
                currentBinding.animationView.setComposition(it)
                currentBinding.animationView.playAnimation()
            }

        currentBinding.buttonActionYes.setOnClickListener(OnClickListener { actionClicked() })
        currentBinding.buttonActionSkip.setOnClickListener(OnClickListener { skipClicked() })

        val currActivity = requireActivity()
        // The listener is set up inside the fragment's lifecycleScope, so it is only installed
        // while that scope is active.
        if (currActivity is InAppUpdateActivity) lifecycleScope.launch {
            // Called before the new listener is stored in installStateListener and registered.
            currActivity.unregisterInstallStateUpdListener()
            currActivity.installStateListener = InstallStateUpdatedListener { state ->
                if (!isAdded)
                    return@InstallStateUpdatedListener
                // A null state has no install status and falls through to the empty else branch,
                // as do statuses other than the three handled.
                when (state?.installStatus()) {
                    // activity?. and the ?.also mean no toast is shown if the fragment has no
                    // activity or the string comes back null.
                    InstallStatus.DOWNLOADING -> activity?.getString(R.string.download_message)?.also { msg ->
                        Toast.makeText(
                            activity,
                            msg,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    InstallStatus.DOWNLOADED -> currActivity.popupSnackbarForCompleteUpdate()
                    InstallStatus.INSTALLED -> currActivity.unregisterInstallStateUpdListener()
                    else -> {}
                }
            }.also { currActivity.getAppUpdateManager().registerListener(it) }
        }
    }

    private fun actionClicked() {
        postPurchaseViewModel.emailFlag = true
        // Needs entryUser to hold a value before the tap; the !! throws if it is still empty.
        postPurchaseViewModel.entryUser.value!!.setMarketingEmailAllowed(true)
        findNavController().navigateUp()
    }

    private fun skipClicked() {
        // Mirrors actionClicked with false, so either button leaves the choice written in both
        // places on the shared model.
        postPurchaseViewModel.emailFlag = false
        postPurchaseViewModel.entryUser.value!!.setMarketingEmailAllowed(false)
        findNavController().navigateUp()
    }
}
