/*
 * One three-argument function object whose variant, fixed at construction, selects an unrelated
 * job: a touch-target modifier, slot-writer edits, horizontal constraint links, or text drawn
 * under Compose's skipping rules. invoke casts its arguments for the variant and forwards them to
 * applyChanges, ButtonContent, applyHorizontalLink or RatingContent, or handles variants 0 and 16
 * itself. The companion keeps one shared instance for each variant from 0 to 20. Only variants 0
 * and 8 to 11 return something other than Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.ui.sheet

import app.di.NavigationHelper
import app.ui.theme.TextStyles
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.removeCurrentGroup
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.compose.compose
import androidx.constraintlayout.core.state.ConstraintReference
import com.app.tgtg.R
import kotlin.jvm.internal.Lambda
import app.shared.util.SharedUtils
import ui.StringResources

class UiLambda(val variant: Int) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    /**
     * Each variant makes a single edit through the slot writer or the applier; only variant 4 uses
     * rememberManager.
     */
    internal fun applyChanges(applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        when (variant) {
            1 -> {
                // With index 0, endGroup runs only after the loop has left the writer in the
                // parent of group 0.
                positionToParentOf(slots, applier, 0)
                slots.endGroup()
            }
            2 -> {
                // The current node is told that it is reused; a node that is not a lifecycle
                // callback fails with ClassCastException.
                (applier.current as ComposeNodeLifecycleCallback).onReuse()
            }
            // Unlike variant 1, this closes the current group without repositioning first.
            3 -> slots.endGroup()
            // rememberManager is handed to removeCurrentGroup together with the group it removes.
            4 -> slots.removeCurrentGroup(rememberManager)
            5 -> {
                // Reset is rejected while inserting.
                slots.reset()
            }
            6 -> slots.skipToGroupEnd()
            else -> slots.ensureStarted(0)
        }
    }

    /** Leaves groups until the writer stands in the parent of the group at [index], moving the applier up from each node. */
    private fun positionToParentOf(slots: SlotWriter, applier: Applier<*>, index: Int) {
        // Each pass finishes one enclosing group: it skips to the group's end, calls applier.up()
        // when the parent is a node so the applier stays at the same depth, then closes the group.
        while (!slots.indexInParent(index)) {
            slots.skipToGroupEnd()
            if (slots.isNode(slots.parent)) applier.up()
            slots.endGroup()
        }
    }

    /**
     * Draws one localized label in the row; variants 12 to 15 and 17 have their own branch, and 20
     * or any other variant that invoke routes here takes the else branch.
     */
    fun ButtonContent(invoke: RowScope, composer: Composer?, changed: Int) {
        // Content is skipped when nothing changed and the composer allows skipping.
        when (variant) {
            12 -> {
                // The check only passes to skipToGroupEnd() when the masked bits are exactly 0b0010000. For
                // example, changed of 16 can skip, while 17 or 80 always draws the label.
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    // The label is centered through a copy of the button label style, not through
                    // Text's TextAlign parameter.
                    Text(StringResources.stringResource(R.string.demographics_browse, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonLabel.copy(textAlign = TextAlign.Center), composer, 0, 0, 65534)
                } else composer.skipToGroupEnd()
            }
            13 -> {
                // Same skip rule as variant 12; because || short-circuits, composer is cast to
                // ComposerImpl only when the masked bits equal 0b0010000.
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    Text(StringResources.stringResource(R.string.item_view_main_buy_button, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.footnote, composer, 0, 1572864, 65534)
                } else composer.skipToGroupEnd()
            }
            14 -> {
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    Text(StringResources.stringResource(R.string.flash_sales_survey_done, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.footnote, composer, 0, 1572864, 65534)
                } else composer.skipToGroupEnd()
            }
            15 -> {
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    // wrapContentSize lets the text measure at its own size within the incoming
                    // constraints, centered by default.
                    Text(StringResources.stringResource(R.string.flash_sales_survey_coming_soon_yes, composer), Modifier.wrapContentSize(), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.footnote, composer, 48, 1572864, 65532)
                } else composer.skipToGroupEnd()
            }
            17 -> {
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    // This variant alone passes TextAlign.Center as Text's parameter while keeping
                    // the plain footnote style.
                    Text(StringResources.stringResource(R.string.discover_not_live_here_insta_button, composer), null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, TextStyles.footnote, composer, 0, 1572864, 65022)
                } else composer.skipToGroupEnd()
            }
            else -> {
                if ((changed and 0b1010001) != 0b0010000 || !(composer as ComposerImpl).skipping) {
                    // Pairs wrapContentSize with the centered button label style used by variant
                    // 12.
                    Text(StringResources.stringResource(R.string.order_rating_see_impact, composer), Modifier.wrapContentSize(), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonLabel.copy(textAlign = TextAlign.Center), composer, 48, 0, 65532)
                } else composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Each variant first calls NavigationHelper.clearLeft or clearRight with anchorSide for the
     * side it is about to link, then links that side to a side of other; 8 is left-left, 9
     * left-right, 10 right-left and 11 right-right.
     */
    fun applyHorizontalLink(constraints: ConstraintReference, other: Any, anchorSide: LayoutDirection): ConstraintReference {
        when (variant) {
            8 -> {
                NavigationHelper.clearLeft(constraints, anchorSide)
                constraints.leftToLeft(other)
            }
            9 -> {
                NavigationHelper.clearLeft(constraints, anchorSide)
                constraints.leftToRight(other)
            }
            10 -> {
                NavigationHelper.clearRight(constraints, anchorSide)
                constraints.rightToLeft(other)
            }
            else -> {
                NavigationHelper.clearRight(constraints, anchorSide)
                constraints.rightToRight(other)
            }
        }
        return constraints
    }

    /**
     * Draws a sentence with a highlighted part: variant 18 uses the bag-content strings, and any
     * other variant (19 from invoke) uses the collection-experience strings.
     */
    fun RatingContent(modifier: Modifier, composer: Composer?, changed: Int) {
        var dirty = changed
        when (variant) {
            18 -> {
                // When the modifier bits are still 0, changed(modifier) decides them: 0b100 if it
                // returns true, else 0b10. Only these bits are passed on to HighlightedText.
                if ((dirty and 0b1110) == 0) {
                    dirty = dirty or if ((composer as ComposerImpl).changed(modifier)) 0b100 else 0b10
                }
                // Skipping requires the masked bits to equal 0b010010. Example: changed 16 with an
                // unchanged modifier gives dirty 18, which may skip; a changed modifier gives 20,
                // masked to 16, so the text is always drawn.
                if ((dirty and 0b1011011) != 0b010010 || !(composer as ComposerImpl).skipping) {
                    composer!!.compose { SharedUtils.HighlightedText(modifier, StringResources.stringResource(R.string.order_rating_bag_content, composer), StringResources.stringResource(R.string.order_rating_bag_content_to_highlight, composer)) }
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Same dirty-bit handling as variant 18; only the two string resources differ.
                if ((dirty and 0b1110) == 0) {
                    dirty = dirty or if ((composer as ComposerImpl).changed(modifier)) 0b100 else 0b10
                }
                if ((dirty and 0b1011011) != 0b010010 || !(composer as ComposerImpl).skipping) {
                    composer!!.compose { SharedUtils.HighlightedText(modifier, StringResources.stringResource(R.string.order_rating_experience_during_collection, composer), StringResources.stringResource(R.string.order_rating_experience_to_highlight, composer)) }
                } else composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Casts the three arguments as the variant requires; a wrong type fails with
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                // startReplaceableGroup and endReplaceableGroup must be paired around the
                // composition-local read.
                composer.startReplaceableGroup(1964721376)
                // When minimum interactive size enforcement is on, the result enlarges the touch
                // target; otherwise the plain Modifier is returned.
                val modifier: Modifier = if (composer.consume(LocalMinimumInteractiveComponentEnforcement)) Modifier.minimumInteractiveComponentSize() else Modifier
                composer.endReplaceableGroup()
                return modifier
            }
            // Variant 7 ends up in the else branch of applyChanges, which calls slots.ensureStarted(0).
            1, 2, 3, 4, 5, 6, 7 -> applyChanges(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
            12, 13, 14, 15 -> ButtonContent(p1 as RowScope, p2 as Composer?, p3 as Int)
            8, 9, 10, 11 -> return applyHorizontalLink(p1 as ConstraintReference, p2 as Any, p3 as LayoutDirection)
            // Drawn directly with no skip check. Modifier order matters: padding of 16, 8, 16 and
            // 16 dp (start, top, end, bottom) applies outside wrapContentSize, and the extra 4dp
            // start padding sits inside it.
            16 -> {
                p1 as AnimatedVisibilityScope
                p2 as Composer?
                p3 as Int
                Text(StringResources.stringResource(R.string.flash_sales_item_info, p2), Modifier.padding(16.dp, 8.dp, 16.dp, 16.dp).wrapContentSize().padding(start = 4.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.labelAccent, p2, 0, 1572864, 65532)
            }
            17 -> ButtonContent(p1 as RowScope, p2 as Composer?, p3 as Int)
            // Only 18 selects the bag-content strings; 19 takes RatingContent's else branch.
            18, 19 -> RatingContent(p1 as Modifier, p2 as Composer?, p3 as Int)
            else -> ButtonContent(p1 as RowScope, p2 as Composer?, p3 as Int)
        }
        // Every variant except 0 and 8 to 11 reaches this line.
        return Unit
    }

    /**
     * Shared instances, one for each variant; SEE_IMPACT_LABEL (20) reaches ButtonContent through
     * invoke's else branch.
     */
    companion object {
        @JvmField val MINIMUM_TOUCH_TARGET = UiLambda(0)
        @JvmField val REPOSITION_AND_CLOSE_GROUP = UiLambda(1)
        @JvmField val REUSE_NODE = UiLambda(2)
        @JvmField val CLOSE_GROUP = UiLambda(3)
        @JvmField val REMOVE_GROUP = UiLambda(4)
        @JvmField val RESET_SLOTS = UiLambda(5)
        @JvmField val SKIP_TO_GROUP_END = UiLambda(6)
        @JvmField val ENSURE_STARTED = UiLambda(7)
        @JvmField val LEFT_TO_LEFT = UiLambda(8)
        @JvmField val LEFT_TO_RIGHT = UiLambda(9)
        @JvmField val RIGHT_TO_LEFT = UiLambda(10)
        @JvmField val RIGHT_TO_RIGHT = UiLambda(11)
        @JvmField val BROWSE_BUTTON_LABEL = UiLambda(12)
        @JvmField val BUY_BUTTON_LABEL = UiLambda(13)
        @JvmField val SURVEY_DONE_LABEL = UiLambda(14)
        @JvmField val COMING_SOON_YES_LABEL = UiLambda(15)
        @JvmField val ITEM_INFO_TEXT = UiLambda(16)
        @JvmField val NOT_LIVE_HERE_BUTTON_LABEL = UiLambda(17)
        @JvmField val BAG_CONTENT_RATING = UiLambda(18)
        @JvmField val COLLECTION_EXPERIENCE_RATING = UiLambda(19)
        @JvmField val SEE_IMPACT_LABEL = UiLambda(20)
    }
}
