package app.di

import androidx.core.app.NotificationManagerCompat

import bh.StringFormatter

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
  var server: mm.a_2<Any> =
      StringFormatter.create(this, 4)

  var tokenStorage: mm.a_2<Any> =
      StringFormatter.create(this, 6)

  var authRepository: mm.a_2<Any> =
      StringFormatter.create(this, 5)

  var tokenApiService: mm.a_2<Any> =
      StringFormatter.create(this, 3)

  var apiService: mm.a_2<Any> =
      StringFormatter.create(this, 2)

  var settingsStore: mm.a_2<Any> =
      StringFormatter.create(this, 1)

  var appScope: mm.a_2<Any> =
      StringFormatter.create(this, 8)

  var storeCache: mm.a_2<Any> =
      StringFormatter.create(this, 9)

  var userStore: mm.a_2<Any> =
      StringFormatter.create(this, 10)

  var pushNotifier: mm.a_2<Any> =
      StringFormatter.create(this, 12)

  var trackingSwitch: mm.a_2<Any> =
      StringFormatter.create(this, 13)

  var trackingToggleView: mm.a_2<Any> =
      StringFormatter.create(this, 14)

  var notificationStyle: mm.a_2<Any> =
      StringFormatter.create(this, 15)

  var prefsDataStore: mm.a_2<Any> =
      StringFormatter.create(this, 17)

  var prefsName: mm.a_2<Any> =
      StringFormatter.create(this, 18)

  var consentRepository: mm.a_2<Any> =
      StringFormatter.create(this, 16)

  var eventTrackingManager: mm.a_2<Any> =
      StringFormatter.create(this, 11)

  var localDatabase: mm.a_2<Any> =
      StringFormatter.create(this, 19)

  var userRepository: mm.a_2<Any> =
      StringFormatter.create(this, 7)

  var orderRepository: mm.a_2<Any> =
      StringFormatter.create(this, 21)

  var voucherRepository: mm.a_2<Any> =
      StringFormatter.create(this, 22)

  var loginState: mm.a_2<Any> =
      StringFormatter.create(this, 23)

  var favouriteWidgetRepository: mm.a_2<Any> =
      StringFormatter.create(this, 24)

  var appStartRepository: mm.a_2<Any> =
      StringFormatter.create(this, 20)

  /**
   * Ids 0, 25 and 26 go straight to SwitchingProvider and are wrapped by lm.b_2.a instead of
   * StringFormatter.create. They yield SwitchingFactory objects.
   */
  var lazyContextFactory: mm.a_2<Any> =
      SingleCheck.provider(SwitchingProvider(this, 0))

  var lazyFactory1: mm.a_2<Any> =
      SingleCheck.provider(SwitchingProvider(this, 25))

  var lazyFactory2: mm.a_2<Any> =
      SingleCheck.provider(SwitchingProvider(this, 26))

  var heartbeatStore: mm.a_2<Any> =
      StringFormatter.create(this, 28)

  var impressionTracker: mm.a_2<Any> =
      StringFormatter.create(this, 27)

  var apiServiceAdapter: mm.a_2<Any> =
      StringFormatter.create(this, 29)

  var analyticsDataSource: mm.a_2<Any> =
      StringFormatter.create(this, 30)

  var notificationPublisher: mm.a_2<Any> =
      StringFormatter.create(this, 31)

  var cartRepository: mm.a_2<Any> =
      StringFormatter.create(this, 32)

  var favoritesRepository: mm.a_2<Any> =
      StringFormatter.create(this, 34)

  var periodicSync: mm.a_2<Any> =
      StringFormatter.create(this, 33)

  var localCache: mm.a_2<Any> =
      StringFormatter.create(this, 35)

  var reviewRepository: mm.a_2<Any> =
      StringFormatter.create(this, 36)

  var locationSettingsChecker: mm.a_2<Any> =
      StringFormatter.create(this, 37)

  var storeRepository: mm.a_2<Any> =
      StringFormatter.create(this, 38)

  var discoverRepository: mm.a_2<Any> =
      StringFormatter.create(this, 39)

  override fun favouriteWidgetRepository() = favouriteWidgetRepository.get() as FavouriteWidgetRepository

  companion object {
    @JvmStatic
    fun provideReceiptDao(component: ApplicationComponent): ReceiptDao {
      val database = component.localDatabase.get() as LocalDatabase
      val receiptDao = database.receiptDao()
      Preconditions.checkNotNullFromProvides(receiptDao)
      return receiptDao
    }

    @JvmStatic
    fun provideNotificationManager(component: ApplicationComponent): NotificationManagerCompat {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
      Preconditions.checkNotNullFromProvides(context)
      val compat = NotificationManagerCompat.from(context)
      Preconditions.checkNotNullFromProvides(compat)
      return compat
    }

    @JvmStatic
    fun provideWorkManager(component: ApplicationComponent): WorkManager {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
      Preconditions.checkNotNullFromProvides(context)
      val instance = WorkManager.getInstance(context)
      Preconditions.checkNotNullFromProvides(instance)
      return instance
    }
  }
}
