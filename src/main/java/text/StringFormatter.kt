package text

/** The app's own merged text helpers. */
object StringFormatter {
    /** The parts one after another; null when any of them is missing. */
    fun join(vararg parts: String?): String? = if (parts.any { it == null }) null else parts.joinToString("")
}
