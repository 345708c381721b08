/*
 * Clears the view model's preference store and user session, then invalidates its favourite widget
 * repository, one after another.
 */
package app.settings.ui

import com.app.tgtg.activities.tabmepage.settings.SettingsViewModel

class SettingsLoader(
    private val viewModel: SettingsViewModel,
) {

    suspend fun load() {
        viewModel.preferenceStore.clear()
        viewModel.userRepository.clearSession()
        viewModel.favouriteWidgetRepository.invalidate()
    }
}
