/*
 * Builds one view model per call, chosen by a fixed integer id in the range 0 to 53. Constructor
 * arguments come from three places: the application component's providers, the view model
 * component's saved state handle and experiment manager, and small helpers built inline for that
 * one object. Control enters only through get(), where a single when on id picks exactly one
 * constructor call. Because id is set once in the constructor, a given provider instance always
 * yields the same view model type. Branch 51 also reads a stored preference and may write it
 * before constructing its view model.
 */
package app.di

import app.session.AppPreferences as AppSettingsStore
import app.tracking.LocationRepository
import app.util2.RsaKeyStore
import charity.CharityRepository
import dagger.internal.Preconditions
import helpcenter.HelpCenterInteractor
import javax.inject.Provider
import app.util2.PreferenceEditor
import payment.PaymentInteractor
import dagger.hilt.android.internal.Contexts
import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.activities.demographics.DemographicsViewModel
import com.app.tgtg.activities.donations.DonationViewModel
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.flashsales.item.FlashSalesItemViewModel
import com.app.tgtg.activities.flashsales.list.FlashSalesListVIewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkViewModel
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.activities.login.SplashViewModel
import com.app.tgtg.activities.login.optin.OptInViewModel
import com.app.tgtg.activities.main.MainActivityViewModel
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel
import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import com.app.tgtg.activities.postpurchase.email.EmailPromptViewModel
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationViewModel
import com.app.tgtg.activities.postpurchase.phone.PhonePromptViewModel
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import com.app.tgtg.activities.rating.RatingViewModel
import com.app.tgtg.activities.storeview.StorePreviewViewModel
import com.app.tgtg.activities.storeview.StoreViewModel
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel
import com.app.tgtg.activities.tabdiscover.discoverbuckets.CareersCardViewModel
import com.app.tgtg.activities.tabdiscover.discoverbuckets.NotLiveHereViewModel
import com.app.tgtg.activities.tabmepage.contactus.ContactUsViewModel
import com.app.tgtg.activities.tabmepage.contactus.autorefund.AutoRefundViewModel
import com.app.tgtg.activities.tabmepage.impact.co2esaved.Co2eSavedViewModel
import com.app.tgtg.activities.tabmepage.impact.moneysaved.MoneySavedViewModel
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListViewModel
import com.app.tgtg.activities.tabmepage.legal.LegalViewModel
import com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction.PrivacyActionViewModel
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel
import com.app.tgtg.activities.tabmepage.settings.SettingsViewModel
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileViewModel
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.EditDataViewModel
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresViewModel
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsViewModel
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.VoucherClaimedViewModel
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherViewModel
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel
import com.app.tgtg.activities.tabmepage.storelogin.RecommendStoreViewModel
import com.app.tgtg.activities.tabmepage.storelogin.StoreLoginViewModel
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsViewModel
import com.app.tgtg.customview.manufactureaddressfragment.ManufactureAddressFragmentViewModel
import java.util.UUID

/** Builds the view model selected by [id] from the app and view model components. */
class ViewModelSwitchProvider(
    val appComponent: AppComponent,
    val viewModelComponent: ViewModelComponentImpl,
    val id: Int,
) : Provider<Any?> {
    /**
     * Every call evaluates the branch again, so each call returns a newly constructed view model
     * together with any inline helpers such as repositories, interactors or key stores. Provider
     * values come from each provider's get(), in the left-to-right order of the constructor
     * arguments. The return type is Any?, so callers must cast to the type their id selects; for
     * example, a provider built with id 14 yields a FiltersViewModel.
     */
    override fun get(): Any? = when (id) {
        // Arguments are positional, so their order here must match each view model's constructor.
        // The saved state handle is read from the view model component, while repositories and the
        // tracking manager come from providers on the app component.
        0 -> AddVoucherViewModel(viewModelComponent.savedStateHandle, appComponent.voucherRepository.get(), appComponent.eventTrackingManager.get())

        // The order item DAO comes from the local database that the provider returns. The also
        // block hands the DAO to Preconditions.checkNotNullFromProvides, which throws if it is
        // null, so the constructor never receives a null DAO. also returns the DAO unchanged.
        1 -> AutoRefundViewModel(viewModelComponent.savedStateHandle, appComponent.eventTrackingManager.get(), appComponent.accountRepository.get(), appComponent.orderRepository.get(), appComponent.localDatabase.get().orderItemDao().also { Preconditions.checkNotNullFromProvides(it) })

        // Here the saved state handle sits in fourth position rather than first, unlike most
        // branches that take one, so argument order cannot be copied between branches.
        2 -> BrowseBucketViewModel(appComponent.discoverRepository.get(), appComponent.impressionTracker.get(), appComponent.eventTrackingManager.get(), viewModelComponent.savedStateHandle, appComponent.favouriteWidgetRepository.get())

        // experimentManager() is a call on the view model component, not a provider get(), and
        // every branch that needs it repeats the call.
        3 -> BrowseViewModel(appComponent.discoverRepository.get(), appComponent.eventTrackingManager.get(), appComponent.locationSettingsChecker.get(), appComponent.impressionTracker.get(), appComponent.browseFilterHolder.get(), appComponent.userRepository.get(), viewModelComponent.experimentManager(), appComponent.favoritesRepository.get(), appComponent.favouriteWidgetRepository.get())

        // Needs only the user repository; branch 31 has the same single dependency.
        4 -> CareersCardViewModel(appComponent.userRepository.get())

        // A new CharityRepository is made from the module context, reached through
        // viewModelComponent.appComponent rather than the appComponent field, and the context is
        // null-checked first. Branches 24 and 36 repeat this construction, so each of those view
        // models gets its own repository instance.
        5 -> CharityDocumentsViewModel(viewModelComponent.savedStateHandle, CharityRepository(viewModelComponent.appComponent.module.context.also { Preconditions.checkNotNullFromProvides(it) }))

        6 -> Co2eSavedViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        // The Application is derived from the module context with Contexts.getApplication and
        // null-checked before it is passed as the first argument; branch 38 obtains its
        // Application the same way.
        7 -> ContactUsViewModel(Contexts.getApplication(appComponent.module.context).also { Preconditions.checkNotNullFromProvides(it) }, viewModelComponent.savedStateHandle, appComponent.orderRepository.get(), appComponent.eventTrackingManager.get(), appComponent.accountRepository.get(), appComponent.userRepository.get())

        8 -> DemographicsViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        9 -> DiscoverViewModel(appComponent.discoverRepository.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), appComponent.impressionTracker.get(), appComponent.browseFilterHolder.get(), viewModelComponent.experimentManager(), appComponent.voucherRepository.get(), appComponent.favouriteWidgetRepository.get())

        // The API service provider is passed straight in, with no inline wrapper such as the
        // LocationRepository built in branch 26.
        10 -> DonationViewModel(appComponent.apiService.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        11 -> EditDataViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), appComponent.loginState.get())

        12 -> EmailPromptViewModel(appComponent.eventTrackingManager.get(), appComponent.apiService.get())

        // A PaymentInteractor is assembled inline from the receipt DAO, the API service and the
        // user repository, in that order. Branch 38 builds it the same way, so these two view
        // models never share an interactor instance.
        13 -> EmbeddedCheckoutViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), PaymentInteractor(AppComponent.provideReceiptDao(viewModelComponent.appComponent), viewModelComponent.appComponent.apiService.get(), viewModelComponent.appComponent.userRepository.get()))

        14 -> FiltersViewModel(appComponent.browseFilterHolder.get(), appComponent.eventTrackingManager.get())

        15 -> FlashSalesItemViewModel(viewModelComponent.savedStateHandle, appComponent.eventTrackingManager.get())

        // Takes only the saved state handle, with no repositories or tracking manager.
        16 -> FlashSalesListVIewModel(viewModelComponent.savedStateHandle)

        17 -> FragmentFavoritesViewModel(appComponent.discoverRepository.get(), appComponent.favoritesRepository.get(), appComponent.apiService.get(), appComponent.impressionTracker.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), appComponent.favouriteWidgetRepository.get())

        18 -> FragmentManufacturerViewModel(appComponent.discoverRepository.get(), appComponent.userRepository.get(), appComponent.locationSettingsChecker.get(), appComponent.eventTrackingManager.get(), appComponent.impressionTracker.get(), appComponent.apiService.get(), viewModelComponent.experimentManager())

        19 -> FragmentMePageViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), appComponent.favouriteWidgetRepository.get())

        // A HelpCenterInteractor is created for each view model from the user repository and the
        // experiment manager. The view model also receives the user repository directly, so the
        // user repository provider is asked twice in this branch.
        20 -> HelpCenterViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), HelpCenterInteractor(viewModelComponent.appComponent.userRepository.get(), viewModelComponent.experimentManager()))

        21 -> HiddenStoresViewModel(appComponent.discoverRepository.get(), appComponent.userRepository.get())

        22 -> HowDoesItWorkViewModel(appComponent.locationSettingsChecker.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        23 -> InviteFriendsViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        // This is the longest argument list in the switch, with ten values. The saved state handle
        // is fourth, a freshly built CharityRepository is ninth and the experiment manager is
        // last.
        24 -> ItemViewViewModel(appComponent.discoverRepository.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), viewModelComponent.savedStateHandle, appComponent.locationSettingsChecker.get(), appComponent.impressionTracker.get(), appComponent.impressionHelper.get(), appComponent.favouriteWidgetRepository.get(), CharityRepository(viewModelComponent.appComponent.module.context.also { Preconditions.checkNotNullFromProvides(it) }), viewModelComponent.experimentManager())

        // provideSettingsStore is a function on AppComponent that takes the component itself
        // rather than a provider field, and it is called again on every construction; branches 27
        // and 28 call it too.
        25 -> LegalViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), AppComponent.provideSettingsStore(appComponent))

        // LocationRepository is built here from the API service, so each LocationPickerViewModel
        // holds its own instance.
        26 -> LocationPickerViewModel(LocationRepository(viewModelComponent.appComponent.apiService.get()), appComponent.userRepository.get(), appComponent.locationSettingsChecker.get(), appComponent.eventTrackingManager.get())

        27 -> LoginViewModel(appComponent.locationSettingsChecker.get(), appComponent.storeCache.get(), appComponent.userRepository.get(), appComponent.loginState.get(), appComponent.appStartRepository.get(), appComponent.impressionTracker.get(), AppComponent.provideSettingsStore(appComponent), appComponent.eventTrackingManager.get(), appComponent.consentRepository.get())

        // With eleven arguments, the notification manager and the settings store both come from
        // functions on AppComponent, while the rest come from providers or the experiment manager.
        28 -> MainActivityViewModel(appComponent.loginState.get(), appComponent.userRepository.get(), appComponent.voucherRepository.get(), appComponent.locationSettingsChecker.get(), appComponent.orderRepository.get(), AppComponent.provideNotificationManager(appComponent), viewModelComponent.experimentManager(), appComponent.eventTrackingManager.get(), appComponent.browseFilterHolder.get(), appComponent.favouriteWidgetRepository.get(), AppComponent.provideSettingsStore(appComponent))

        29 -> ManufactureAddressFragmentViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        30 -> MoneySavedViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        31 -> NotLiveHereViewModel(appComponent.userRepository.get())

        32 -> NotificationExplanationViewModel(appComponent.userRepository.get())

        33 -> NotificationSettingsViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), viewModelComponent.experimentManager())

        // provideNotificationManager is called again here, just as in branch 28, rather than read
        // from a provider field.
        34 -> OptInViewModel(appComponent.locationSettingsChecker.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), AppComponent.provideNotificationManager(appComponent))

        35 -> OrderListViewModel(appComponent.orderRepository.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        36 -> OrderViewModel(viewModelComponent.savedStateHandle, appComponent.orderRepository.get(), appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), appComponent.apiService.get(), CharityRepository(viewModelComponent.appComponent.module.context.also { Preconditions.checkNotNullFromProvides(it) }), viewModelComponent.experimentManager())

        // The receipt DAO here comes from provideReceiptDao(appComponent), whereas branches 13 and
        // 38 pass viewModelComponent.appComponent to the same function.
        37 -> PaymentDetailViewModel(appComponent.voucherRepository.get(), appComponent.apiService.get(), AppComponent.provideReceiptDao(appComponent), appComponent.userRepository.get())

        // A no-argument RsaKeyStore is created for each PaymentViewModel alongside a new
        // PaymentInteractor, so neither object is shared with other view models built by this
        // provider.
        38 -> PaymentViewModel(Contexts.getApplication(appComponent.module.context).also { Preconditions.checkNotNullFromProvides(it) }, viewModelComponent.savedStateHandle, PaymentInteractor(AppComponent.provideReceiptDao(viewModelComponent.appComponent), viewModelComponent.appComponent.apiService.get(), viewModelComponent.appComponent.userRepository.get()), RsaKeyStore(), appComponent.eventTrackingManager.get())

        39 -> PhonePromptViewModel(appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        40 -> PostPurchaseViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get(), viewModelComponent.experimentManager())

        41 -> PrivacyActionViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.favouriteWidgetRepository.get())

        42 -> ProfileViewModel(appComponent.userRepository.get(), viewModelComponent.experimentManager(), appComponent.eventTrackingManager.get())

        43 -> PurchaseSuccessViewModel(viewModelComponent.savedStateHandle, appComponent.eventTrackingManager.get())

        44 -> RatingViewModel(viewModelComponent.savedStateHandle, appComponent.orderRepository.get(), viewModelComponent.experimentManager(), appComponent.eventTrackingManager.get())

        45 -> RecommendStoreViewModel(appComponent.eventTrackingManager.get(), appComponent.userRepository.get(), appComponent.accountRepository.get())

        46 -> SettingsViewModel(appComponent.userRepository.get(), appComponent.storeCache.get(), appComponent.eventTrackingManager.get(), appComponent.favouriteWidgetRepository.get())

        // The application scope provider is read only here and is passed first, ahead of the
        // repositories.
        47 -> SplashViewModel(appComponent.appScope.get(), appComponent.appStartRepository.get(), appComponent.userRepository.get(), appComponent.loginState.get(), appComponent.eventTrackingManager.get(), appComponent.favouriteWidgetRepository.get())

        48 -> StoreLoginViewModel(appComponent.loginState.get(), appComponent.eventTrackingManager.get(), appComponent.userRepository.get())

        49 -> StorePreviewViewModel(appComponent.userRepository.get(), appComponent.storeRepository.get(), appComponent.eventTrackingManager.get(), appComponent.locationSettingsChecker.get(), viewModelComponent.savedStateHandle)

        // StoreViewModel and StorePreviewViewModel take the same five arguments in the same order,
        // with the saved state handle last.
        50 -> StoreViewModel(appComponent.userRepository.get(), appComponent.storeRepository.get(), appComponent.eventTrackingManager.get(), appComponent.locationSettingsChecker.get(), viewModelComponent.savedStateHandle)

        // Dependencies are read into locals first. The saved state handle and three provider
        // values are fetched before the stored consent screen id is looked up, so those providers
        // are asked even on the path that then writes the preference.
        51 -> {
            val savedStateHandle = viewModelComponent.savedStateHandle
            val userRepository = appComponent.userRepository.get()
            val eventTrackingManager = appComponent.eventTrackingManager.get()
            val consentRepository = appComponent.consentRepository.get()
            // Reuse the stored consent screen id, creating and saving one on first use
            var consentScreenUUID: String? = AppSettingsStore.appsettings.getString("consentScreenUUID", null)
            // The null branch creates a random UUID string of 36 characters (hex groups of 8, 4,
            // 4, 4 and 12 joined by hyphens) and writes it back under the same key that was read.
            // Later constructions then find that value instead of making a new one.
            if (consentScreenUUID == null) {
                consentScreenUUID = UUID.randomUUID().toString()
                PreferenceEditor.putString(AppSettingsStore.appsettings, "consentScreenUUID", consentScreenUUID)
            }
            // Both paths leave a non-null string here, so the check returns without effect before
            // the id is passed on.
            Preconditions.checkNotNullFromProvides(consentScreenUUID)
            // The consent screen id is fifth, and the prefs name comes from its own provider as
            // the last argument.
            TrackingConsentViewModel(savedStateHandle, userRepository, eventTrackingManager, consentRepository, consentScreenUUID, appComponent.prefsName.get())
        }

        // Same argument shape as InviteFriendsViewModel in branch 23: the saved state handle, the
        // user repository and the tracking manager.
        52 -> VoucherClaimedViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.eventTrackingManager.get())

        // This is the highest valid id. Any other value, including a negative one, reaches the
        // else branch and throws an AssertionError whose message is the id; for example, id 54
        // fails with message "54". The error comes only when get() is called, not when the
        // provider is built.
        53 -> VoucherDetailViewModel(viewModelComponent.savedStateHandle, appComponent.voucherRepository.get())

        else -> throw AssertionError(id)
    }
}
