// Stands in for kotlinx.serialization's internal descriptors: a descriptor bound to its base class
// (ContextDescriptor) and a built one (SerialDescriptorImpl).
package serialdescriptors

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor

/** [original] named after the class it serializes. */
class ClassBoundDescriptor(val original: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${kClass.simpleName}>"
}

/** A descriptor built with its type [parameters]. */
interface BuiltDescriptor : SerialDescriptor {
    val parameters: Array<SerialDescriptor>
}
