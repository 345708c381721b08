package l0

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import app.ui.compose.compose
import com.app.tgtg.activities.demographics.questions.DemographicsQuestionsFragment
import com.app.tgtg.model.remote.DemographicsScreens

/** A page of the demographics questions: [screen]'s question, next running [onContinue]; [kind] tells which pager it is. */
class DemographicsQuestionPage(
    val kind: Int,
    val fragment: DemographicsQuestionsFragment,
    val screen: DemographicsScreens,
    val onContinue: () -> Unit,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) =
        composer.compose { fragment.ScreenContent(screen, onContinue) }
}
