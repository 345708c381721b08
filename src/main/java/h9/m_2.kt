package h9

/** A click that runs [action]; [kind] tells which screen's click it is. */
class m_2(val kind: Int, val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
