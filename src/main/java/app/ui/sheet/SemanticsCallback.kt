package app.ui.sheet

/** The dismiss action SemanticsLambda gives its node; nothing is tied to it, so it reports the action as not handled. */
class SemanticsCallback(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = false
}
