package app.hiddenstores

/** The "OK" of the popup telling that a hidden store was unlocked: it only closes the popup. */
object HiddenStoresUnlockAction : () -> Unit {
    override fun invoke() = Unit
}
