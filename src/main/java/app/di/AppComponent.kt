/*
 * Hands the app's object graph to the view models as typed javax.inject.Provider fields. Each
 * field reads the matching graph provider on every get and casts the result. The browse filter
 * holder and impression helper are made here instead, once per AppComponent. The companion's
 * static functions forward the receipt dao, notification manager and settings store lookups to the
 * graph, for callers that hold only an AppComponent.
 */
package app.di

import api.ApiService
import app.analytics.EventTrackingManager
import app.session.BrowseFilterHolder
import app.session.ConsentRepository
import app.session.LocationSettingsChecker
import app.session.StoreCache
import app.tracking.AppStartRepository
import app.tracking.DiscoverRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.LoginState
import app.tracking.SettingsStore
import app.tracking.StoreRepository
import app.tracking.UserRepository
import app.tracking.VoucherRepository
import app.util2.ImpressionHelper
import android.content.Context
import com.app.tgtg.gateway.local.LocalDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import lc.FavouriteWidgetRepository
import orders.OrderRepository

/**
 * The app's object graph [graph] as the view models take it: each field hands out the object of
 * the graph field it names, typed.
 */
class AppComponent(val graph: ApplicationComponent) {
    /**
     * A getter, so graph.module is read on each access rather than stored.
     */
    val module get() = graph.module
    val apiService = typed<ApiService>(graph.apiService)
    val userRepository = typed<UserRepository>(graph.userRepository)
    /**
     * The same Provider object as userRepository, so both names hand out the same graph object.
     */
    val accountRepository = userRepository
    val orderRepository = typed<OrderRepository>(graph.orderRepository)
    val voucherRepository = typed<VoucherRepository>(graph.voucherRepository)
    val loginState = typed<LoginState>(graph.loginState)
    val favouriteWidgetRepository = typed<FavouriteWidgetRepository>(graph.favouriteWidgetRepository)
    val eventTrackingManager = typed<EventTrackingManager>(graph.eventTrackingManager)
    val impressionTracker = typed<ImpressionTracker>(graph.impressionTracker)
    val appStartRepository = typed<AppStartRepository>(graph.appStartRepository)
    val favoritesRepository = typed<FavoritesRepository>(graph.favoritesRepository)
    val storeCache = typed<StoreCache>(graph.storeCache)
    val consentRepository = typed<ConsentRepository>(graph.consentRepository)
    val localDatabase = typed<LocalDatabase>(graph.localDatabase)
    val appScope = typed<CoroutineScope>(graph.appScope)
    val prefsName = typed<String>(graph.prefsName)
    val locationSettingsChecker = typed<LocationSettingsChecker>(graph.locationSettingsChecker)
    val storeRepository = typed<StoreRepository>(graph.storeRepository)
    val discoverRepository = typed<DiscoverRepository>(graph.discoverRepository)
    /** The browse filters and the impression builder have no graph field: one of each per component. */
    val browseFilterHolder = BrowseFilterHolder().let { Provider { it } }
    /**
     * The lambda captures the one instance made with this AppComponent, so get never builds
     * another.
     */
    val impressionHelper = ImpressionHelper().let { Provider { it } }

    /**
     * T is erased at run time, so this cast checks nothing. A graph object of another type passes
     * here and fails only where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(field: dagger.internal.Provider<Any>) = Provider { field.get() as T }

    companion object {
        @JvmStatic
        fun provideReceiptDao(component: AppComponent) = ApplicationComponent.provideReceiptDao(component.graph)

        @JvmStatic
        fun provideNotificationManager(component: AppComponent) = ApplicationComponent.provideNotificationManager(component.graph)

        @JvmStatic
        fun provideSettingsStore(component: AppComponent) = component.graph.settingsStore.get() as SettingsStore
    }
}

/** The application context the module holds. */
val ApplicationContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
