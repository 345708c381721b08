package app.session

import android.app.Application
import com.google.firebase.FirebaseApp
import ed.TrackingSwitch
import ed.TrackingToggleView

/**
 * Analytics set-up of the app process. init runs once from Application.onCreate; reset forgets the
 * tracked identity, as after a server switch the user belongs to another environment.
 */
object AnalyticsHolder {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
        // Creates the default FirebaseApp from the app's Firebase resources. Without them it
        // returns null and Firebase stays off.
        FirebaseApp.initializeApp(application)
    }

    /** Does nothing before init. */
    fun reset() {
        val application = application ?: return
        TrackingSwitch(application).resetUser()
        TrackingToggleView(application).resetUser()
    }
}
