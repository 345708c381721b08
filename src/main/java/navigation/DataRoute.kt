package navigation

import contact.ContactUsEntry

/**
 * Route that carries a contact entry instead of a URL.
 */
class DataRoute(
    val data: ContactUsEntry,
) : Route()
