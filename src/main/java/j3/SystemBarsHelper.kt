package j3

import android.view.WindowInsetsController

object SystemBarsHelper {
    /** Flips the status bar between light and dark icons: a dialog clears it on show and sets it back on dismiss. */
    fun updateAppearance(controller: WindowInsetsController) {
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        controller.setSystemBarsAppearance(controller.systemBarsAppearance xor light, light)
    }
}
