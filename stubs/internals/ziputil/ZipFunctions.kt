// Stands in for okio's internal zip readers (okio.internal.ZipFilesKt: readEntry, buildIndex, hex).
package ziputil

import archive.ArchiveEntry
import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

object ZipFunctions {
    fun toHex(value: Int) = "0x" + Integer.toHexString(value)

    /** Reads one central directory file header. */
    fun readEntry(source: BufferedSource): ArchiveEntry {
        val signature = source.readIntLe()
        if (signature != 33639248) throw IOException("bad zip: expected ${toHex(33639248)} but was ${toHex(signature)}")
        // Versions, flags, method, time, date, CRC and both sizes.
        source.skip(24L)
        val nameSize = source.readShortLe().toLong() and 0xffff
        val extraSize = source.readShortLe().toLong() and 0xffff
        val commentSize = source.readShortLe().toLong() and 0xffff
        // Disk number and both attributes.
        source.skip(8L)
        val offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameSize)
        source.skip(extraSize + commentSize)
        return ArchiveEntry("/".toPath() / name, offset)
    }

    /** The entries by their path. */
    fun buildIndex(entries: List<ArchiveEntry>): Map<Path, ArchiveEntry> = entries.associateBy { it.canonicalPath }
}
