// Stand-in for a library's event queue that app/ui/TaskAction.kt hands events to; only the called member.
package dispatch

/** An event put on the queue. */
interface QueueEvent

/** Hands queued events on. */
fun interface EventDispatcher {
    fun dispatch(event: QueueEvent)
}
