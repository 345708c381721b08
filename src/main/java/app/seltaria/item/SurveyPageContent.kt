/*
 * Renders the survey page passed as the second argument. It chooses the start, distance or thanks
 * composable by the page's ordinal and places each one inside its own replaceable group keyed by a
 * fixed number. Each composable gets the same bits of the caller's flags, shifted to the position
 * it expects.
 */
package app.seltaria.item

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import app.ui.compose.compose
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import distancepage.Distance
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import survey.DistanceAnswer
import survey.SurveyPage
import surveypages.StartPage
import surveypages.ThanksPage

/** Shows the composable for the current [SurveyPage]. */
class SurveyPageContent(
    val onBack: () -> Unit,
    val flags: Int,
    val activity: FlashSalesItemActivity,
    val onNext: () -> Unit,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
  override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
    // An argument that is not a SurveyPage throws ClassCastException.
    val page = o1 as SurveyPage
    val composer = o2 as Composer
    when (page.ordinal) {
      0 -> {
        // Every branch pairs its start group with its end group, including the unknown-page branch, which shows
        // nothing.
        composer.startReplaceableGroup(37119410)
        // Shifting right by 3 and masking with 0x70 moves bits 7 to 9 into bits 4 to 6, so flags
        // 0x380 gives 0x70.
        StartPage(SurveyAnswerAction(activity, onNext, 0), onBack, composer, flags shr 3 and 0x70)
        composer.endReplaceableGroup()
      }
      1 -> {
        composer.startReplaceableGroup(37120055)
        // For the Distance call, the same bits are shifted left by 3 and masked with 0x1c00, so
        // flags 0x380 gives 0x1c00.
        val distance = composer.compose { activity.viewModel.distanceAnswer.collectAsState() }.value as DistanceAnswer?
        Distance(
            distance,
            AnswerDistanceReference(activity.viewModel),
            SurveyAnswerAction(activity, onNext, 1),
            onBack,
            composer,
            flags shl 3 and 0x1c00)
        composer.endReplaceableGroup()
      }
      2 -> {
        composer.startReplaceableGroup(37120961)
        // Shifting right by 6 and masking with 0xe moves bits 7 to 9 into bits 1 to 3, so flags
        // 0x380 gives 0xe.
        ThanksPage(onBack, composer, flags shr 6 and 0xe)
        composer.endReplaceableGroup()
      }
      else -> {
        composer.startReplaceableGroup(37121100)
        composer.endReplaceableGroup()
      }
    }
    return Unit
  }
}
