/*
 * Wraps the view model as a one-argument function so the distance survey page can hand a chosen
 * DistanceAnswer back; calling it writes the answer into mutableDistanceAnswer.
 */
package app.seltaria.item

import com.app.tgtg.activities.flashsales.item.FlashSalesItemViewModel
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl
import survey.DistanceAnswer

/** Bound reference to the view model's answerDistance, which stores the chosen answer. */
class AnswerDistanceReference(model: FlashSalesItemViewModel) :
    FunctionReferenceImpl(
        1,
        model,
        FlashSalesItemViewModel::class.java,
        "answerDistance",
        "answerDistance(Lcom/app/obnedor/activities/flashsales/item/survey/DistanceAnswer;)V",
        0),
    Function1<DistanceAnswer, Any?> {
  /**
   * Casts the bound receiver back to the view model, so a receiver of another type throws
   * ClassCastException.
   */
  override fun invoke(p0: DistanceAnswer) {
    (receiver as FlashSalesItemViewModel).mutableDistanceAnswer.value = p0
  }
}
