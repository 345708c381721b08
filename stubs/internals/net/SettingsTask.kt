// Stand-in for the HTTP/2 settings task of OkHttp's internal task runner, which app/ui/TaskAction.kt
// queues; only the called members.
package net

import http2.Http2Session
import http2.Http2Settings
import kotlin.jvm.internal.Ref

/** Tells the session's listener of its peer's new settings ([kind] 2). */
class SettingsTask(val session: Http2Session, val kind: Int, val settings: Ref.ObjectRef<Http2Settings>) : Runnable {
    override fun run() = session.onSettings(session, settings.element)
}
