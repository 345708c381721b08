package l0

object IntUtils {
    /**
     * The codes 1 to count; 0 is left out because it stands for null.
     */
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    fun hashCodeOf(value: Int): Int = value.hashCode()
}
