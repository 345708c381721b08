// Stands in for okio's internal zip entry and resource root (okio.internal.ZipEntry, ROOT), which
// the app's merged dispatcher (app.address.edit.DispatchLambda) uses to list classpath jars.
package archive

import okio.Path
import okio.Path.Companion.toPath

/** One central directory entry of a zip file. */
class ArchiveEntry(val canonicalPath: Path, val localHeaderOffset: Long)

/** The root that resources are looked up under. */
object ResourceRoots {
    val root: Path = "/".toPath()
}
