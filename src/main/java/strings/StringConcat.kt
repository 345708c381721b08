package strings

/** The app's own merged string helpers. */
object StringConcat {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
