package app.ui.sheet

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.compose

/**
 * Material's text in the form the compiled screens call it: every parameter spelled out, then the
 * composer and its flags. Only the text, [modifier], [textAlign] and [style] are read.
 */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
    fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle,
    composer: Composer?, changed: Int, changed1: Int, defaults: Int,
) = composer!!.compose { Text(text, modifier ?: Modifier, textAlign = textAlign, style = style) }
