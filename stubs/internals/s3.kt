// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package s3

import java.io.File

class Final(val error: Throwable)
class DownstreamFlow { fun setValue(value: Any?) {} }
class SingleProcessDataStore(private val file: File) {
    val downstreamFlow = DownstreamFlow()
    fun file() = file
    companion object { val activeFiles = HashSet<String>(); val activeFilesLock = Any() }
}
