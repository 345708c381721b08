// Stand-in for OkHttp's internal HTTP/2 machinery (okhttp3.internal.http2 and its task queue), which is
// not OkHttp's public API: only the members that app/ui/TaskAction.kt's settings branch and
// app.address.edit.DispatchLambda's last kind call.
package http2

import java.io.IOException

/** A connection and the session that carries its frames. */
class Http2Connection(val session: Http2Session)

/** The peer's settings as set bits of [mask] (ids 0 to 9) with their [values]. */
class Http2Settings {
    var mask = 0
    val values = IntArray(10)

    fun set(id: Int, value: Int): Http2Settings {
        mask = mask or (1 shl id)
        values[id] = value
        return this
    }

    /** The initial flow-control window (id 7), 65535 when unset. */
    fun initialWindowSize(): Int = if (mask and (1 shl 7) != 0) values[7] else 65535
}

/** An open stream and the bytes it may still write. */
class Http2Stream(var writeWindow: Long)

/** Writes the session's frames: the acknowledgement of the peer's settings, and control frames such as pings. */
interface Http2Writer {
    @Throws(IOException::class)
    fun applySettings(settings: Http2Settings)

    @Throws(IOException::class)
    fun writeControlFrame(payload1: Int, payload2: Int, ack: Boolean)
}

/** Runs the session's named tasks. */
fun interface TaskQueue {
    fun execute(name: String, task: Runnable)
}

/** One HTTP/2 session: its peer's settings, open streams, writer and task queue. */
class Http2Session(
    val connectionName: String,
    val writer: Http2Writer,
    val taskQueue: TaskQueue,
    val onSettings: (Http2Session, Http2Settings) -> Unit,
    val onFailure: (IOException) -> Unit,
) {
    var peerSettings = Http2Settings()
    val streams = mutableMapOf<Int, Http2Stream>()

    fun failConnection(e: IOException) = onFailure(e)

    /** Ends the session after a write error. */
    fun fail(e: IOException) = failConnection(e)
}
