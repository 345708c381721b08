/*
 * Asks the user to turn on push notifications during the post-purchase flow. Yes saves the choice
 * and moves on at once when notifications are already enabled. Otherwise, on API 33 and later, it
 * asks for POST_NOTIFICATIONS, and the permission result is saved before moving on. Skip saves a
 * refusal and moves on. Each completed path ends with findNextFragmentToDisplay on the
 * activity-scoped model, and this fragment installs the same kind of in-app update listener on an
 * InAppUpdateActivity host as the email opt-in screen does.
 */
package com.app.tgtg.activities.postpurchase.notification

import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as ResultContract
import appupdate.InAppUpdateActivity
import app.databinding.OptInBinding
import kotlinx.coroutines.launch
import android.view.View.OnClickListener
import x6.LottieLoader

class NotificationExplanationFragment : BaseFragment(8) {

    var binding: OptInBinding? = null

    private val postPurchaseViewModel by activityViewModels<PostPurchaseViewModel>()
    private val notificationViewModel by viewModels<NotificationExplanationViewModel>()

    /**
     * Set in onViewCreated and used by actionClicked to start the permission request.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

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
        // The callback receives whether the permission was granted. Because notifications is
        // passed as true, the saved wish equals that result.
        permissionLauncher = registerForActivityResult(
            ResultContract(),
            { result: Boolean ->
                notificationViewModel.updateNotificationSettings(
                    notifications = true,
                    userAccepted = result
                )
                // Advances the flow only after the permission answer arrives, not when the request
                // is launched.
                postPurchaseViewModel.findNextFragmentToDisplay()
            })

        binding!!.textviewPostpurchaseTitle.text = getString(R.string.notification_explanation_title)
        binding!!.textviewPostpurchaseSubtitle.text =
            getString(R.string.notification_explanation_description)
        binding!!.buttonActionYes.text =
            getString(R.string.notification_explanation_positive_button)
        binding!!.buttonActionSkip.text =
            getString(R.string.notification_explanation_negative_button)

        LottieLoader.load(requireContext(), "notifications.json")
            .addListener {
                binding!!.animationView.setComposition(it)
            }
        // Starts playback straight away, while the composition is set later in the load listener.
        binding!!.animationView.playAnimation()

        binding!!.buttonActionYes.setOnClickListener(OnClickListener { actionClicked() })
        binding!!.buttonActionSkip.setOnClickListener(OnClickListener { skipClicked() })

        val currActivity = requireActivity()
        // The same install-state handling as the email opt-in screen: drop events once the
        // fragment is detached, toast while the update downloads, show the completion snackbar
        // when it is downloaded, and unregister when it is installed.
        if (currActivity is InAppUpdateActivity) lifecycleScope.launch {
            currActivity.unregisterInstallStateUpdListener()
            currActivity.installStateListener = InstallStateUpdatedListener { state ->
                if (!isAdded)
                    return@InstallStateUpdatedListener
                when (state?.installStatus()) {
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
        // When notifications are already enabled, no prompt is needed: the choice is saved as
        // accepted and the flow moves on.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            notificationViewModel.updateNotificationSettings(
                notifications = true,
                userAccepted = true
            )
            postPurchaseViewModel.findNextFragmentToDisplay()
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so the
            // request is launched only there.
            if (SDK_INT >= TIRAMISU) {
                permissionLauncher?.launch(POST_NOTIFICATIONS)
            }
        }
    }

    private fun skipClicked() {
        // Passing false for both arguments makes the saved wantsPushNotifications false, whatever
        // the system setting is.
        notificationViewModel.updateNotificationSettings(
            notifications = false,
            userAccepted = false
        )
        postPurchaseViewModel.findNextFragmentToDisplay()
    }

}
