package di

import android.app.Application
import androidx.work.Configuration
import api.SessionState
import app.di.ApplicationComponent
import app.di.DatabaseModule
import app.network.HttpClientFactory
import app.tracking.AppStartRepository
import app.tracking.ImpressionTracker
import app.tracking.UnauthorizedWatcher
import app.tracking.UserRepository
import com.app.tgtg.AppLifecycleListener
import com.app.tgtg.MainApplication
import com.app.tgtg.tasks.RedeemWorker
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o1.ContextHolder
import orders.OrderRepository

/**
 * The base of MainApplication: builds the object graph when the application is created and hands
 * MainApplication the fields it declares before its onCreate goes on.
 */
abstract class DiApplication : Application(), components.ApplicationComponent, Configuration.Provider {
    override lateinit var component: ApplicationComponent

    /** Redeems retried in the background get the graph's OrderRepository. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(RedeemWorker.Factory { component.orderRepository.get() as OrderRepository })
            .build()

    override fun onCreate() {
        val holder = ContextHolder(this)
        component = ApplicationComponent(
            ApplicationContextModule(this), holder, holder, holder, DatabaseModule(), HttpClientFactory
        )
        val app = this as MainApplication
        app.sessionHelper = component.settingsStore.get() as app.tracking.SettingsStore
        app.tooGoodToGoApi = SessionState(component.apiService.get() as api.ApiService)
        // Ends the session everywhere once the backend no longer accepts it.
        (component.appScope.get() as CoroutineScope).launch {
            UnauthorizedWatcher(component.userRepository.get() as UserRepository).watch()
        }
        app.appLifecycleListener = AppLifecycleListener(
            this,
            component.appStartRepository.get() as AppStartRepository,
            component.impressionTracker.get() as ImpressionTracker
        )
        super.onCreate()
    }
}
