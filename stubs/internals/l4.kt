// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package l4

import kotlinx.coroutines.flow.MutableStateFlow

class r_2(val b: List<Any?>)
class j_2
class u_2(val d: Any?) { val h = MutableStateFlow<Map<Any?, Any?>>(emptyMap()); val k = MutableStateFlow<List<Any?>>(emptyList()) }
