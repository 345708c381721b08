/*
 * Drives the screen shown after a purchase, choosing between a parcel layout and a standard layout
 * from the activity-scoped isManufacture flag. onCreateView and onViewCreated both read that flag,
 * so the binding inflated first is the one used later. The standard layout splits again on the
 * IS_CHARITY saved-state flag: charity purchases hide sharing and offer one button, while others
 * build share buttons through addShareOption, update the stored impact count and may schedule a
 * rate-app step. Clicks and timed steps are sent as PurchaseSuccessEvent values through the
 * fragment-scoped view model's pendingEvent. Share buttons are disabled while a share runs and
 * re-enabled by the error and cancel events or by onCancel.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseActivity
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.app.tgtg.databinding.PurchaseSuccessManufacturerViewBinding
import com.app.tgtg.databinding.PurchaseSuccessViewBinding
import com.app.tgtg.model.remote.user.response.UserImpactResponse
import com.google.android.gms.internal.measurement.safeClick
import app.analytics.AnalyticsScreen
import app.obnedor.ui.ResumeCallback
import gd.ShareHelper
import gd.ShareTarget
import app.util2.AppConfigKey
import app.session.AppPreferences as AppSettings
import com.facebook.internal.CallbackManagerImpl
import androidx.appcompat.app.AppCompatDialog as AppDialog
import x6.LottieLoader
import app.shared.util.dpToPx
import app.shared.util.equalsIgnoreCase
import kotlin.text.isNullOrEmpty
import app.shared.util.setSystemBarColors

/**
 * Implements DialogInterface.OnCancelListener so that cancelling a dialog this fragment listens to
 * re-enables the share buttons.
 */
class PurchaseSuccessFragment : BaseFragment(12), DialogInterface.OnCancelListener {
    /**
     * Scoped to the host activity, so its purchase flags and saved state are shared with
     * PostPurchaseActivity.
     */
    private val postPurchaseViewModel: PostPurchaseViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it survives configuration changes but not removal of the
     * fragment; it carries the share state and the pendingEvent stream.
     */
    private val viewModel: PurchaseSuccessViewModel by viewModels(ownerProducer = { this })

    fun viewModel() = viewModel
    /**
     * Set in onCreateView only when isManufacture is false and cleared in onDestroyView.
     */
    private var binding: PurchaseSuccessViewBinding? = null
    var manufacturerBinding: PurchaseSuccessManufacturerViewBinding? = null
    /**
     * Created only on the standard, non-charity path of onViewCreated.
     */
    private lateinit var callbackManager: CallbackManagerImpl
    private var appDialog: AppDialog? = null
    /**
     * Share buttons created by addShareOption; they are always enabled or disabled together.
     */
    private val shareButtons = ArrayList<Button>()
    /**
     * Created on the first onResume and invoked on every resume.
     */
    private val resumeCallback: ResumeCallback by lazy {
        ResumeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        resumeCallback.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a configuration change while ShareHelper was built with the
        // activity, so clearing both keeps the view model from holding the old activity's objects.
        viewModel.shareHelper = null
        viewModel.shareTarget = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bindings keeps destroyed views from being held; late callbacks such as the
        // animation listener read the binding with ?. and do nothing.
        binding = null
        manufacturerBinding = null
    }

    override fun onCancel(dialogInterface: DialogInterface?) {
        // A cancelled dialog ends the share attempt, so buttons disabled on click become usable
        // again.
        shareButtons.forEach { shareButton ->
            shareButton.isClickable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Status Bar Color
        requireActivity().window.setSystemBarColors(requireActivity(), R.color.beige_10)
        // Only one binding is ever inflated. onViewCreated branches on the same isManufacture
        // check, so each branch's `!!` reads the binding inflated here.
        if (postPurchaseViewModel.isManufacture) {
            manufacturerBinding = PurchaseSuccessManufacturerViewBinding.inflate(layoutInflater)
            return manufacturerBinding!!.root
        } else {
            binding = PurchaseSuccessViewBinding.inflate(layoutInflater)
            return binding!!.root
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the Facebook callback manager, which reports the outcome of
        // a share started here.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (postPurchaseViewModel.isManufacture) {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.parcel)
            // Crops the decoded parcel image to its top strip, full width from (0, 0) and
            // 210.dpToPx() tall; createBitmap throws if the image is shorter than that.
            val boundedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                210.dpToPx()
            )
            manufacturerBinding!!.tophalfImage.setImageBitmap(boundedBitmap)

            // The listener may run after the view is destroyed, so the binding is read with ?.
            // here rather than !!.
            LottieLoader.load(requireContext(), "mnu_purchase_confetti_box.json")
                .addListener { composition ->
                    manufacturerBinding?.animationView?.apply {
                        setComposition(composition)
                        playAnimation()
                    }
                }

            // Browsing parcels closes the whole post-purchase activity instead of navigating
            // inside it.
            manufacturerBinding!!.btnBrowseParcels.safeClick {
                requireActivity().finish()
            }

            // Get the main looper
            val mainLooper: Looper = Looper.getMainLooper()

            // Create a Handler with the main looper
            Handler(mainLooper).postDelayed({
                // The delayed task can fire after the fragment is detached, so the in-app
                // notification step is requested after 500 ms only while still added.
                if (isAdded) {
                    viewModel.pendingEvent.sendEvent(event = PurchaseSuccessEvent.AnimationSuccessEvent(PurchaseSuccessUiModel.InAppNotification))
                }
            }, 500)
        } else {
            // A missing charity flag counts as false and takes the sharing path.
            val isCharity = postPurchaseViewModel.savedStateHandle.get<Boolean>("IS_CHARITY")
            if (isCharity == true) {
                // isInvisible keeps the hidden hashtag, sharing row and negative button's space in
                // the layout; the positive button is repurposed to send StartMode.
                binding!!.apply {
                    tvHashTag.isInvisible = true
                    sharingLayout.isInvisible = true
                    btnNegative.isInvisible = true

                    btnPositive.isVisible = true
                    btnPositive.text = getString(R.string.charity_post_purchase_positive_btn)
                    btnPositive.safeClick {
                        viewModel.pendingEvent.sendEvent(event = PurchaseSuccessEvent.StartMode)
                    }

                    title.text = getString(R.string.charity_post_purchase_title)
                    description.text = getString(R.string.charity_post_purchase_description)
                }
            } else {
                // The callback manager and ShareHelper are stored in the view model for use while
                // sharing and cleared again in onDestroy.
                callbackManager = CallbackManagerImpl()
                viewModel.shareTarget = callbackManager

                val shareHelper = ShareHelper(requireActivity())
                viewModel.shareHelper = shareHelper
                addShareOption(shareHelper)

                // Success callback
                val successCallback = Observer<Unit> {
                    viewModel.pendingEvent.sendEvent(
                        PurchaseSuccessEvent.InAppNotification
                    )
                }
                // Observing with viewLifecycleOwner stops these observers with the view, so a
                // recreated view does not stack duplicates; success moves on without re-enabling
                // the buttons.
                viewModel.shareSuccessEvent.observe(viewLifecycleOwner, successCallback)

                // Error Callback
                val errorCallback = Observer<Exception> {
                    shareButtons.forEach { shareButton ->
                        shareButton.isClickable = true
                    }
                }
                // Error and cancel both undo the disabling done by the share click listener,
                // allowing another attempt.
                viewModel.shareErrorEvent.observe(viewLifecycleOwner, errorCallback)

                // Cancel Callback
                val cancelCallback = Observer<Unit> {
                    shareButtons.forEach { shareButton ->
                        shareButton.isClickable = true
                    }
                }
                viewModel.shareCancelEvent.observe(viewLifecycleOwner, cancelCallback)

                binding!!.btnNegative.safeClick {
                    viewModel.pendingEvent.sendEvent(
                        PurchaseSuccessEvent.InAppNotification
                    )
                }
                // Without a sharing URL this skips sharing; otherwise it taps the first share
                // button, the first installed app in addShareOption's order or the generic button
                // if none is installed.
                binding!!.btnPositive.safeClick {
                    if (viewModel.sharingUrl == null) {
                        viewModel.pendingEvent.sendEvent(
                            PurchaseSuccessEvent.InAppNotification
                        )
                    } else if (shareButtons.isNotEmpty()) {
                        shareButtons[0].performClick()
                    }
                }
                // Saving the last purchase to the user impact count
                val userImpact: UserImpactResponse = AppSettings.loadUserImpact()
                // Adds this purchase's QUANTITY to the stored count, e.g. stored 5 plus quantity 2
                // saves 7; a missing QUANTITY adds 0.
                userImpact.magicBagCount =
                    userImpact.magicBagCount + (postPurchaseViewModel.savedStateHandle.get<Int>("QUANTITY") ?: 0)
                AppSettings.saveUserImpact(userImpact)

                // Tracks the celebration screen, then asks for the rate-app step after 400 ms only
                // when the experiment value equals celeb_screen_with_cta ignoring case; any other
                // or missing value stops there.
                val handleRecommendationExperimentResults = {
                    postPurchaseViewModel.trackEvent(AnalyticsScreen.TEMP_SCREEN_CELEBRATION_WITH_RECOMMENDATION)
                    val shouldExecuteCelebScreenWithCTA =
                        postPurchaseViewModel.experimentManager.getString(
                            AppConfigKey.APP_TRK_MNU_ABC_23810
                        )?.equalsIgnoreCase("celeb_screen_with_cta") == true
                    if (shouldExecuteCelebScreenWithCTA) {
                        val mainLooper: Looper = Looper.getMainLooper()
                        Handler(mainLooper).postDelayed({
                            if (isAdded) {
                                viewModel.pendingEvent.sendEvent(
                                    event = PurchaseSuccessEvent.AnimationSuccessEvent(
                                        PurchaseSuccessUiModel.RateApp
                                    )
                                )
                            }
                        }, 400)
                    }
                }
                val postPurchaseActivity = requireActivity() as PostPurchaseActivity
                // The experiment and its tracking run only for a user with a non-empty email when
                // the activity has neither a notification explanation to show nor a pending
                // prompt.
                if (!postPurchaseActivity.viewModel.userData.email.isNullOrEmpty()
                    && !postPurchaseActivity.shouldShowNotificationExplanation()
                    && !postPurchaseActivity.hasPendingPrompt()
                ) {
                    handleRecommendationExperimentResults()
                }
            }

            // Get the main looper
            val mainLooper: Looper = Looper.getMainLooper()
            // Create a Handler with the main looper
            Handler(mainLooper).postDelayed({
                // Runs on both the charity and sharing paths, reporting AnimationEnded 500 ms
                // after the view is created if still added.
                if (isAdded) viewModel.pendingEvent.sendEvent(event = PurchaseSuccessEvent.AnimationEnded)
            }, 500)
        }
    }

    /**
     * Builds share buttons in a fixed order, Facebook, Instagram, Snapchat, Twitter, then generic,
     * including each app only when its package is installed, and attaches them to sharingLayout
     * and shareButtons.
     */
    private fun addShareOption(shareHelper: ShareHelper) {
        val buttonsToAdd = ArrayList<Button>()

        fun isAppInstalled(packageName: String): Boolean {
            return try {
                // getApplicationInfo throws NameNotFoundException for a package it cannot find,
                // which is how absence is detected.
                shareHelper.context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        if (isAppInstalled("com.facebook.katana")) {
            val facebookButton =
                shareHelper.createButton(ShareTarget.FACEBOOK, R.drawable.share_button_facebook_purchase)
            buttonsToAdd.add(facebookButton)
        }

        if (isAppInstalled("com.instagram.android")) {
            val instagramButton =
                shareHelper.createButton(ShareTarget.INSTAGRAM, R.drawable.share_button_instagram_purchase)
            buttonsToAdd.add(instagramButton)
        }

        if (isAppInstalled("com.snapchat.android")) {
            val snapchatButton =
                shareHelper.createButton(ShareTarget.SNAPCHAT, R.drawable.share_button_snapchat_purchase)
            buttonsToAdd.add(snapchatButton)
        }

        // Twitter is only offered while at most two other apps are listed
        if (isAppInstalled("com.twitter.android") && buttonsToAdd.size <= 2) {
            // With Facebook and Instagram installed the count is 2 and Twitter is added; with
            // Snapchat too it is 3 and Twitter is skipped, so at most four buttons appear.
            val twitterButton =
                shareHelper.createButton(ShareTarget.TWITTER, R.drawable.share_button_twitter_purchase)
            buttonsToAdd.add(twitterButton)
        }

        val genericShareButton = shareHelper.createButton(ShareTarget.GENERIC, R.drawable.share_button_generic_purchase)
        // The generic button is always appended last, so the list is never empty here.
        buttonsToAdd.add(genericShareButton)

        buttonsToAdd.forEach { shareButton ->
            binding!!.sharingLayout.addView(shareButton)
            shareButtons.add(shareButton)
            // The view's tag is cast to ShareTarget; with no sharing URL the click does nothing
            // and no button is disabled.
            shareButton.setOnClickListener { clickedView ->
                viewModel.sharingUrl?.let { sharingUrl ->
                    viewModel.shareHelper?.share(shareTarget = clickedView.tag as ShareTarget, sharingUrl = sharingUrl)
                    // Disabling every button blocks a second share until the error, cancel or
                    // dialog-cancel handlers re-enable them.
                    shareButtons.forEach { button ->
                        button.isClickable = false
                    }
                }
            }
        }
    }
}
