package w

/** A click that runs [action]; [kind] tells which screen's click it is. */
class ScreenClick(val kind: Int, val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
