/*
 * Chooses its job by variant: 0 makes a semantics receiver a polite live region with a dismiss
 * action, and any other variant reports whether a ValueHolder's value is null.
 */
package app.ui.sheet

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion
import app.util.holder.ValueHolder
import kotlin.jvm.internal.Lambda

class SemanticsLambda(val variant: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                // An argument of another type fails with ClassCastException.
                arg as SemanticsPropertyReceiver
                arg.liveRegion = LiveRegionMode.Polite
                arg.dismiss(
                    action = SemanticsCallback(0))
                Unit
            }

            else -> (arg as ValueHolder).value == null
        }
    }
}
