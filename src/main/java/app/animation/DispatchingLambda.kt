/*
 * Turns a DispatchingLambda into whichever callback its kind requests: modifier factories run
 * inside composition, layout measure blocks, a Text emitter, a node modifier setter, or a reaction
 * to a layout id. invoke casts its untyped arguments for the chosen path, sending kinds 0 and 3 to
 * measure, handling 6, 7 and 10 inline, and passing the rest to composeModifier. Kind 4 chains
 * into kind 3 by handing its TextFieldSize holder to a new kind-3 instance, whose measure reads
 * minSize. The file-level suppressions and opt-ins let the code reach Compose internals such as
 * BringIntoViewRequesterImpl, TextFieldSize and materialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalFoundationApi::class)

package app.animation

import android.app.DatePickerDialog
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.BringIntoViewResponderModifier
import androidx.compose.foundation.relocation.rememberDefaultBringIntoViewParent
import androidx.compose.foundation.text.EmptyTextReplacement
import androidx.compose.foundation.text.TextFieldSize
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.foundation.MagnifierFactoryLambda
import app.foundation.RequesterRegistrationEffect
import app.foundation.SelectionCenterLambda
import app.foundation.selection.PlatformMagnifierLambda
import app.fragments.lambdas.ThanksNavigationLambda
import app.rating.lambdas.RatingThanksLambda
import app.obnedor.functions.TaggedFunction0
import app.ui.compose.compose
import app.ui.compose.newInteractionSource
import com.app.tgtg.R
import com.app.tgtg.activities.demographics.thanks.DemographicsThanksFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.rating.thanks.RatingThanksFragment
import kotlin.jvm.internal.Lambda

// One class behind several three-argument lambdas; kind selects which body runs.
class DispatchingLambda(val kind: Int, val payload: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch closes its replaceable groups in reverse order of opening, so the composer's
     * group stack stays balanced. Remembered values are read back by slot position, so adding or
     * reordering a rememberedValue step shifts every later read. Any kind other than 1, 2, 4, 5, 8
     * and 9 takes the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    fun composeModifier(modifier: Modifier, composer: Composer): Modifier =
        when (kind) {
            // Kind 1 expects a BringIntoViewRequester payload and returns the requester modifier,
            // rebuilt only when the default bring-into-view parent changes.
            1 -> {
                composer.startReplaceableGroup(-992853993)
                val requester = payload as BringIntoViewRequester
                val defaultParent = rememberDefaultBringIntoViewParent(composer)
                composer.startReplaceableGroup(1157296644)
                val parentChanged = composer.changed(defaultParent)
                var remembered = composer.rememberedValue()
                // Composer.Empty marks a slot never written, so the modifier is built on the first
                // pass and again only when changed reports a different parent.
                if (parentChanged || remembered === Composer.Empty) {
                    remembered = Modifier.bringIntoViewRequester(requester)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val requesterModifier = remembered as Modifier
                // Only BringIntoViewRequesterImpl gets the DisposableEffect; keyed on the
                // requester, it is disposed and restarted when a different requester instance
                // arrives.
                if (requester is BringIntoViewRequesterImpl) {
                    composer.compose { DisposableEffect(requester, RequesterRegistrationEffect(requester, 9, requesterModifier)) }
                }
                composer.endReplaceableGroup()
                requesterModifier
            }
            // Kind 2 keeps one responder modifier around the default parent until that parent
            // changes.
            2 -> {
                composer.startReplaceableGroup(-852052847)
                val defaultParent = rememberDefaultBringIntoViewParent(composer)
                composer.startReplaceableGroup(1157296644)
                val parentChanged = composer.changed(defaultParent)
                var remembered = composer.rememberedValue()
                if (parentChanged || remembered === Composer.Empty) {
                    remembered = BringIntoViewResponderModifier(defaultParent)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val responderModifier = remembered as BringIntoViewResponderModifier
                // Assigning on every pass lets a new BringIntoViewResponder payload replace the
                // old one without rebuilding the kept modifier.
                responderModifier.responder = payload as BringIntoViewResponder
                composer.endReplaceableGroup()
                responderModifier
            }
            // Kind 4 expects a TextStyle payload and returns a layout modifier whose minimum size
            // comes from computeSizeForDefaultText, tracked across recompositions in a
            // TextFieldSize.
            4 -> {
                composer.startReplaceableGroup(1582736677)
                val density = composer.consume(LocalDensity)
                val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val style = payload as TextStyle
                composer.startReplaceableGroup(511388516)
                // The changed calls are joined with or, not ||, so both always run and each
                // records its own slot; with || a true first result would skip the second call and
                // misalign later reads.
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection)
                var rememberedStyle = composer.rememberedValue()
                if (styleChanged || rememberedStyle === Composer.Empty) {
                    rememberedStyle = resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(rememberedStyle)
                }
                composer.endReplaceableGroup()
                val resolvedStyle = rememberedStyle as TextStyle
                composer.startReplaceableGroup(511388516)
                val fontChanged = composer.changed(fontFamilyResolver) or composer.changed(resolvedStyle)
                var rememberedTypeface = composer.rememberedValue()
                if (fontChanged || rememberedTypeface === Composer.Empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    // Unset weight, style and synthesis fall back to Normal, Normal and All; the
                    // resolver returns a State whose value is read as the typeface.
                    rememberedTypeface = fontFamilyResolver.resolve(
                        spanStyle.fontFamily,
                        spanStyle.fontWeight ?: FontWeight.Normal,
                        spanStyle.fontStyle ?: FontStyle.Normal,
                        spanStyle.fontSynthesis ?: FontSynthesis.All
                    )
                    composer.updateRememberedValue(rememberedTypeface)
                }
                composer.endReplaceableGroup()
                val typefaceState = rememberedTypeface as State<Any>
                composer.startReplaceableGroup(-492369756)
                var rememberedSize = composer.rememberedValue()
                // Created once with no key, so later input changes update this holder in place
                // through the comparison below instead of replacing it.
                if (rememberedSize === Composer.Empty) {
                    rememberedSize = TextFieldSize(layoutDirection, density, fontFamilyResolver, style, typefaceState.value)
                    composer.updateRememberedValue(rememberedSize)
                }
                composer.endReplaceableGroup()
                val minSizeState = rememberedSize as TextFieldSize
                val typeface = typefaceState.value
                // If any of the five inputs differs from what the holder stores, all five are
                // copied in and minSize is recomputed; otherwise the previous minSize is kept.
                if (layoutDirection != minSizeState.layoutDirection || density != minSizeState.density
                    || fontFamilyResolver != minSizeState.fontFamilyResolver
                    || resolvedStyle != minSizeState.resolvedStyle || typeface != minSizeState.typeface
                ) {
                    minSizeState.layoutDirection = layoutDirection
                    minSizeState.density = density
                    minSizeState.fontFamilyResolver = fontFamilyResolver
                    minSizeState.resolvedStyle = resolvedStyle
                    minSizeState.typeface = typeface
                    minSizeState.minSize = computeSizeForDefaultText(
                        resolvedStyle, density, fontFamilyResolver, EmptyTextReplacement, 1
                    )
                }
                // The kind-3 lambda shares minSizeState, so measurement reads whatever minSize
                // this branch last wrote.
                val result = Modifier.layout(
                    DispatchingLambda(3, minSizeState) as MeasureScope.(Measurable, Constraints) -> MeasureResult
                )
                composer.endReplaceableGroup()
                result
            }
            // Kind 5 expects a TextFieldSelectionManager payload and returns a composed modifier
            // from MagnifierFactoryLambda, fed by a SelectionCenterLambda and a
            // PlatformMagnifierLambda that receive the same size state.
            5 -> {
                composer.startReplaceableGroup(1980580247)
                val density = composer.consume(LocalDensity)
                composer.startReplaceableGroup(-492369756)
                var rememberedSize = composer.rememberedValue()
                if (rememberedSize === Composer.Empty) {
                    rememberedSize = mutableStateOf(IntSize.Zero)
                    composer.updateRememberedValue(rememberedSize)
                }
                composer.endReplaceableGroup()
                val magnifierSize = rememberedSize as MutableState<IntSize>
                val magnifierCenter = SelectionCenterLambda(payload as TextFieldSelectionManager, magnifierSize, 4)
                composer.startReplaceableGroup(511388516)
                // magnifierSize is the same keyless remembered instance each pass, so after the
                // first composition only a density change recreates the magnifier lambda; the
                // center lambda above is rebuilt every pass.
                val sizeChanged = composer.changed(magnifierSize) or composer.changed(density)
                var rememberedMagnifier = composer.rememberedValue()
                if (sizeChanged || rememberedMagnifier === Composer.Empty) {
                    rememberedMagnifier = PlatformMagnifierLambda(density, magnifierSize, 1)
                    composer.updateRememberedValue(rememberedMagnifier)
                }
                composer.endReplaceableGroup()
                val platformMagnifier = rememberedMagnifier as Function1<*, *>
                val result = modifier.composed(
                    NoInspectorInfo,
                    MagnifierFactoryLambda(magnifierCenter, 2, platformMagnifier) as @Composable Modifier.() -> Modifier
                )
                composer.endReplaceableGroup()
                result
            }
            // Kind 8 makes the element clickable with a null indication, so no press feedback is
            // drawn, and the click runs a TaggedFunction0 built from the DatePickerDialog payload.
            8 -> {
                composer.startReplaceableGroup(1587470550)
                composer.startReplaceableGroup(-492369756)
                val remembered = composer.rememberedValue()
                // A stored slot value is reused as the interaction source; an empty slot gets one
                // from newInteractionSource, and the cast below throws if the slot holds anything
                // else.
                val interactionSource = if (remembered === Composer.Empty) newInteractionSource(composer) else remembered
                composer.endReplaceableGroup()
                val clickable = modifier.clickable(
                    interactionSource as MutableInteractionSource,
                    null,
                    onClick = TaggedFunction0(8, payload as DatePickerDialog)
                )
                composer.endReplaceableGroup()
                clickable
            }
            9 -> {
                composer.startReplaceableGroup(1587470550)
                composer.startReplaceableGroup(-492369756)
                val remembered = composer.rememberedValue()
                val interactionSource = if (remembered === Composer.Empty) newInteractionSource(composer) else remembered
                composer.endReplaceableGroup()
                val clickable = modifier.clickable(
                    interactionSource as MutableInteractionSource,
                    null,
                    onClick = ThanksNavigationLambda(payload as DemographicsThanksFragment, 1)
                )
                composer.endReplaceableGroup()
                clickable
            }
            else -> {
                // Remaining kinds use the same clickable setup with a RatingThanksFragment
                // payload; any other payload type throws at the cast.
                composer.startReplaceableGroup(1587470550)
                composer.startReplaceableGroup(-492369756)
                val remembered = composer.rememberedValue()
                val interactionSource = if (remembered === Composer.Empty) newInteractionSource(composer) else remembered
                composer.endReplaceableGroup()
                val clickable = modifier.clickable(
                    interactionSource as MutableInteractionSource,
                    null,
                    onClick = RatingThanksLambda(payload as RatingThanksFragment, 1)
                )
                composer.endReplaceableGroup()
                clickable
            }
        }

    /**
     * Measures the one child and reports its size as its own; kind 0 expects a ContentTransform
     * payload, every other kind a TextFieldSize.
     */
    fun measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        when (kind) {
            0 -> {
                val placeable = measurable.measure(constraints)
                val transform = payload as ContentTransform
                scope.layout(placeable.width, placeable.height) {
                    // progress becomes the child's zIndex, so higher progress draws it above
                    // lower-z siblings; reading the state in the placement block makes a change
                    // rerun placement without remeasuring.
                    placeable.place(0, 0, transform.progress.value)
                }
            }
            else -> {
                Modifier.padding()
                // Example: minSize 120×40 with width bounds 0..100 and height bounds 48..200
                // yields minWidth 100 and minHeight 48.
                val minSize = (payload as TextFieldSize).minSize
                // Grow the minimum constraints to the remembered minimum size, within the given bounds.
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = minSize.width.coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = minSize.height.coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
                scope.layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
        }

    /**
     * Arguments by kind: MeasureScope, Measurable and Constraints for 0 and 3; Modifier and
     * Composer for modifier kinds; Composer and change bits for 6; updater and Composer for 7; a
     * layout id in p2 for 10. A wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> measure(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            1 -> composeModifier(p1 as Modifier, p2 as Composer)
            2 -> composeModifier(p1 as Modifier, p2 as Composer)
            3 -> measure(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            4 -> composeModifier(p1 as Modifier, p2 as Composer)
            5 -> composeModifier(p1 as Modifier, p2 as Composer)
            6 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Example: changed 16 masks to 16, so a skipping composer jumps to the group end
                // and keeps the earlier Text; changed 17 masks to 17 and Text is emitted again.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.compose { Text(payload as String) }
                }
                Unit
            }
            7 -> {
                // p1's composer belongs to the node being updated, while p2, the calling
                // composition's composer, materializes the payload modifier by expanding its
                // composed parts.
                val nodeComposer = (p1 as SkippableUpdater<*>).composer
                val materialized = (p2 as Composer).materialize(payload as Modifier)
                nodeComposer.startReplaceableGroup(509942095)
                Updater<ComposeUiNode>(nodeComposer).set(materialized, ComposeUiNode.SetModifier)
                nodeComposer.endReplaceableGroup()
                Unit
            }
            8 -> composeModifier(p1 as Modifier, p2 as Composer)
            9 -> composeModifier(p1 as Modifier, p2 as Composer)
            10 -> {
                if ((p2 as Number).toInt() == R.layout.item_view) {
                    val activity = payload as ItemViewActivity
                    // The footer animation runs only while both view-model flags are set, but
                    // elevatedView's elevation is reset to 0 whenever p2 equals
                    // R.layout.item_view.
                    if (activity.viewModel.isSharing && activity.viewModel.isFavouriteChanging) {
                        ItemViewActivity.animateFooterHeight(activity, false)
                    }
                    activity.binding.elevatedView.elevation = 0f
                }
                Unit
            }
            else -> composeModifier(p1 as Modifier, p2 as Composer)
        }
}
