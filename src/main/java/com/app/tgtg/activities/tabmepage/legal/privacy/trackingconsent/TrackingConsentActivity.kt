/*
 * Shows the tracking-consent screen and turns each button into a ViewModel call followed by
 * closing the screen. onCreate binds the layout to TrackingConsentViewModel and registers the back
 * callback and the click listeners. When the screen was opened at app start, it also asks the
 * ViewModel to refresh consent. The accept and deny buttons log an opt-in event, store the choice
 * through the ViewModel, then call closeConsent, so the choice is saved before the activity
 * leaves. openDetail hands a ConsentDetail to TrackingConsentDetailActivity as a parcelable extra.
 */
package com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository
import com.app.tgtg.R
import consent.ConsentBackCallback
import consentmodel.ConsentDetail
import databinding.TrackingConsentViewBinding
import javax.inject.Inject
import links.createLinkedText
import links.setLinkText
import app.shared.util.setSystemBarColors as applySystemBarColor

class TrackingConsentActivity : BaseHiltActivity(2) {

    lateinit var binding: TrackingConsentViewBinding

    @Inject
    lateinit var eventTrackingManager: EventTrackingManager

    lateinit var authRepository: AuthRepository

    val viewModel: TrackingConsentViewModel by viewModels()

    /**
     * Registered with the back dispatcher in onCreate and unregistered in onDestroy, so it does
     * not outlive this activity.
     */
    val backPressedCallback = ConsentBackCallback(0, this)


    /**
     * The extra key is shared with TrackingConsentDetailActivity, which reads the detail back and
     * finishes with an error toast if the extra is missing or null.
     */
    fun openDetail(detail: ConsentDetail) {
        startActivity(
            Intent(this, TrackingConsentDetailActivity::class.java).putExtra(
                TrackingConsentDetailActivity.PASS_THROUGH_EXTRA, detail))
        overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left)
    }

    /**
     * At app start the caller gets RESULT_OK and the activity finishes directly; otherwise the
     * close goes through the back dispatcher, so the registered callbacks handle it like a system
     * back press.
     */
    fun closeConsent() {
        if (viewModel.isFromAppStart()) {
            setResult(RESULT_OK)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.tracking_consent_view
            )

        // The lifecycle owner lets the layout observe the ViewModel's LiveData, such as the
        // tracking flag, and stop observing when this activity is destroyed.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        window.applySystemBarColor(this, R.color.neutral_10)


        binding.tvReadFull.setLinkText(privacyPolicyString)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        binding.btnClose.setOnClickListener {
            closeConsent()
        }

        binding.btnRefresh.setOnClickListener {
            viewModel.fetchConsentStatus()
        }

        binding.btnSync.setOnClickListener {
            viewModel.syncConsent()
        }

        // Logs the same accept value as the other accept buttons, but restores the defaults
        // instead of turning tracking on.
        binding.btnAcceptDefaults.setOnClickListener {
            viewModel.trackEvent(
                AnalyticsScreen.ACTION_TRACKING_OPTIN,
                AnalyticsParam.OPT_IN,
                "accept")
            viewModel.resetTrackingDefaults()

            closeConsent()
        }

        binding.btnAcceptAll.setOnClickListener {
            viewModel.trackEvent(
                AnalyticsScreen.ACTION_TRACKING_OPTIN,
                AnalyticsParam.OPT_IN,
                "accept")
            viewModel.setTrackingEnabled(true)

            closeConsent()
        }

        binding.btnDeny.setOnClickListener {

            viewModel.trackEvent(
                AnalyticsScreen.ACTION_TRACKING_OPTIN,
                AnalyticsParam.OPT_IN,
                "deny")
            viewModel.setTrackingEnabled(false)

            closeConsent()
        }

        binding.btnAccept.setOnClickListener {
            viewModel.trackEvent(
                AnalyticsScreen.ACTION_TRACKING_OPTIN,
                AnalyticsParam.OPT_IN,
                "accept")
            viewModel.setTrackingEnabled(true)

            closeConsent()
        }

        onViewsCreated()
        if (viewModel.isFromAppStart()) {
            viewModel.refreshConsent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    // Falls back to the bundled policy link when the user settings carry none.
    private val privacyPolicyString
        get() =
            createLinkedText(
                R.string.trackingoptin_read_more_full_privacy_policy_aug_23,
                R.string.trackingoptin_privacy_policy_link_part_aug_23,
                this,
                viewModel.userRepository.getUserSettings().privacyUrl
                    ?: getString(R.string.default_privacy_policy_link))

}
