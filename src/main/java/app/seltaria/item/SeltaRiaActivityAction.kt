package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import com.app.tgtg.model.remote.item.response.Item
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.MutableStateFlow
import survey.SurveyPage

/**
 * Activity actions selected by [variant]: 0 loads the item, 1 moves the survey to its next page,
 * 2 goes back, anything else shows the ingredients.
 */
class SeltaRiaActivityAction(val activity: FlashSalesItemActivity, val variant: Int) :
    Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    when (variant) {
      // Only variant 0 returns a value; the other variants return Unit.
      0 -> return loadItem()
      1 -> {
        val page: MutableStateFlow<Any?> = activity.viewModel.page
        // Start moves to Question, and Question moves to Thanks. Thanks stays on Thanks, so
        // repeated calls stop there.
        when ((page.value as SurveyPage).ordinal) {
          0 -> page.value = SurveyPage.Question
          1 -> page.value = SurveyPage.Thanks
          2 -> page.value = SurveyPage.Thanks
        }
      }
      2 -> activity.onBackPressed()
      else -> FlashSalesItemActivity.showInfo(activity, InfoType.Ingredients)
    }
    return Unit
  }

  /**
   * The cast accepts null, but a value that is not an Item throws ClassCastException.
   */
  private fun loadItem(): Item? = activity.viewModel.savedStateHandle.get<Any?>("SeltaRiaItem") as Item?
}
