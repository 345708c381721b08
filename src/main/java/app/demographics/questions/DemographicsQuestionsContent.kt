/*
 * Lays out the demographics questions screen in a constraint layout: a top bar with the question
 * text and back and close actions, an indicator box placed against the pager and top bar, and a
 * horizontal pager of question pages. invoke creates three references, builds a constraint block
 * for each child, and remembers the back action and two constraint blocks in the composer so they
 * are rebuilt only when their inputs change. The file-level suppression covers the unchecked casts
 * of those remembered values back to function types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.demographics.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.OptionBlocks
import com.app.tgtg.activities.demographics.questions.DemographicsQuestionsFragment
import com.app.tgtg.model.remote.DemographicsScreens
import com.google.android.gms.internal.measurement.ViewHelpers
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.internal.composableLambda
import theme.AppColors
import w.CloseScreenClick
import w.ScreenClick

/**
 * Content of the demographics questions layout: a top bar, a box that follows the
 * pager and the pager itself, each placed through the constraint layout scope.
 */
class DemographicsQuestionsContent(
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val pagerState: PagerState,
    val fragment: DemographicsQuestionsFragment,
    val screens: DemographicsScreens,
    onBack: () -> Unit,
    val indicatorPlacementState: MutableState<Boolean>,
    val pageCount: Int,
    val indicatorContentState: MutableState<Boolean>,
    onContinue: () -> Unit,
) : (Composer, Int) -> Unit {
    val onBack: () -> Unit = onBack
    val onContinue: () -> Unit = onContinue

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the composer can skip and the masked flags equal 2; for
        // example, changed = 2 gives (2 and 11) xor 2 = 0, while changed = 0 gives 2 and composes.
        if ((changed and 11 xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Clearing the scope first means createRefs hands out the same references on each
            // recomposition instead of adding new ones.
            scope.reset()
            val (topBarRef, indicatorRef, pagerRef) = scope.createRefs()
            val topBarModifier = with(scope) { Modifier.constrainAs(topBarRef, OptionBlocks.topBar) }
            // Back is enabled from the second page on; on page 0 it is false.
            val canGoBack = pagerState.currentPage > 0
            val question = fragment.getString(screens.question)
            val details = fragment.getString(screens.details)

            composer.startReplaceableGroup(1157296644)
            // The back wrapper is rebuilt only when onBack differs from the last composition or
            // nothing is stored yet, so the top bar otherwise receives the same instance.
            val backChanged = composer.changed(onBack)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction == Composer.Empty) {
                backAction = ScreenClick(11, onBack)
                composer.updateRememberedValue(backAction)
            }
            composer.endReplaceableGroup()
            ViewHelpers.questionsTopBar(topBarModifier, canGoBack, question, details, backAction as () -> Unit, CloseScreenClick(fragment, 17, screens), composer, 0, 0)

            val indicatorBase = Modifier.padding(8.dp)
            composer.startReplaceableGroup(1618982084)
            // The non-short-circuit or runs all three changed checks, so each records its current
            // value in the composer even when an earlier one already reports a change.
            val constraintsChanged = composer.changed(indicatorPlacementState) or composer.changed(pagerRef) or composer.changed(topBarRef)
            var indicatorBlock = composer.rememberedValue()
            if (constraintsChanged || indicatorBlock == Composer.Empty) {
                // The indicator's constraint block depends on the placement state and both
                // references, so a change in any of them yields a new block.
                indicatorBlock = IndicatorConstraints(indicatorPlacementState, pagerRef, topBarRef, 0)
                composer.updateRememberedValue(indicatorBlock)
            }
            composer.endReplaceableGroup()
            val indicatorModifier = with(scope) {
                indicatorBase.constrainAs(indicatorRef, indicatorBlock as ConstrainScope.() -> Unit)
            }
            bf.ComposerBox.box(
                indicatorModifier.then(w0.NoOpModifierElement()),
                null,
                false,
                composableLambda(composer, -858926489, true, IndicatorContent(indicatorContentState, pagerState, pageCount, 0)),
                composer,
                3072,
                6
            )

            val alignment = Alignment.Top
            composer.startReplaceableGroup(1157296644)
            val topBarChanged = composer.changed(topBarRef)
            var pagerBlock = composer.rememberedValue()
            // The pager's block depends only on the top bar reference.
            if (topBarChanged || pagerBlock == Composer.Empty) {
                pagerBlock = PagerConstraints(topBarRef, 0)
                composer.updateRememberedValue(pagerBlock)
            }
            composer.endReplaceableGroup()
            val pagerModifier = with(scope) { Modifier.constrainAs(pagerRef, pagerBlock as ConstrainScope.() -> Unit) }
                .fillMaxSize()
                .background(AppColors.background)
            // The pager shows pageCount pages driven by pagerState; each page's content is a keyed
            // composable lambda that receives the fragment, screens and onContinue.
            d0.ComposerPager.horizontalPager(
                pageCount,
                pagerModifier,
                pagerState,
                null,
                null,
                0,
                0.0f,
                alignment,
                null,
                false,
                false,
                null,
                null,
                composableLambda(composer, -101873422, true, l0.DemographicsQuestionPage(2, fragment, screens, onContinue)),
                composer,
                12582912,
                3072,
                8056
            )
        }
    }
}
