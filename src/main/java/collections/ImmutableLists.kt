package collections

import java.util.Collections

object ImmutableLists {
    /** A read-only copy of the list. */
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}
