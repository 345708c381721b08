package app.lazylist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpcenter.HelpCenterState
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel

/**
 * One row of the help centre's topic list, as a composable lambda's body (item scope, index, composer,
 * changed flags): the title of the topic at its index, which a tap opens. [kind] names the list.
 */
class TopicItemContent(
    private val state: HelpCenterState,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") model: HelpCenterViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val row: @Composable (Int) -> Unit = { Text(state.topics[it], Modifier.clickable { state.onTap(it) }.padding(16.dp)) }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (row as ComposableLambda)(index, composer, 0)
    }
}
