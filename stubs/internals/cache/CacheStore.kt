// Stand-in for a library's keyed cache that app/ui/TaskAction.kt evicts from; only the called member.
package cache

/** Entries by key. */
class CacheStore {
    val store = mutableMapOf<String, Any?>()
}
