package l0

import androidx.compose.runtime.MutableState

/** Compose's mutable state, as the compiled screens name it. */
typealias e1_2 = MutableState<Any?>
