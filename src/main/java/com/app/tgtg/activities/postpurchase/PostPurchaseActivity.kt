/*
 * Runs the screens shown after a purchase or donation as a chain of steps fed by
 * PostPurchaseViewModel. onCreate picks the graph's start screen, then collects stepFlow and hands
 * each step to handleNextStep. That method either navigates to the step's fragment or calls
 * setEmailOptIn(false), which pops and emits the next queued step. Steps whose condition fails are
 * therefore skipped one after another until a screen shows or END is reached. END leaves the flow
 * by launching a DiscoverRequestBuilder request.
 */
package com.app.tgtg.activities.postpurchase

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import charity.BaseActivity
import com.app.tgtg.R
import app.util2.DiscoverAction
import app.util2.DiscoverRequestBuilder
import app.util2.MapDestination
import kotlinx.coroutines.launch
import postpurchase.PostPurchaseStep
import app.session.AppPreferences as AppSettings
import app.shared.util.SharedUtils

class PostPurchaseActivity : BaseActivity(21) {

    companion object {

        /** Обработка следующего шага */
        fun handleNextStep(activity: PostPurchaseActivity, step: PostPurchaseStep) {
            // promptEnabled is the flag passed to the setEmailOptIn call that emitted the step, so
            // prompt steps open only when the flow was advanced with true.
            when (step) {
                PostPurchaseStep.NOTIFICATION_EXPLANATION -> {
                    if (activity.shouldShowNotificationExplanation()) {
                        navigateTo(activity, R.id.toNotificationExplanationFragment)
                    } else {
                        activity.viewModel.setEmailOptIn(false)
                    }
                }
                PostPurchaseStep.EMAIL_EXPLANATION -> {
                    if (SharedUtils.isNullOrEmpty(activity.viewModel.userData.email)) {
                        navigateTo(activity, R.id.toEmailExplanationFragment)
                    } else {
                        activity.viewModel.setEmailOptIn(false)
                    }
                }
                PostPurchaseStep.EMAIL_PROMPT -> {
                    // Needs both an empty e-mail and promptEnabled; an empty e-mail with false
                    // skips straight to the next step.
                    if (SharedUtils.isNullOrEmpty(activity.viewModel.userData.email) && step.promptEnabled) {
                        navigateTo(activity, R.id.toEmailPromptFragment)
                    } else {
                        activity.viewModel.setEmailOptIn(false)
                    }
                }
                PostPurchaseStep.PHONE_EXPLANATION -> {
                    if (activity.shouldShowPhoneExplanation()) {
                        navigateTo(activity, R.id.toPhoneExplanationFragment)
                    } else {
                        activity.viewModel.setEmailOptIn(false)
                    }
                }
                PostPurchaseStep.PHONE_PROMPT -> {
                    // The phone explanation's condition plus promptEnabled, so this screen opens
                    // only after showPhonePrompt, which emits with true.
                    if (activity.shouldShowPhoneExplanation() && step.promptEnabled) {
                        navigateTo(activity, R.id.toPhonePromptFragment)
                    } else {
                        activity.viewModel.setEmailOptIn(false)
                    }
                }
                PostPurchaseStep.END -> {
                    // Checked before isManufactureFlow, so it wins when both are true; only this
                    // branch passes "RECEIPT_ID" on to the request.
                    if (activity.viewModel.isManufacture) {
                        val builder = DiscoverRequestBuilder(activity)
                        builder.setAction(DiscoverAction.MNU_PURCHASE_COMPLETE)
                        builder.setDestination(MapDestination.DISCOVER)
                        builder.receiptId = activity.viewModel.savedStateHandle.get<String>("RECEIPT_ID")
                        builder.launch()
                    } else if (activity.viewModel.isManufactureFlow) {
                        val builder = DiscoverRequestBuilder(activity)
                        builder.setAction(DiscoverAction.PURCHASE_COMPLETE)
                        builder.setDestination(MapDestination.MANUFACTURER)
                        builder.screenName = "Celebration_Screen"
                        builder.launch()
                    } else {
                        val builder = DiscoverRequestBuilder(activity)
                        builder.setAction(DiscoverAction.PURCHASE_COMPLETE)
                        builder.setDestination(MapDestination.DISCOVER)
                        builder.launch()
                    }
                }
            }
        }

        fun navigateTo(activity: PostPurchaseActivity, destinationId: Int) {
            activity.navController.navigate(destinationId, null)
        }
    }

    val viewModel: PostPurchaseViewModel by viewModels()

    /**
     * Assigned in onCreate before stepFlow is collected, so handleNextStep never finds it
     * uninitialised.
     */
    lateinit var navController: NavController

    /** Проверка: следует ли показать экран объяснения push-уведомлений? */
    fun shouldShowNotificationExplanation(): Boolean {
        // Below API 33 this always returns false. From API 33 on, it returns true only when
        // notifications are disabled and "notificationPermissionPermanentlyDenied" is not true; an
        // absent setting counts as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        val isPermissionGranted = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (isPermissionGranted) return false
        val isPermanentlyDenied = AppSettings.appsettings.getBoolean("notificationPermissionPermanentlyDenied", false)
        return !isPermanentlyDenied
    }

    /** Проверка: следует ли показать экран объяснения для ввода номера телефона? */
    fun shouldShowPhoneExplanation(): Boolean {
        val isPhoneNumberMissing = SharedUtils.isNullOrEmpty(viewModel.userData.phoneNumber)
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // A user who has a phone number, or who has notifications enabled, never sees either phone
        // screen.
        return isPhoneNumberMissing && !notificationsEnabled
    }

    /** Whether a step after the e-mail ones would still show a screen: the phone explanation. */
    fun hasPendingPrompt() = shouldShowPhoneExplanation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_purchase)

        configureWindow()

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fragment_container) as NavHostFragment
        navController = navHostFragment.navController

        val navIn = navController.navInflater
            .inflate(R.navigation.post_purchase_navigation)

        // Only an explicit true under "IS_DONATION" starts at the donation screen; a missing entry
        // falls to the purchase screen. The start destination must be set on the inflated graph
        // before setGraph.
        if (viewModel.savedStateHandle.get<Boolean>("IS_DONATION") == true) {
            navIn.setStartDestination(R.id.donationSuccessFragment)
            navController.setGraph(navIn, null)
        } else {
            navIn.setStartDestination(R.id.purchaseSuccessFragment)
            navController.setGraph(
                navIn,
                Bundle().apply {
                    // Only the purchase graph gets a start argument, and the "SHARING_URL" value
                    // may be null.
                    putString("SHARING_URL", viewModel.savedStateHandle.get<String>("SHARING_URL"))
                }
            )
        }

        lifecycleScope.launch {
            // The flow keeps no replay, so steps emitted while nothing collects are not delivered.
            // Collection ends with lifecycleScope when the activity is destroyed.
            viewModel.stepFlow.collect { step -> handleNextStep(this@PostPurchaseActivity, step) }
        }
    }
}
