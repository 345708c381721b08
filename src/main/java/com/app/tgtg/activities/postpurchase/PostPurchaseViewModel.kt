package com.app.tgtg.activities.postpurchase

import ad.EntryUser
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.UserData
import app.util2.ExperimentManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import postpurchase.PostPurchaseStep
import app.tracking.UserRepository

class PostPurchaseViewModel(
    val savedStateHandle: SavedStateHandle,
    userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val experimentManager: ExperimentManager
) : ViewModel() {

    /** Данные пользователя */
    val userData: UserData = userRepository.getUserData()

    /** Флоу шагов пост-покупки */
    val steps: ArrayList<PostPurchaseStep> = if (savedStateHandle["IS_DONATION"] ?: false) {
        // The donation flow has only the email steps. Order matters because each setEmailOptIn
        // call takes the head of the list.
        arrayListOf(
            PostPurchaseStep.EMAIL_EXPLANATION,
            PostPurchaseStep.EMAIL_PROMPT,
            PostPurchaseStep.END
        )
    } else {
        // END must stay last: it leaves the screen, and every step before it either shows a screen
        // or emits the next step.
        arrayListOf(
            PostPurchaseStep.NOTIFICATION_EXPLANATION,
            PostPurchaseStep.EMAIL_EXPLANATION,
            PostPurchaseStep.EMAIL_PROMPT,
            PostPurchaseStep.PHONE_EXPLANATION,
            PostPurchaseStep.PHONE_PROMPT,
            PostPurchaseStep.END
        )
    }

    /** Поток событий шагов пост-покупки */
    val stepChannel = MutableSharedFlow<PostPurchaseStep>()
    /**
     * With no replay or buffer, emit waits for active collectors and drops the step when there are
     * none.
     */
    val stepFlow = stepChannel.asSharedFlow()

    val isManufacture: Boolean get() = savedStateHandle["IS_MANUFACTURE"] ?: false
    var isManufactureFlow: Boolean = false

    /** Отправляет следующий шаг с флагом согласия пользователя */
    fun setEmailOptIn(isChecked: Boolean) {
        // Each call consumes one step. Once the list is empty, calls do nothing.
        viewModelScope.launch {
            val step = steps.removeFirstOrNull() ?: return@launch
            step.promptEnabled = isChecked
            stepChannel.emit(step)
        }
    }

    /** The answer to the e-mail explanation, carried on to the e-mail prompt when the user comes back. */
    var emailFlag = false

    /** Set once the e-mail prompt was saved. */
    var emailLinkSent = false

    /** The user's marketing choices as the explanations record them. */
    val entryUser = MutableLiveData(EntryUser(userData.newsletterOptIn))

    /** Moves the flow on with no opt-in. */
    fun nextActivity() = setEmailOptIn(false)

    /** Moves the flow on from the notification explanation. */
    fun findNextFragmentToDisplay() = nextActivity()

    /** Moves the flow on to the phone prompt, which an opt-in lets through. */
    fun showPhonePrompt() = setEmailOptIn(true)

    /** The e-mail prompt was dismissed: the flow goes on with no e-mail opt-in. */
    fun cleanUp() {
        emailFlag = false
    }

    fun logImpression(screen: AnalyticsScreen) = eventTrackingManager.trackScreen(screen)

    fun trackEvent(screen: AnalyticsScreen) = eventTrackingManager.log(screen)
}
