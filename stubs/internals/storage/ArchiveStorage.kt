// Stands in for okio's ZipFileSystem, whose constructor is internal to okio.
package storage

import archive.ArchiveEntry
import okio.FileSystem
import okio.Path

/** The entries of the zip file at [zipPath], read through [fileSystem]. */
class ArchiveStorage(val zipPath: Path, val fileSystem: FileSystem, val entries: Map<Path, ArchiveEntry>)
