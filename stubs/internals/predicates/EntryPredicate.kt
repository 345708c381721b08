// Stands in for okio's internal filter of classpath zip entries (ResourceFileSystem keeps no .class files).
package predicates

import archive.ArchiveEntry

object EntryPredicate {
    /** Keeps every entry that is not a class file. */
    val instance: (ArchiveEntry) -> Boolean = { !it.canonicalPath.name.endsWith(".class", ignoreCase = true) }
}
