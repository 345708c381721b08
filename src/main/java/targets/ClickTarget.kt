package targets

/** Something on screen a tap acts on; each kind carries the action a ClickHandler2 runs. */
sealed class ClickTarget(val action: () -> Unit)

class ClickTargetK(action: () -> Unit) : ClickTarget(action)
class ClickTargetM(action: () -> Unit) : ClickTarget(action)
class ClickTargetN(action: () -> Unit) : ClickTarget(action)
class ClickTargetO(action: () -> Unit) : ClickTarget(action)
class ClickTargetP(action: () -> Unit) : ClickTarget(action)
class ErrorState(action: () -> Unit) : ClickTarget(action)
class GenericError(action: () -> Unit) : ClickTarget(action)
