@file:OptIn(ExperimentalFoundationApi::class)

package androidx.compose.foundation.relocation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Compose 1.3's default parent lookup: 1.7.6's nodes find their parent themselves, so there is none. */
@Suppress("UNUSED_PARAMETER")
fun rememberDefaultBringIntoViewParent(c: Composer): Any? = null

/** Compose 1.3's responder modifier: applies [responder] through 1.7.6's bringIntoViewResponder. */
class BringIntoViewResponderModifier(val parent: Any?) : Modifier {
    lateinit var responder: BringIntoViewResponder
    private val applied get() = Modifier.bringIntoViewResponder(responder)
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R) = applied.foldIn(initial, operation)
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R) = applied.foldOut(initial, operation)
    override fun any(predicate: (Modifier.Element) -> Boolean) = applied.any(predicate)
    override fun all(predicate: (Modifier.Element) -> Boolean) = applied.all(predicate)
}
