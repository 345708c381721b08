package appupdate

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The system bars' insets in px that a screen keeps its header and content clear of. */
data class EmailAccessUiState(val topInset: Int = 0, val bottomInset: Int = 0)

/** The system bars' insets as they reach [root]; the window then draws behind the bars. */
fun Window.barInsets(root: View): StateFlow<EmailAccessUiState> {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val state = MutableStateFlow(EmailAccessUiState())
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        state.value = EmailAccessUiState(bars.top, bars.bottom)
        insets
    }
    return state
}
