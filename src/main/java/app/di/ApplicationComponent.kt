/*
 * Builds the application-wide dependency graph as a set of provider fields, one per dependency,
 * each created with an integer id that SwitchingProvider.get turns into a built object. Branches
 * in SwitchingProvider read other fields of this component through their get methods, so one
 * request can pull in a chain of others; for example, id 20 reads ids 7, 1, 21 to 24, 16 and 11.
 * The companion helpers serve objects that have no field of their own: a DAO taken from the id 19
 * database, and a NotificationManagerCompat and a WorkManager built from the context of module.
 * The one entry point method hands out the favourite widget repository.
 */
package app.di

import androidx.core.app.NotificationManagerCompat

import bh.CachedProvider

import com.app.tgtg.gateway.local.LocalDatabase

import androidx.work.WorkManager

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.SingleCheck

import app.session.ReceiptDao

import lc.FavouriteWidgetEntryPoint
import lc.FavouriteWidgetRepository

import o1.ContextHolder

import app.network.HttpClientFactory

/**
 * Holds one provider per dependency. Each field passes an id that SwitchingProvider.get maps to a
 * constructor, and module's context is the one every branch reads.
 */
class ApplicationComponent(
  val module: ApplicationContextModule,
  val serviceContext: ContextHolder,
  val activityContext: ContextHolder,
  val appContext: ContextHolder,
  val databaseModule: DatabaseModule,
  val networkModule: HttpClientFactory
) : FavouriteWidgetEntryPoint {
  val self: ApplicationComponent =
      this

  /**
   * Fields are declared in dependency order: any field a branch reads sits above the field that
   * uses that branch. For example, server (4), tokenStorage (6), authRepository (5) and
   * tokenApiService (3) all come before apiService (2). Keep that order when adding a field.
   */
  var server: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 4)

  /**
   * Id 6 is the token DataStore<Preferences>. authRepository (id 5) reads it, so it sits above
   * authRepository even though its id is higher.
   */
  var tokenStorage: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 6)

  var authRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 5)

  /**
   * Id 3 builds the Retrofit TokenApiService. Id 2 passes it into the HTTP client of the main API
   * service.
   */
  var tokenApiService: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 3)

  var apiService: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 2)

  /**
   * Id 1 reads apiService and authRepository, which are both declared above it.
   */
  var settingsStore: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 1)

  /**
   * Id 8 is a CoroutineScope on Dispatchers.Default with a SupervisorJob. Ids 7, 20 and 27 receive
   * it through this field.
   */
  var appScope: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 8)

  var storeCache: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 9)

  var userStore: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 10)

  var pushNotifier: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 12)

  var trackingSwitch: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 13)

  var trackingToggleView: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 14)

  var notificationStyle: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 15)

  var prefsDataStore: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 17)

  var prefsName: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 18)

  /**
   * Id 16 reads prefsDataStore (id 17) and prefsName (id 18). That is why those two fields come
   * first although their ids are higher.
   */
  var consentRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 16)

  /**
   * Id 11 reads ids 12 to 16, all of which are declared above.
   */
  var eventTrackingManager: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 11)

  /**
   * Id 19 is the Room database "receiptdb". Ids 7, 21 and 27 and provideReceiptDao take their DAOs
   * from it.
   */
  var localDatabase: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 19)

  /**
   * Id 7 reads appScope, apiService, storeCache, userStore, eventTrackingManager, localDatabase
   * and authRepository, all declared above.
   */
  var userRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 7)

  var orderRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 21)

  var voucherRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 22)

  var loginState: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 23)

  var favouriteWidgetRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 24)

  /**
   * Id 20 has the widest set of inputs: ids 7, 1, 21, 22, 23, 24, 16 and 11. It therefore comes
   * after every field it reads.
   */
  var appStartRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 20)

  /**
   * Ids 0, 25 and 26 go straight to SwitchingProvider and are wrapped by lm.b_2.a instead of
   * CachedProvider.create. They yield SwitchingFactory objects.
   */
  var lazyContextFactory: dagger.internal.Provider<Any> =
      SingleCheck.provider(SwitchingProvider(this, 0))

  /**
   * SingleCheck keeps the first object returned by SwitchingProvider id 25. Later get calls hand
   * back that same SwitchingFactory.
   */
  var lazyFactory1: dagger.internal.Provider<Any> =
      SingleCheck.provider(SwitchingProvider(this, 25))

  var lazyFactory2: dagger.internal.Provider<Any> =
      SingleCheck.provider(SwitchingProvider(this, 26))

  var heartbeatStore: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 28)

  /**
   * Id 27 reads heartbeatStore (id 28), which is declared just above.
   */
  var impressionTracker: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 27)

  var apiServiceAdapter: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 29)

  var analyticsDataSource: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 30)

  var notificationPublisher: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 31)

  var cartRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 32)

  var favoritesRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 34)

  /**
   * Id 33 reads favoritesRepository (id 34), which is declared just above.
   */
  var periodicSync: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 33)

  var localCache: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 35)

  /**
   * Id 36 fills this field with a LocationSearchService wrapping the API service.
   */
  var reviewRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 36)

  var locationSettingsChecker: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 37)

  var storeRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 38)

  /**
   * Id 39 reads locationSettingsChecker (id 37) and favoritesRepository (id 34).
   */
  var discoverRepository: dagger.internal.Provider<Any> =
      CachedProvider.create(this, 39)

  /**
   * Implements FavouriteWidgetEntryPoint by delegating to the id 24 provider. The cast throws
   * ClassCastException if that provider ever yields another type.
   */
  override fun favouriteWidgetRepository() = favouriteWidgetRepository.get() as FavouriteWidgetRepository

  companion object {
    @JvmStatic
    fun provideReceiptDao(component: ApplicationComponent): ReceiptDao {
      // Goes through the localDatabase field, as ids 7, 21 and 27 do, rather than building a
      // database of its own.
      val database = component.localDatabase.get() as LocalDatabase
      val receiptDao = database.receiptDao()
      // checkNotNullFromProvides throws NullPointerException when receiptDao() returns null, so
      // callers such as id 7 never receive a null DAO.
      Preconditions.checkNotNullFromProvides(receiptDao)
      return receiptDao
    }

    @JvmStatic
    fun provideNotificationManager(component: ApplicationComponent): NotificationManagerCompat {
      // This is the same module context that every context-based SwitchingProvider branch reads.
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
      Preconditions.checkNotNullFromProvides(context)
      // Nothing here is stored, so each call runs NotificationManagerCompat.from again. Ids 10, 20
      // and 31 each call this helper.
      val compat = NotificationManagerCompat.from(context)
      Preconditions.checkNotNullFromProvides(compat)
      return compat
    }

    @JvmStatic
    fun provideWorkManager(component: ApplicationComponent): WorkManager {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
      Preconditions.checkNotNullFromProvides(context)
      // WorkManager.getInstance returns the process-wide WorkManager. Id 24 is the only shown
      // caller.
      val instance = WorkManager.getInstance(context)
      Preconditions.checkNotNullFromProvides(instance)
      return instance
    }
  }
}
