// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package s3

import java.io.File

class i_2(val error: Throwable)
class State { fun k(value: Any?) {} }
class f0_2(private val file: File) {
    val g = State()
    fun c() = file
    companion object { val j = HashSet<String>(); val k = Any() }
}
