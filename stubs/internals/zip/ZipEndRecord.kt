// Stands in for okio's internal end-of-central-directory record (okio.internal.EocdRecord).
package zip

/** Where a zip file's central directory starts, how many entries it has and its comment's length. */
class ZipEndRecord(val entryCount: Long, val commentByteCount: Int, val centralDirectoryOffset: Long)
