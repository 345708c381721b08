package app.state

/** What a screen shows after a load: its content, or why there is none and how to try again. */
sealed interface ScreenState

object SuccessState : ScreenState

/** No location is picked, so there is nothing to load. */
object NoLocationState : ScreenState

/** The backend could not be reached; trying again waits for the network. */
object NetworkError : ScreenState

class ErrorState(val action: () -> Any) : ScreenState

class GenericError(val action: () -> Unit) : ScreenState
