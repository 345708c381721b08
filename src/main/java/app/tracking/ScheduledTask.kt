/*
 * This Runnable logs a discover load through its repository, with a fixed value and its three
 * flags.
 */
package app.tracking

class ScheduledTask(
    private val target: DiscoverRepository,
    private val isBackground: Boolean,
    private val isListScrolled: Boolean,
    private val isLocationChanged: Boolean
) : Runnable {
    override fun run() {
        // Nothing is logged when the repository has already logged a load.
        if (!target.hasLoggedLoad) target.logDiscoverLoad(
            100000000L,
            isBackground,
            isListScrolled,
            isLocationChanged
        )
    }
}
