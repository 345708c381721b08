package mn

import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's state held as a flow whose value is read and set directly. */
typealias a1_2 = MutableStateFlow<Any?>
