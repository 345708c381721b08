package com.app.tgtg.activities.postpurchase

import app.analytics.EventTrackingManager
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
}
