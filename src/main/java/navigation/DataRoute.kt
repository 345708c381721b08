/*
 * Route subclass carrying a single ContactUsEntry as its payload data.
 */
package navigation

import app.contactus.ContactUsEntry

class DataRoute(
    val data: ContactUsEntry,
) : Route()
