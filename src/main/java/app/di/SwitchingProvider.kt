package app.di

import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Server

import app.analytics.EventTrackingManager

import ed.NotificationStyle
import ed.PushNotifier
import ed.TrackingSwitch
import ed.TrackingToggleView

import eh.z5

import fd.NotificationPublisher

import h6.PreferencesFileProducer

import app.tracking.AnalyticsTracker
import app.tracking.AppStartRepository
import app.tracking.CartRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.LocationSearchBinding
import app.tracking.LoginState
import app.tracking.PeriodicSync
import app.tracking.SettingsStore
import app.tracking.VoucherRepository

import jn.d0_2
import jn.q0_2

import app.util2.AnalyticsDataSource

import lc.FavouriteWidgetRepository

import app.order.sync.OrderRepository

import app.session.AppConfig
import app.session.AuthRepository
import app.session.ConsentRepository
import app.session.LocalCache
import app.session.StoreCache
import app.session.UserStore

import oc.Migration17
import oc.Migration18
import oc.Migration19
import oc.Migration21
import oc.Migrations

import om.v0_2

import api.ApiServiceAdapter
import api.TgtgApi
import api.TokenApiService

import qo.s0_2

import app.network.HttpClientFactory

import rc.ApiConverterFactory

import tc.ApiCallAdapterFactory

import app.seltaria.item.CorruptionHandlers

import app.shared.util.AppInfo

/**
 * Dispatches on providerId to the constructor for one component field. ApplicationComponent picks
 * the id for each field, so renumbering a branch means changing that field's id too.
 */
class SwitchingProvider(
  val component: ApplicationComponent,
  val providerId: Int
) : mm.a_2<Any> {
  /**
   * Each call runs the branch again and returns a newly built object. Nothing is cached in this
   * method.
   */
  override fun get(): Any {
    val graph = component
    when (providerId) {
        // Ids 0, 25 and 26 return SwitchingFactory objects numbered 0, 1 and 2. That numbering is
        // separate from the provider ids.
        0 -> return SwitchingFactory(this, 0)
        1 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val apiService = graph.apiService.get() as TgtgApi
            val tokenManager = graph.tokenManager.get() as AuthRepository
            return SettingsStore(context, apiService, tokenManager)
        }
        2 -> {
            val networkModule = graph.networkModule
            val application = z5.G(graph.module.b)
            j1.c_2.z(application)
            val tokenApiService = graph.tokenApiService.get() as TokenApiService
            val server = graph.server.get() as Server
            val tokenManager = graph.tokenManager.get() as AuthRepository
            val builder = s0_2()
            // The base address comes from id 4, which reads "currentServer" from "TGTGas.PREF".
            builder.a(server.url)
            // This client is given the token service, so id 2 depends on id 3. Id 3 never depends
            // on id 2.
            builder.a =
                HttpClientFactory.createClient(
                    application,
                    tokenApiService,
                    tokenManager
                )
            // Converter factories go in this order, with the JSON one last. Id 3 registers only
            // the JSON one.
            val converterFactories = builder.c
            converterFactories.add(ApiConverterFactory)
            converterFactories.add(ro.b_2())
            val contentType = ao.c_2.a("application/json")
            // The content type and serializer match id 3, and both take the json config from
            // networkModule.
            val serializer = wl.d_2(networkModule.json)
            converterFactories.add(wl.b_2(contentType, serializer))
            builder.d.add(ApiCallAdapterFactory())
            val apiService = builder.b().d(TgtgApi::class.java) as TgtgApi
            j1.c_2.z(apiService)
            return apiService
        }
        3 -> {
            val networkModule = graph.networkModule
            val application = z5.G(graph.module.b)
            j1.c_2.z(application)
            val server = graph.server.get() as Server
            val tokenManager = graph.tokenManager.get() as AuthRepository
            val builder = s0_2()
            // The client below gets null for the token service. tokenApiService is registered as
            // id 3, so asking for it here would re-enter this same branch.
            builder.a(server.url)
            // The token service itself is built without a token API service
            builder.a =
                HttpClientFactory.createClient(
                    application,
                    null,
                    tokenManager
                )
            // Only the JSON converter is registered here, without ApiConverterFactory or ro.b_2.
            val contentType = ao.c_2.a("application/json")
            val serializer = wl.d_2(networkModule.json)
            builder.c.add(wl.b_2(contentType, serializer))
            builder.d.add(ApiCallAdapterFactory())
            val tokenApiService = builder.b().d(TokenApiService::class.java) as TokenApiService
            j1.c_2.z(tokenApiService)
            return tokenApiService
        }
        4 -> {
            val application = z5.G(graph.module.b)
            j1.c_2.z(application)
            // Mode 0 keeps the file private to the app. When fromJson yields null for the stored
            // "currentServer" entry, a default Server() is returned instead.
            val server = Server.fromJson(
                application.getSharedPreferences("TGTGas.PREF", 0).getString("currentServer", null)
            )
            return server ?: Server()
        }
        5 -> {
            // tokenStorage is id 6, the store over "TGTG.PREF" with the token keys.
            val tokenStorage = graph.tokenStorage.get() as s3.h_2
            return AuthRepository(tokenStorage)
        }
        6 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            // Ids 6, 17 and 28 build their stores the same way. Each has a corruption handler, a
            // preference file with its key list, the same context expression and a
            // PreferencesFileProducer number (2, 4 and 3 here). Keep all of these together when
            // adding another store.
            return gj.b_2.c(
                t3.a_2(CorruptionHandlers.TOKEN_PREFS),
                om.x_2.b(
                    v3.j_2.a(
                        context,
                        "TGTG.PREF",
                        v0_2.d(arrayOf("accessToken", "refreshToken", "accessTokenExpiresAtUtc"))
                    )
                ),
                z5.a(q0_2.b.plus(z5.b())),
                PreferencesFileProducer(context, 2)
            )
        }
        7 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val appScope = graph.appScope.get() as d0_2
            val apiService = graph.apiService.get() as TgtgApi
            val storeCache = graph.preferenceStore.get() as StoreCache
            // Go by the cast, not the field name: notificationChannels is id 10 and yields a
            // UserStore. notificationHelper is id 11 and yields EventTrackingManager.
            val userStore = graph.notificationChannels.get() as UserStore
            val eventTrackingManager = graph.notificationHelper.get() as EventTrackingManager
            // itemDao and orderDao each come from their own localDatabase.get(). The receipt DAO
            // comes the same way through provideReceiptDao.
            val database = graph.localDatabase.get() as LocalDatabase
            val itemDao = database.itemDao()
            j1.c_2.z(itemDao)
            val database1 = graph.localDatabase.get() as LocalDatabase
            val orderDao = database1.orderDao()
            j1.c_2.z(orderDao)
            val receiptDao = ApplicationComponent.provideReceiptDao(graph)
            val tokenManager = graph.tokenManager.get() as AuthRepository
            return AnalyticsTracker(
                context,
                appScope,
                apiService,
                storeCache,
                userStore,
                eventTrackingManager,
                itemDao,
                orderDao,
                receiptDao,
                tokenManager
            )
        }
        8 -> {
            return z5.a(z5.b().plus(q0_2.a))
        }
        9 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return StoreCache(context)
        }
        10 -> {
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return UserStore(compat)
        }
        11 -> {
            val pushNotifier = graph.pushNotifier.get() as PushNotifier
            val trackingSwitch = graph.notificationBuilder.get() as TrackingSwitch
            val trackingToggleView = graph.notificationChannel.get() as TrackingToggleView
            val notificationStyle = graph.notificationStyle.get() as NotificationStyle
            // preferenceRepository is id 16, which combines the id 17 store with the name from id
            // 18.
            val consentRepository = graph.preferenceRepository.get() as ConsentRepository
            return EventTrackingManager(
                pushNotifier,
                trackingSwitch,
                trackingToggleView,
                notificationStyle,
                consentRepository
            )
        }
        12 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return PushNotifier(context)
        }
        13 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return TrackingSwitch(context)
        }
        14 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return TrackingToggleView(context)
        }
        15 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return NotificationStyle(context)
        }
        16 -> {
            // prefsDataStore is the "TGTGp.PREF" store from id 17, holding
            // "allowMarketingDataCollection" and "isTrackingSettingsSaved".
            val prefsDataStore = graph.prefsDataStore.get() as s3.h_2
            val prefsName = graph.prefsName.get() as String
            return ConsentRepository(prefsDataStore, prefsName)
        }
        17 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            return gj.b_2.c(
                t3.a_2(CorruptionHandlers.PRIVACY_PREFS),
                om.x_2.b(
                    v3.j_2.a(
                        context,
                        "TGTGp.PREF",
                        v0_2.d(arrayOf("allowMarketingDataCollection", "isTrackingSettingsSaved"))
                    )
                ),
                z5.a(q0_2.b.plus(z5.b())),
                PreferencesFileProducer(context, 4)
            )
        }
        18 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val prefsName = AppInfo.prefsName(context)
            j1.c_2.z(prefsName)
            return prefsName
        }
        19 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            // The "receiptdb" file gets every migration from 1 through 23, and a new schema
            // version needs its migration appended here. 17, 18, 19 and 21 are separate objects;
            // the rest come from Migrations.
            val builder = gj.b_2.d(context, LocalDatabase::class.java, "receiptdb")
            builder.a(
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
            for (k in startVersions.indices) {
                builder.p.add(startVersions[k])
            }
            builder.l = true
            builder.m = true
            return builder.b() as LocalDatabase
        }
        20 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val appScope = graph.appScope.get() as d0_2
            val apiService = graph.apiService.get() as TgtgApi
            // Field names differ from their types here. syncManager is AnalyticsTracker (7) and
            // sessionManager is SettingsStore (1). userRepository is OrderRepository (21),
            // sessionRepository is VoucherRepository (22), favoriteRepository is LoginState (23)
            // and paymentRepository is FavouriteWidgetRepository (24).
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            val settingsStore = graph.sessionManager.get() as SettingsStore
            val orderRepository = graph.userRepository.get() as OrderRepository
            val voucherRepository = graph.sessionRepository.get() as VoucherRepository
            val loginState = graph.favoriteRepository.get() as LoginState
            val favouriteWidgetRepository = graph.paymentRepository.get() as FavouriteWidgetRepository
            val consentRepository = graph.preferenceRepository.get() as ConsentRepository
            val eventTrackingManager = graph.notificationHelper.get() as EventTrackingManager
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return AppStartRepository(
                context,
                appScope,
                apiService,
                analyticsTracker,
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
            val context = graph.module.b
            j1.c_2.z(context)
            val database = graph.localDatabase.get() as LocalDatabase
            val orderDao = database.orderDao()
            j1.c_2.z(orderDao)
            val database1 = graph.localDatabase.get() as LocalDatabase
            val orderItemDao = database1.orderItemDao()
            j1.c_2.z(orderItemDao)
            val apiService = graph.apiService.get() as TgtgApi
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            val eventTrackingManager = graph.notificationHelper.get() as EventTrackingManager
            return OrderRepository(
                context,
                orderDao,
                orderItemDao,
                apiService,
                analyticsTracker,
                eventTrackingManager
            )
        }
        22 -> {
            val apiService = graph.apiService.get() as TgtgApi
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            return VoucherRepository(apiService, analyticsTracker)
        }
        23 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val apiService = graph.apiService.get() as TgtgApi
            // AppConfig.instance is read here at construction and does not come from a component
            // field.
            val appConfig = AppConfig.instance
            j1.c_2.z(appConfig)
            return LoginState(
                context,
                apiService,
                appConfig
            )
        }
        24 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val apiService = graph.apiService.get() as TgtgApi
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            val browserInstance = ApplicationComponent.provideBrowserInstance(graph)
            return FavouriteWidgetRepository(
                context,
                apiService,
                analyticsTracker,
                browserInstance
            )
        }
        25 -> return SwitchingFactory(this, 1)
        26 -> return SwitchingFactory(this, 2)
        27 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val appScope = graph.appScope.get() as d0_2
            val apiService = graph.apiService.get() as TgtgApi
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            val database = graph.localDatabase.get() as LocalDatabase
            val itemDao = database.itemDao()
            j1.c_2.z(itemDao)
            // heartbeatManager is id 28, the "TGTGas.PREF" store with the "heartbeat" and
            // "session" keys.
            val heartbeatStore = graph.heartbeatManager.get() as s3.h_2
            return ImpressionTracker(
                context,
                appScope,
                apiService,
                analyticsTracker,
                itemDao,
                heartbeatStore
            )
        }
        28 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            // This is the same file that id 4 reads "currentServer" from, but only "heartbeat" and
            // "session" are listed here.
            return gj.b_2.c(
                t3.a_2(CorruptionHandlers.SESSION_PREFS),
                om.x_2.b(
                    v3.j_2.a(
                        context,
                        "TGTGas.PREF",
                        v0_2.d(arrayOf("heartbeat", "session"))
                    )
                ),
                z5.a(q0_2.b.plus(z5.b())),
                PreferencesFileProducer(context, 3)
            )
        }
        29 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return ApiServiceAdapter(apiService)
        }
        30 -> {
            return AnalyticsDataSource()
        }
        31 -> {
            val context = graph.module.b
            j1.c_2.z(context)
            val compat = ApplicationComponent.provideNotificationManager(graph)
            return NotificationPublisher(context, compat)
        }
        32 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return CartRepository(apiService)
        }
        33 -> {
            val apiService = graph.apiService.get() as TgtgApi
            val analyticsTracker = graph.syncManager.get() as AnalyticsTracker
            val storeCache = graph.preferenceStore.get() as StoreCache
            // pickupRepository is id 34, a FavoritesRepository built with no arguments.
            val favoritesRepository = graph.pickupRepository.get() as FavoritesRepository
            val eventTrackingManager = graph.notificationHelper.get() as EventTrackingManager
            return PeriodicSync(apiService, analyticsTracker, storeCache, favoritesRepository, eventTrackingManager)
        }
        34 -> {
            return FavoritesRepository()
        }
        35 -> {
            return LocalCache()
        }
        36 -> {
            val apiService = graph.apiService.get() as TgtgApi
            return LocationSearchBinding(apiService)
        }
    }
    // Every branch returns, so control reaches this line only for an id with no branch. The error
    // carries that id.
    throw AssertionError(providerId)
  }
}
