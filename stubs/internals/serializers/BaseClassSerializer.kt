// The kotlinx.serialization serializer for a base class (its public PolymorphicSerializer).
package serializers

import kotlinx.serialization.PolymorphicSerializer

typealias BaseClassSerializer = PolymorphicSerializer<*>
