/*
 * Value key made of an owner, an optional label and an index: equals compares all three, and
 * hashCode folds the same three with multiplier 31, a null label adding 0.
 */
package app.key

import h6.OwnerRef
import l0.IntUtils

class CompositeKey(
    val owner: OwnerRef,
    val label: String?,
    val index: Int
) : KeyBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? CompositeKey ?: return false
        return (owner == that.owner &&
                label == that.label &&
                index == that.index)
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + IntUtils.hashCodeOf(index)
        return result
    }

}
