/*
 * Holds the app's fixed Compose colours as ARGB hex values; primary, highlight, underline,
 * deepGreen and buttonColor share one value.
 */
package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val primary = Color(0xFF00615F)
    val title = Color(0xFF1E1E1E)
    val background = Color(0xFFFFFFFF)
    /** Marks the matched words in a text. */
    val highlight = Color(0xFF00615F)
    val outline = Color(0xFFC4C4C4)
    val underline = Color(0xFF00615F)
    val deepGreen = Color(0xFF00615F)
    val buttonColor = Color(0xFF00615F)
    val slateGray = Color(0xFF2D3A3D)
    val white = Color(0xFFFFFFFF)
}
