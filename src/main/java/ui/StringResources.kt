package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.compose

/** Compose's string lookup, for callers that hold their composer. */
object StringResources {
    fun stringResource(id: Int, composer: Composer?): String = composer!!.compose { stringResource(id) }
}
