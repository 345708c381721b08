package com.app.tgtg.activities.flashsales.item

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import survey.SurveyPage

class FlashSalesItemViewModel(
    val savedStateHandle: SavedStateHandle,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    /** The survey page shown, from its start. */
    val page: MutableStateFlow<Any?> = MutableStateFlow(SurveyPage.Start)

    /** The answer to the distance question; none until one is picked. */
    val mutableDistanceAnswer: MutableStateFlow<Any?> = MutableStateFlow(null)
    val distanceAnswer: StateFlow<Any?> = mutableDistanceAnswer

    fun trackEvent(event: AnalyticsScreen, params: Map<*, Any?>?) = eventTrackingManager.track(event, params)
}
