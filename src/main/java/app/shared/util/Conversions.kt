package app.shared.util

/** These dp in pixels, as [SharedUtils.dpToPx]. */
fun Int.dpToPx() = SharedUtils.dpToPx(this)

fun String.equalsIgnoreCase(other: String) = SharedUtils.equalsIgnoreCase(this, other)
