// Stands in for kotlinx.serialization's internal descriptor hash (hashCodeImpl).
package support

import kotlinx.serialization.descriptors.SerialDescriptor

object SupportFunctions {
    /** The hash of a descriptor from its name, type parameters and element names. */
    fun hashOf(descriptor: SerialDescriptor, parameters: Array<SerialDescriptor>): Int {
        var result = descriptor.serialName.hashCode()
        result = 31 * result + parameters.contentHashCode()
        return 31 * result + (0 until descriptor.elementsCount).map { descriptor.getElementName(it) }.hashCode()
    }
}
