/*
 * Drives `TaskAction` against an `Http2Session` built with a writer that can be made to fail. The
 * session also gets an executor that runs each task at once on the calling thread, a listener that
 * records settings into `notified`, and a handler that records errors into `failures`. Because
 * tasks run inline, each assertion sees the effects as soon as `invoke` or `perform` returns. A
 * separate test checks the `SelectorLambda` conversions between `Offset` and `AnimationVector2D`.
 */
package app.ui

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import http2.Http2Connection
import http2.Http2Session
import http2.Http2Settings
import http2.Http2Stream
import http2.Http2Writer
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import textfield.UnspecifiedAnimationVector2D

/** The library branches of TaskAction and SelectorLambda: HTTP/2 settings and offset vectors. */
class LibraryBranchesTest {
    private val failures = mutableListOf<IOException>()
    private val notified = mutableListOf<Http2Settings>()

    /**
     * `write` lets a test replace what `applySettings` does, for example to make it throw.
     */
    private fun session(write: (Http2Settings) -> Unit = {}) =
        Http2Session("peer", object : Http2Writer {
            override fun applySettings(settings: Http2Settings) = write(settings)
            override fun writeControlFrame(payload1: Int, payload2: Int, ack: Boolean) {}
        }, { _, task -> task.run() }, { _, s -> notified += s }, { failures += it })

    @Test
    fun incomingSettingsMergeWithThePeersAndGrowEachOpenStreamsWindow() {
        val session = session()
        // The peer starts with settings 1 and 7. Setting 7 is the value that `initialWindowSize()`
        // reads, as the later assertion shows.
        session.peerSettings = Http2Settings().set(1, 4096).set(7, 65535)
        val stream = Http2Stream(100L)
        session.streams[3] = stream
        // Merging keeps setting 1 at 4096 and replaces setting 7 with 131070. Each open stream's
        // write window grows by the difference, 131070 − 65535 = 65535, giving 100 + 65535. The
        // listener receives the session's own settings object.
        TaskAction(Http2Connection(session), Http2Settings().set(7, 131070)).invoke()
        assertEquals(4096, session.peerSettings.values[1])
        assertEquals(131070, session.peerSettings.initialWindowSize())
        assertEquals(100L + 65535, stream.writeWindow)
        assertSame(session.peerSettings, notified.single())
        // A full sync replaces the settings rather than merging them.
        TaskAction(Http2Connection(session), Http2Settings().set(4, 1), true, 4).perform()
        assertEquals(1 shl 4, session.peerSettings.mask)
    }

    @Test
    fun aFailedSettingsWriteFailsTheConnection() {
        val session = session { throw IOException("closed") }
        // The `IOException` thrown by `applySettings` goes to the failure handler instead of
        // escaping from `invoke`.
        TaskAction(Http2Connection(session), Http2Settings()).invoke()
        assertEquals("closed", failures.single().message)
    }

    @Test
    fun offsetsTurnIntoVectorsAndBack() {
        // A defined `Offset` becomes a vector with the same x and y. `Offset.Unspecified` maps to
        // the shared `UnspecifiedAnimationVector2D` instance, which `assertSame` checks.
        // `SELECTOR_3` converts a vector back to an `Offset`.
        assertEquals(AnimationVector2D(1f, 2f), SelectorLambda.SELECTOR_2(Offset(1f, 2f)))
        assertSame(UnspecifiedAnimationVector2D, SelectorLambda.SELECTOR_2(Offset.Unspecified))
        assertEquals(Offset(3f, 4f), SelectorLambda.SELECTOR_3(AnimationVector2D(3f, 4f)))
    }
}
