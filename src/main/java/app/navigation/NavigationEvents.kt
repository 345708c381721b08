package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData

/** A navigation that a view model asks its screen to make. */
sealed interface ActivityNavigationEvent

/**
 * Starts [target] with [extras]. With [clearTask] the screens below it in the task close once it
 * has started, else with [removeTask] the whole task closes; [reverseTransition] slides it in from
 * the left, as going back does.
 */
class ActivityLaunchEvent(
    val target: Class<out Activity>,
    val extras: Bundle? = null,
    val clearTask: Boolean = false,
    val reverseTransition: Boolean = false,
    val removeTask: Boolean = false,
) : ActivityNavigationEvent {
    fun createIntent(context: Context): Intent = Intent(context, target).also { intent -> extras?.let(intent::putExtras) }
}

/** Shows the dialog that [createDialog] makes. */
class DialogNavigation(val createDialog: () -> DialogFragment) : ActivityNavigationEvent

/** The navigation events of a view model, each handed to the screen observing it. */
class NavigationEventSource : MutableLiveData<ActivityNavigationEvent>() {
    fun post(event: ActivityNavigationEvent) = postValue(event)
}
