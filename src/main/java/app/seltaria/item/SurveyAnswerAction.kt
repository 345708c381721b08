/*
 * Reports a survey answer to analytics and then continues the survey. SurveyPageContent builds it
 * with variant 0 for the start page and 1 for the distance page, passing its onNext as onDone.
 */
package app.seltaria.item

import app.analytics.AnalyticsScreen as TrackingEvent
import app.analytics.AnalyticsParam as TrackingParam
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import survey.DistanceAnswer

/** Tracks the answer to survey question 1 ([variant] 0) or 2, then calls [onDone]. */
class SurveyAnswerAction(val activity: FlashSalesItemActivity, val onDone: () -> Unit, val variant: Int) :
    Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    val viewModel = activity.viewModel
    // Any variant other than 0 counts as question 2 and also sends the stored distance answer.
    // When no answer is stored, the ANSWER parameter is null.
    when (variant) {
      0 ->
          viewModel.trackEvent(
              TrackingEvent.TEMP_ACTION_FLASH_SALES_QUESTION,
              mapOf(
                  TrackingParam.ACTION to "answer",
                  TrackingParam.QUESTION to 1,
              ))
      else ->
          viewModel.trackEvent(
              TrackingEvent.TEMP_ACTION_FLASH_SALES_QUESTION,
              mapOf(
                  TrackingParam.ACTION to "answer",
                  TrackingParam.ANSWER to (activity.viewModel.distanceAnswer.value as DistanceAnswer?)?.value,
                  TrackingParam.QUESTION to 2,
              ))
    }
    // onDone runs only after trackEvent returns.
    onDone.invoke()
  }
}
