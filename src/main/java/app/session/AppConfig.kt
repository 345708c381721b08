package app.session

/** The app's configuration flags; the object graph reads the one instance. */
class AppConfig {
    companion object {
        val instance = AppConfig()
    }
}
