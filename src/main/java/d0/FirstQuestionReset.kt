package d0

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/** Collects the rating's signals: [kind] 1 takes the questions back to the first one. */
class FirstQuestionReset(val state: MutableIntState, val kind: Int) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        state.intValue = 0
    }
}
