/*
 * Route subclass carrying only a url string as its payload.
 */
package navigation

class UrlRoute(
    val url: String,
) : Route()
