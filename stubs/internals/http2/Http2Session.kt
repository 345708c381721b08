// Stands in for OkHttp's internal HTTP/2 connection (okhttp3.internal.http2.Http2Connection): its
// frame writer and its private failConnection, which app.address.edit.DispatchLambda's last kind uses.
package http2

import java.io.IOException

/** An HTTP/2 connection: a frame [writer], and [fail] to end it after a write error. */
interface Http2Session {
    val writer: Writer

    fun fail(e: IOException)

    interface Writer {
        fun writeControlFrame(payload1: Int, payload2: Int, ack: Boolean)
    }
}
