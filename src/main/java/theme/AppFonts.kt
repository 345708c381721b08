package theme

import androidx.compose.ui.text.font.FontFamily

/** The heading font of the rating screens. */
object AppFonts {
    val heading = FontFamily.Serif
}

/** The display font of the demographics screens. */
object Fonts {
    val display = FontFamily.Serif
}
