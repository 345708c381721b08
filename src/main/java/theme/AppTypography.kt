/*
 * Defines the shared 16 sp Compose text styles, taking their colours from AppColors; @JvmField
 * exposes each one to Java as a plain static field.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

object AppTypography {
    @JvmField val body = TextStyle(color = AppColors.title, fontSize = 16.sp, lineHeight = 22.sp)
    @JvmField val link = TextStyle(color = AppColors.primary, fontSize = 16.sp, textDecoration = TextDecoration.Underline)
    @JvmField val buttonText = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
