package callbacks

import androidx.core.util.Consumer

typealias RefreshSignal = Consumer<Any?>
