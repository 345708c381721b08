/*
 * Defines a fixed set of Compose text styles, each a font size with an optional weight and line
 * height in sp, exposed as JVM fields so callers read them directly. The copy helper derives a
 * recoloured variant from a packed ARGB Long; TextStyle.copy returns a new instance, so the shared
 * styles themselves never change.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The base type scale that TextStyles colours in. */
object BaseTextStyles {
    @JvmField val headline = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp)
    @JvmField val title = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
    @JvmField val subtitle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    @JvmField val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    @JvmField val caption = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    @JvmField val captionSmall = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    @JvmField val label = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
    @JvmField val labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
    @JvmField val footnote = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, lineHeight = 18.sp)
    /**
     * overline alone sets no line height, so it stays unspecified and comes from whatever style it
     * is merged with. It is also the only style that sets letter spacing.
     */
    @JvmField val overline = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)
    @JvmField val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)

    /** [style] in the packed ARGB colour [color] (a ColorPalette value). */
    @JvmStatic fun copy(style: TextStyle, color: Long): TextStyle = style.copy(color = Color(color.toULong()))
}
