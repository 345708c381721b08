package toolbar

import androidx.activity.ComponentActivity

/** A screen's toolbar; its back button goes back in [activity]. */
interface ToolbarController {
    val activity: ComponentActivity
}
