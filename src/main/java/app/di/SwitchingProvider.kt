/*
 * Turns an integer id into a dependency object. get switches on providerId, builds the object for
 * that id and returns it typed as Any, and the caller casts it back. Each branch fetches its
 * inputs from the fields of ApplicationComponent, so one get can cascade into builds of other ids;
 * for example, id 2 pulls in ids 3, 4 and 5, and id 5 pulls in id 6. The branches keep no state of
 * their own between calls, so any reuse of a built object depends on the wrapper that each
 * ApplicationComponent field puts around its provider. An id without a branch ends in an
 * AssertionError.
 */
package app.di

import android.content.Context
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Server

import app.analytics.EventTrackingManager

import ed.NotificationStyle
import ed.PushNotifier
import ed.TrackingSwitch
import ed.TrackingToggleView

import fd.NotificationPublisher

import h6.PreferencesFileProducer

import app.tracking.UserRepository
import app.tracking.AppStartRepository
import app.tracking.CartRepository
import app.tracking.DiscoverRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.LocationSearchService
import app.tracking.LoginState
import app.tracking.PeriodicSync
import app.tracking.SettingsStore
import app.tracking.StoreRepository
import app.tracking.VoucherRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import app.util2.AnalyticsDataSource

import lc.FavouriteWidgetRepository

import orders.OrderRepository

import app.session.AppConfig
import app.session.AuthRepository
import app.session.ConsentRepository
import app.session.LocalCache
import app.session.LocationSettingsChecker
import app.session.StoreCache
import app.session.UserStore

import oc.Migration17
import oc.Migration18
import oc.Migration19
import oc.Migration21
import oc.Migrations

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import api.ApiServiceAdapter
import api.ApiService as TgtgApi
import api.TokenApiService


import app.network.HttpClientFactory

import rc.ApiConverterFactory

import tc.ApiCallAdapterFactory

import app.seltaria.item.CorruptionHandlers

import app.shared.util.AppInfo

/**
 * Each instance is fixed to one providerId for its lifetime. component supplies the module context
 * and the sibling providers that the branches read.
 */
class SwitchingProvider(
  val component: ApplicationComponent,
  val providerId: Int
) : dagger.internal.Provider<Any> {
  /**
   * Every matching branch returns from inside the when. Control only leaves the when, reaching the
   * throw, when no branch matched.
   */
  override fun get(): Any {
    val graph = component
    when (providerId) {
        // Ids 0, 25 and 26 build no dependency themselves. They return SwitchingFactory objects
        // numbered 0, 1 and 2 respectively.
        0 -> return SwitchingFactory(this, 0)
        1 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // Asking for apiService (id 2) first triggers ids 3, 4 and 5. The auth repository is
            // then read again on the next line.
            val apiService = graph.apiService.get() as TgtgApi
            val authRepository = graph.authRepository.get() as AuthRepository
            return SettingsStore(context, apiService, authRepository)
        }
        2 -> {
            val networkModule = graph.networkModule
            // Contexts.getApplication resolves the Application from the module context. The null
            // check keeps a null application from reaching the HTTP client.
            val application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(graph.module))
            Preconditions.checkNotNullFromProvides(application)
            val tokenApiService = graph.tokenApiService.get() as TokenApiService
            val server = graph.server.get() as Server
            val authRepository = graph.authRepository.get() as AuthRepository
            val builder = Retrofit.Builder()
            // The base URL comes from the id 4 Server: the stored "currentServer" entry, or a
            // default Server(). Retrofit's baseUrl throws IllegalArgumentException when the value
            // is not a valid HTTP URL or has a path that does not end in "/".
            builder.baseUrl(server.url)
            // This client receives the token API service from id 3, unlike the client that id 3
            // builds for itself.
            builder.client(
                HttpClientFactory.createClient(
                    application,
                    tokenApiService,
                    authRepository
                ))
            // converterFactories() returns the builder's live list, so adding to it registers
            // converters just as addConverterFactory would. Retrofit asks factories in the order
            // they were added and uses the first that handles a type. ApiConverterFactory
            // therefore gets the first chance, then the scalars converter, and the JSON converter
            // comes last.
            val converterFactories = builder.converterFactories()
            converterFactories.add(ApiConverterFactory)
            converterFactories.add(ScalarsConverterFactory.create())
            val contentType = "application/json".toMediaType()
            // networkModule.json is a kotlinx serialization Json. Its converter tags request
            // bodies with the application/json media type parsed above.
            converterFactories.add(networkModule.json.asConverterFactory(contentType))
            builder.addCallAdapterFactory(ApiCallAdapterFactory())
            // create builds the Retrofit proxy for TgtgApi. The proxy is then passed with the
            // interface class through ApiCallAdapterFactory.unboxing, and that result is what gets
            // checked and returned.
            val apiService = ApiCallAdapterFactory.unboxing(builder.build().create(TgtgApi::class.java), TgtgApi::class.java)
            Preconditions.checkNotNullFromProvides(apiService)
            return apiService
        }
        3 -> {
            // Id 2 reads this id while it is being built. If this branch read apiService, the
            // build would loop back into itself, so it takes only the server and the auth
            // repository.
            val networkModule = graph.networkModule
            val application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(graph.module))
            Preconditions.checkNotNullFromProvides(application)
            val server = graph.server.get() as Server
            val authRepository = graph.authRepository.get() as AuthRepository
            val builder = Retrofit.Builder()
            builder.baseUrl(server.url)
            // The token service itself is built without a token API service
            builder.client(
                HttpClientFactory.createClient(
                    application,
                    null,
                    authRepository
                ))
            // Only the JSON converter is registered here, without ApiConverterFactory or the scalars one.
            val contentType = "application/json".toMediaType()
            builder.addConverterFactory(networkModule.json.asConverterFactory(contentType))
            builder.addCallAdapterFactory(ApiCallAdapterFactory())
            val tokenApiService = builder.build().create(TokenApiService::class.java) as TokenApiService
            Preconditions.checkNotNullFromProvides(tokenApiService)
            return tokenApiService
        }
        4 -> {
            val application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(graph.module))
            Preconditions.checkNotNullFromProvides(application)
            // The file is private to the app. When fromJson yields null for the stored
            // "currentServer" entry, a default Server() is returned instead.
            val server = Server.fromJson(
                application.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE).getString("currentServer", null)
            )
            return server ?: Server()
        }
        5 -> {
            // The cast to DataStore<Preferences> is unchecked because generics are erased. A wrong
            // object would only fail later, when the store is used.
            val tokenStorage = graph.tokenStorage.get() as DataStore<Preferences>
            return AuthRepository(tokenStorage)
        }
        6 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // On first read, SharedPreferencesMigration copies the three token keys from
            // "TGTG.PREF" into the new store and removes them from the old file. If the store file
            // is corrupt, ReplaceFileCorruptionHandler replaces its content with the data from
            // CorruptionHandlers.TOKEN_PREFS. DataStore allows one active instance per file in a
            // process, so two results of this branch in use at once would conflict.
            // PreferencesFileProducer takes 2 here, 4 in id 17 and 3 in id 28.
            return PreferenceDataStoreFactory.create(
                ReplaceFileCorruptionHandler(CorruptionHandlers.TOKEN_PREFS),
                listOf(
                    SharedPreferencesMigration(
                        context,
                        "TGTG.PREF",
                        setOf(*arrayOf("accessToken", "refreshToken", "accessTokenExpiresAtUtc"))
                    )
                ),
                CoroutineScope(Dispatchers.IO + SupervisorJob()),
                PreferencesFileProducer(context, 2)
            )
        }
        7 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // The shared scope from id 8 is read through its field, not built here.
            val appScope = graph.appScope.get() as CoroutineScope
            val apiService = graph.apiService.get() as TgtgApi
            val storeCache = graph.storeCache.get() as StoreCache
            // userStore is id 10 and eventTrackingManager is id 11.
            val userStore = graph.userStore.get() as UserStore
            val eventTrackingManager = graph.eventTrackingManager.get() as EventTrackingManager
            val database = graph.localDatabase.get() as LocalDatabase
            val itemDao = database.itemDao()
            Preconditions.checkNotNullFromProvides(itemDao)
            // The order DAO comes from a second get on localDatabase instead of reusing the object
            // fetched for the item DAO.
            val database1 = graph.localDatabase.get() as LocalDatabase
            val orderDao = database1.orderDao()
            Preconditions.checkNotNullFromProvides(orderDao)
            // The companion helper also reads localDatabase to obtain the receipt DAO.
            val receiptDao = ApplicationComponent.provideReceiptDao(graph)
            val authRepository = graph.authRepository.get() as AuthRepository
            return UserRepository(
                context,
                appScope,
                apiService,
                storeCache,
                userStore,
                eventTrackingManager,
                itemDao,
                orderDao,
                receiptDao,
                authRepository
            )
        }
        8 -> {
            // SupervisorJob keeps one failing child coroutine from cancelling the scope or its
            // other children. Every call of this branch creates a new scope.
            return CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }
        9 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return StoreCache(context)
        }
        10 -> {
            // The NotificationManagerCompat comes from the companion helper, not from a field.
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return UserStore(compat)
        }
        11 -> {
            val pushNotifier = graph.pushNotifier.get() as PushNotifier
            val trackingSwitch = graph.trackingSwitch.get() as TrackingSwitch
            val trackingToggleView = graph.trackingToggleView.get() as TrackingToggleView
            val notificationStyle = graph.notificationStyle.get() as NotificationStyle
            // consentRepository is id 16, which combines the id 17 store with the name from id
            // 18.
            val consentRepository = graph.consentRepository.get() as ConsentRepository
            return EventTrackingManager(
                pushNotifier,
                trackingSwitch,
                trackingToggleView,
                notificationStyle,
                consentRepository
            )
        }
        12 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return PushNotifier(context)
        }
        13 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return TrackingSwitch(context)
        }
        14 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return TrackingToggleView(context)
        }
        15 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return NotificationStyle(context)
        }
        16 -> {
            val prefsDataStore = graph.prefsDataStore.get() as DataStore<Preferences>
            // The cast to String relies on id 18 returning the non-null result of
            // AppInfo.prefsName.
            val prefsName = graph.prefsName.get() as String
            return ConsentRepository(prefsDataStore, prefsName)
        }
        17 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // This second store migrates the two privacy keys out of "TGTGp.PREF" and removes them
            // there after copying. The same one-active-instance-per-file rule as in id 6 applies.
            return PreferenceDataStoreFactory.create(
                ReplaceFileCorruptionHandler(CorruptionHandlers.PRIVACY_PREFS),
                listOf(
                    SharedPreferencesMigration(
                        context,
                        "TGTGp.PREF",
                        setOf(*arrayOf("allowMarketingDataCollection", "isTrackingSettingsSaved"))
                    )
                ),
                CoroutineScope(Dispatchers.IO + SupervisorJob()),
                PreferencesFileProducer(context, 4)
            )
        }
        18 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            val prefsName = AppInfo.prefsName(context)
            Preconditions.checkNotNullFromProvides(prefsName)
            return prefsName
        }
        19 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // build() below does not open the file; Room opens "receiptdb" on first DAO access.
            // When that happens, Room chains these migrations from the version on disk up to the
            // current schema. If no chain exists and no fallback covers the start version, opening
            // throws IllegalStateException.
            val builder = Room.databaseBuilder(context, LocalDatabase::class.java, "receiptdb")
            builder.addMigrations(
                Migrations.MIGRATION_1,
                Migrations.MIGRATION_2,
                Migrations.MIGRATION_3,
                Migrations.MIGRATION_4,
                Migrations.MIGRATION_5,
                Migrations.MIGRATION_6,
                Migrations.MIGRATION_7,
                Migrations.MIGRATION_8,
                Migrations.MIGRATION_9,
                Migrations.MIGRATION_10,
                Migrations.MIGRATION_11,
                Migrations.MIGRATION_12,
                Migrations.MIGRATION_13,
                Migrations.MIGRATION_14,
                Migrations.MIGRATION_15,
                Migrations.MIGRATION_16,
                Migration17,
                Migration18,
                Migration19,
                Migrations.MIGRATION_20,
                Migration21,
                Migrations.MIGRATION_22,
                Migrations.MIGRATION_23
            )
            // Schema versions from which no migration is required
            val startVersions = intArrayOf(1, 2, 3, 4, 5, 6)
            // For each start version from 1 to 6, Room drops and recreates the database on upgrade
            // instead of migrating it. Rows stored at those versions are lost.
            for (k in startVersions.indices) {
                builder.fallbackToDestructiveMigrationFrom(startVersions[k])
            }
            // When the version on disk is newer than the schema, Room also wipes and recreates the
            // database instead of failing.
            builder.fallbackToDestructiveMigrationOnDowngrade()
            return builder.build()
        }
        20 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // Many of these reads repeat reads made inside other branches. For example, ids 7, 21,
            // 22, 23 and 24 read apiService too.
            val appScope = graph.appScope.get() as CoroutineScope
            val apiService = graph.apiService.get() as TgtgApi
            // userRepository is id 7, settingsStore 1, orderRepository 21, voucherRepository 22,
            // loginState 23 and favouriteWidgetRepository 24.
            val userRepository = graph.userRepository.get() as UserRepository
            val settingsStore = graph.settingsStore.get() as SettingsStore
            val orderRepository = graph.orderRepository.get() as OrderRepository
            val voucherRepository = graph.voucherRepository.get() as VoucherRepository
            val loginState = graph.loginState.get() as LoginState
            val favouriteWidgetRepository = graph.favouriteWidgetRepository.get() as FavouriteWidgetRepository
            val consentRepository = graph.consentRepository.get() as ConsentRepository
            val eventTrackingManager = graph.eventTrackingManager.get() as EventTrackingManager
            // This is a fresh helper call rather than the NotificationManagerCompat obtained
            // inside id 10.
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return AppStartRepository(
                context,
                appScope,
                apiService,
                userRepository,
                settingsStore,
                orderRepository,
                voucherRepository,
                loginState,
                favouriteWidgetRepository,
                consentRepository,
                eventTrackingManager,
                compat
            )
        }
        21 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            val database = graph.localDatabase.get() as LocalDatabase
            val orderDao = database.orderDao()
            Preconditions.checkNotNullFromProvides(orderDao)
            // As in id 7, each DAO comes from its own get on localDatabase.
            val database1 = graph.localDatabase.get() as LocalDatabase
            val orderItemDao = database1.orderItemDao()
            Preconditions.checkNotNullFromProvides(orderItemDao)
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            val eventTrackingManager = graph.eventTrackingManager.get() as EventTrackingManager
            return OrderRepository(
                context,
                orderDao,
                orderItemDao,
                apiService,
                userRepository,
                eventTrackingManager
            )
        }
        22 -> {
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            return VoucherRepository(apiService, userRepository)
        }
        23 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            val apiService = graph.apiService.get() as TgtgApi
            // AppConfig.instance is a static value. It is null-checked like a provided object, so
            // LoginState never receives null.
            val appConfig = AppConfig.instance
            Preconditions.checkNotNullFromProvides(appConfig)
            return LoginState(
                context,
                apiService,
                appConfig
            )
        }
        24 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            // WorkManager is the only input here that comes from a companion helper instead of a
            // provider field.
            val workManager = ApplicationComponent.provideWorkManager(graph)
            return FavouriteWidgetRepository(
                context,
                apiService,
                userRepository,
                workManager
            )
        }
        // Ids 25 and 26 mirror id 0, returning SwitchingFactory objects numbered 1 and 2.
        25 -> return SwitchingFactory(this, 1)
        26 -> return SwitchingFactory(this, 2)
        27 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            val appScope = graph.appScope.get() as CoroutineScope
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            val database = graph.localDatabase.get() as LocalDatabase
            val itemDao = database.itemDao()
            Preconditions.checkNotNullFromProvides(itemDao)
            // heartbeatStore is id 28, the "TGTGas.PREF" store with the "heartbeat" and
            // "session" keys.
            val heartbeatStore = graph.heartbeatStore.get() as DataStore<Preferences>
            return ImpressionTracker(
                context,
                appScope,
                apiService,
                userRepository,
                itemDao,
                heartbeatStore
            )
        }
        28 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // This store migrates only "heartbeat" and "session" out of "TGTGas.PREF" and removes
            // them there. "currentServer" is not in the set, so it stays in that file and id 4 can
            // still read it after the migration.
            return PreferenceDataStoreFactory.create(
                ReplaceFileCorruptionHandler(CorruptionHandlers.SESSION_PREFS),
                listOf(
                    SharedPreferencesMigration(
                        context,
                        "TGTGas.PREF",
                        setOf(*arrayOf("heartbeat", "session"))
                    )
                ),
                CoroutineScope(Dispatchers.IO + SupervisorJob()),
                PreferencesFileProducer(context, 3)
            )
        }
        29 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return ApiServiceAdapter(apiService)
        }
        30 -> {
            // Ids 30, 34 and 35 take no dependencies and return a new object on each call of their
            // branch.
            return AnalyticsDataSource()
        }
        31 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            // NotificationPublisher receives both the module context and a
            // NotificationManagerCompat built from that same context.
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return NotificationPublisher(context, compat)
        }
        32 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return CartRepository(apiService)
        }
        33 -> {
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            val storeCache = graph.storeCache.get() as StoreCache
            // favoritesRepository is id 34, a FavoritesRepository built with no arguments.
            val favoritesRepository = graph.favoritesRepository.get() as FavoritesRepository
            val eventTrackingManager = graph.eventTrackingManager.get() as EventTrackingManager
            return PeriodicSync(apiService, userRepository, storeCache, favoritesRepository, eventTrackingManager)
        }
        34 -> {
            return FavoritesRepository()
        }
        35 -> {
            return LocalCache()
        }
        36 -> {
            val apiService = graph.apiService.get() as TgtgApi
            // This branch serves the reviewRepository field, and the object it returns is a
            // LocationSearchService.
            return LocationSearchService(apiService)
        }
        37 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(graph.module)
            Preconditions.checkNotNullFromProvides(context)
            return LocationSettingsChecker(context)
        }
        38 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return StoreRepository(apiService)
        }
        39 -> {
            val apiService = graph.apiService.get() as TgtgApi
            val userRepository = graph.userRepository.get() as UserRepository
            // Id 37 depends only on the module context, so this read adds no further chain.
            val locationSettingsChecker = graph.locationSettingsChecker.get() as LocationSettingsChecker
            val favoritesRepository = graph.favoritesRepository.get() as FavoritesRepository
            val eventTrackingManager = graph.eventTrackingManager.get() as EventTrackingManager
            return DiscoverRepository(apiService, userRepository, locationSettingsChecker, favoritesRepository, eventTrackingManager)
        }
    }
    // Only ids outside 0 to 39 reach this throw. The AssertionError carries the id as its message.
    throw AssertionError(providerId)
  }
}
