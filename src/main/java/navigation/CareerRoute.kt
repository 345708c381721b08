/*
 * Route carrying a url and index, with fixed destination "career".
 */
package navigation

class CareerRoute(
    val url: String,
    val index: Int
) : Route() {
    val destination = "career"
}
