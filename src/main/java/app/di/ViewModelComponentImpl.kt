package app.di

import androidx.lifecycle.SavedStateHandle
import app.util2.ExperimentManager

/** The component of one view model: its saved state, and one experiment manager shared by what it builds. */
class ViewModelComponentImpl(val appComponent: AppComponent, val savedStateHandle: SavedStateHandle) {
    private val experimentManager = ExperimentManager()

    fun experimentManager() = experimentManager
}
