package app.state

/** What a screen shows after a load: its content, or why there is none and how to try again. */
sealed interface ScreenState

object SuccessState : ScreenState

/** No location is picked, so there is nothing to load. */
object NoLocationState : ScreenState

/** The backend could not be reached; trying again waits for the network. */
object NetworkError : ScreenState, ad.BrowseError

/** A state the screen's error view offers to act on: its button runs [action]. */
sealed class ClickTarget(val action: () -> Any) : ScreenState

class ClickTargetK(action: () -> Any) : ClickTarget(action)
class ClickTargetM(action: () -> Any) : ClickTarget(action)
class ClickTargetN(action: () -> Any) : ClickTarget(action)
class ClickTargetO(action: () -> Any) : ClickTarget(action)
class ClickTargetP(action: () -> Any) : ClickTarget(action)
class ErrorState(action: () -> Any) : ClickTarget(action)
class GenericError(action: () -> Any) : ClickTarget(action)
