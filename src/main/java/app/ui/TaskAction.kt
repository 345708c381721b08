/*
 * Acts as a zero-argument callback whose kind picks one of several deferred actions on an untyped
 * receiver and argument. Kind 0 runs inside invoke and handles text field focus or the keyboard;
 * every other kind goes through perform. There, kind 1 closes a drawer, kind 2 removes a cache
 * entry and kind 3 dispatches an event. Any other kind, including the settings constructor's kind
 * 4, applies HTTP/2 peer settings under the writer and session locks. It then adjusts each
 * stream's write window by the change in initial window size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.ui

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTargetNode
import app.ui.sheet.ObserveCloseCoroutine
import cache.CacheStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dispatch.EventDispatcher
import dispatch.QueueEvent
import http2.Http2Connection
import http2.Http2Settings
import http2.Http2Stream
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import net.SettingsTask

class TaskAction : Lambda<Any?>, Function0<Any?> {
    val kind: Int
    val receiver: Any?
    val flag: Boolean
    val argument: Any?

    constructor(connection: Http2Connection, settings: Http2Settings) : super(0) {
        // Kind 4 falls to perform's last branch, which treats receiver and argument as a
        // connection and settings.
        kind = 4
        receiver = connection
        flag = false
        argument = settings
    }

    /**
     * Both general constructors store the same four fields and differ only in parameter order.
     */
    constructor(receiver: Any?, argument: Any?, flag: Boolean, kind: Int) : super(0) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
        this.flag = flag
    }

    constructor(flag: Boolean, receiver: Any?, argument: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.flag = flag
        this.receiver = receiver
        this.argument = argument
    }

    fun perform() {
        when (kind) {
            // The close is launched only when flag is set and confirmValueChange accepts Closed.
            1 -> if (flag) {
                val state = receiver as DrawerState
                if (state.anchoredDraggableState.confirmValueChange.invoke(DrawerValue.Closed)) {
                    (argument as CoroutineScope).launch(block = ObserveCloseCoroutine(state, null))
                }
            }
            2 -> if (flag) {
                val cache = receiver as CacheStore
                val key = argument as String
                // When flag is false the entry stays in the cache.
                cache.store.remove(key)
            }
            3 -> (receiver as EventDispatcher).dispatch(argument as QueueEvent)
            else -> {
                val connection = receiver as Http2Connection
                // A set flag makes the incoming settings replace the previous ones outright, and a
                // clear flag merges them.
                val fullSync = flag
                var incoming = argument as Http2Settings
                val merged = Ref.ObjectRef<Http2Settings>()
                val session = connection.session
                var streamsToNotify: Array<Http2Stream>? = null
                var delta = 0L
                // The writer lock is taken before the session lock, and taking them in the
                // opposite order elsewhere could deadlock.
                synchronized(session.writer) {
                    synchronized(session) {
                        val previous = session.peerSettings
                        if (!fullSync) {
                            // Keep every previous setting and let the incoming ones override it
                            val combined = Http2Settings()
                            // Bit i of mask marks slot i as present. With a previous mask 0b101
                            // and an incoming mask 0b100, slots 0 and 2 are kept, and slot 2 takes
                            // the incoming value.
                            for (i in 0 until 10) {
                                if (((1 shl i) and previous.mask) != 0) {
                                    combined.set(i, previous.values[i])
                                }
                            }
                            for (i in 0 until 10) {
                                if (((1 shl i) and incoming.mask) != 0) {
                                    combined.set(i, incoming.values[i])
                                }
                            }
                            incoming = combined
                        }
                        merged.element = incoming
                        // A previous window of 100 and an incoming window of 150 give a delta of
                        // 50.
                        delta = incoming.initialWindowSize().toLong() - previous.initialWindowSize()
                        // Streams are copied only when the window changed and some exist;
                        // otherwise the adjustment loop is skipped.
                        if (delta != 0L && !session.streams.isEmpty()) {
                            streamsToNotify = session.streams.values.toTypedArray()
                        }
                        session.peerSettings = merged.element
                        session.taskQueue.execute(session.connectionName + " onSettings", SettingsTask(session, 2, merged))
                    }
                    try {
                        // The write happens after the session lock is released but under the
                        // writer lock. An IOException fails the connection instead of propagating.
                        session.writer.applySettings(merged.element)
                    } catch (e: IOException) {
                        session.failConnection(e)
                    }
                }
                // Grow each open stream's write window by the change in initial window size
                val streams = streamsToNotify
                // Each stream is locked on its own outside the session locks. A negative delta
                // shrinks the window without waking waiters.
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.writeWindow += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(): Any? = when (kind) {
        // Without focus, SELECTOR_17 requests focus on the found target. With focus and a clear
        // flag, the keyboard is shown only for an open session. Either way the result is true.
        0 -> {
            val state = receiver as LegacyTextFieldState
            val requester = argument as FocusRequester
            val showKeyboard = !flag
            if (!state.hasFocus) {
                @Suppress("UNCHECKED_CAST")
                requester.findFocusTargetNode(SelectorLambda.SELECTOR_17 as (FocusTargetNode) -> Boolean)
            } else if (showKeyboard) {
                val textSession = state.inputSession
                if (textSession != null && textSession.isOpen) {
                    textSession.showSoftwareKeyboard()
                }
            }
            true
        }
        else -> perform()
    }
}
