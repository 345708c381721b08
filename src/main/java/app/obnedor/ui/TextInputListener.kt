package app.obnedor.ui

/** Told the trimmed text of an input field each time it changes. */
fun interface TextInputListener {
    fun onTextEntered(text: String)
}
