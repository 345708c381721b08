package app.shared.util

/** These dp in pixels, as [AbstractBarcodeWriter.dpToPx]. */
fun Int.dpToPx() = AbstractBarcodeWriter.dpToPx(this)

fun String.equalsIgnoreCase(other: String) = AbstractBarcodeWriter.equalsIgnoreCase(this, other)
