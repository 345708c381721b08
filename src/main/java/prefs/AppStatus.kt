package prefs

/** What the server said about the app's state at start; [blockApp] keeps the user on the server's message. */
class AppStatus {
    var blockApp = false

    companion object {
        val instance = AppStatus()
    }
}
