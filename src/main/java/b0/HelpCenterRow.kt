package b0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** A row of the help centre's list ([kind] 2): the row at the index of [items], which shows nothing. */
class HelpCenterRow(val items: List<Any?>, val kind: Int, val model: Any?) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = Unit
}
