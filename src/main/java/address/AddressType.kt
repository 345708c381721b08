package address

import kotlinx.serialization.Serializable

/** What a saved address of the user is: one of each per user. */
@Serializable
enum class AddressType { HOME, WORK, OTHER }
