package app.listener

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import appupdate.InAppUpdateActivity

/** Injects [activity] once its context is attached; [kind] names the screen. */
class ContextAvailableListener(val activity: InAppUpdateActivity, val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) = activity.injectIfNecessary()
}
