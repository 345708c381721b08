/*
 * Builds the app's view models. create maps the requested class name to an id, then asks the
 * providers function, ViewModelSwitchProvider by default, for the object with that id. It passes
 * the AppComponent and a new ViewModelComponentImpl holding a SavedStateHandle made from the
 * creation extras. of keeps one AppComponent per graph in a synchronized map, so every screen's
 * factory shares that wrapper while each keeps its own delegate. providers is a mutable static, so
 * replacing it changes how every later create builds, in every factory.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.WeakHashMap
import javax.inject.Provider

/**
 * The default view model factory of the app's screens: a view model of the object graph is built
 * by its id in [ids] with the saved state of the screen asking (its intent extras or arguments);
 * any other view model goes to the screen's own [delegate].
 */
class ViewModelFactory(
    private val component: AppComponent,
    private val delegate: ViewModelProvider.Factory,
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked, so the object built for an id must be an instance of the class
     * whose name holds that id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Looked up by fully qualified name. For example, AddVoucherViewModel maps to 0 and
        // VoucherDetailViewModel, the 54th name, to 53. Inserting a name shifts every later id,
        // and a name missing from ids goes to the delegate.
        val id = ids[modelClass.name] ?: return delegate.create(modelClass, extras)
        // Each create makes a fresh ViewModelComponentImpl, and so a fresh ExperimentManager and
        // SavedStateHandle. createSavedStateHandle throws unless extras carry the
        // SavedStateRegistryOwner and ViewModelStoreOwner keys, which the default extras of a
        // ComponentActivity or Fragment hold.
        return providers(component, ViewModelComponentImpl(component, extras.createSavedStateHandle()), id).get() as T
    }

    companion object {
        /** The view models of the object graph by class name, each with its ViewModelSwitchProvider id. */
        val ids = listOf(
        "com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherViewModel",
        "com.app.tgtg.activities.tabmepage.contactus.autorefund.AutoRefundViewModel",
        "com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel",
        "com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel",
        "com.app.tgtg.activities.tabdiscover.discoverbuckets.CareersCardViewModel",
        "com.app.tgtg.activities.charity.CharityDocumentsViewModel",
        "com.app.tgtg.activities.tabmepage.impact.co2esaved.Co2eSavedViewModel",
        "com.app.tgtg.activities.tabmepage.contactus.ContactUsViewModel",
        "com.app.tgtg.activities.demographics.DemographicsViewModel",
        "com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel",
        "com.app.tgtg.activities.donations.DonationViewModel",
        "com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.EditDataViewModel",
        "com.app.tgtg.activities.postpurchase.email.EmailPromptViewModel",
        "com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel",
        "com.app.tgtg.activities.filter.FiltersViewModel",
        "com.app.tgtg.activities.flashsales.item.FlashSalesItemViewModel",
        "com.app.tgtg.activities.flashsales.list.FlashSalesListVIewModel",
        "com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel",
        "com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel",
        "com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel",
        "com.app.tgtg.activities.helpdesk.HelpCenterViewModel",
        "com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresViewModel",
        "com.app.tgtg.activities.howdoesitwork.HowDoesItWorkViewModel",
        "com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsViewModel",
        "com.app.tgtg.activities.itemview.ItemViewViewModel",
        "com.app.tgtg.activities.tabmepage.legal.LegalViewModel",
        "com.app.tgtg.activities.locationpicker.LocationPickerViewModel",
        "com.app.tgtg.activities.login.LoginViewModel",
        "com.app.tgtg.activities.main.MainActivityViewModel",
        "com.app.tgtg.customview.manufactureaddressfragment.ManufactureAddressFragmentViewModel",
        "com.app.tgtg.activities.tabmepage.impact.moneysaved.MoneySavedViewModel",
        "com.app.tgtg.activities.tabdiscover.discoverbuckets.NotLiveHereViewModel",
        "com.app.tgtg.activities.postpurchase.notification.NotificationExplanationViewModel",
        "com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsViewModel",
        "com.app.tgtg.activities.login.optin.OptInViewModel",
        "com.app.tgtg.activities.tabmepage.impact.orderList.OrderListViewModel",
        "com.app.tgtg.activities.orderview.OrderViewModel",
        "com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailViewModel",
        "com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel",
        "com.app.tgtg.activities.postpurchase.phone.PhonePromptViewModel",
        "com.app.tgtg.activities.postpurchase.PostPurchaseViewModel",
        "com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction.PrivacyActionViewModel",
        "com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileViewModel",
        "com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel",
        "com.app.tgtg.activities.rating.RatingViewModel",
        "com.app.tgtg.activities.tabmepage.storelogin.RecommendStoreViewModel",
        "com.app.tgtg.activities.tabmepage.settings.SettingsViewModel",
        "com.app.tgtg.activities.login.SplashViewModel",
        "com.app.tgtg.activities.tabmepage.storelogin.StoreLoginViewModel",
        "com.app.tgtg.activities.storeview.StorePreviewViewModel",
        "com.app.tgtg.activities.storeview.StoreViewModel",
        "com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel",
        "com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.VoucherClaimedViewModel",
        "com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel",
        ).withIndex().associate { it.value to it.index }

        /** Builds view model id of the graph; tests may hand in their own. */
        var providers: (AppComponent, ViewModelComponentImpl, Int) -> Provider<Any?> = ::ViewModelSwitchProvider

        /**
         * WeakHashMap is not synchronized, so of holds its lock around getOrPut.
         */
        private val components = WeakHashMap<ApplicationComponent, AppComponent>()

        /** The factory of a screen in [context], over the object graph its application holds. */
        fun of(context: Context, delegate: ViewModelProvider.Factory): ViewModelFactory {
            // The application context must be a components.ApplicationComponent, or this cast
            // throws ClassCastException. Its component is the graph used as the map key.
            val graph = (context.applicationContext as components.ApplicationComponent).component
            // getOrPut under the lock yields one AppComponent per graph even when screens ask at
            // once. For example, ten screens in one app share one wrapper, each with its own
            // delegate.
            return ViewModelFactory(synchronized(components) { components.getOrPut(graph) { AppComponent(graph) } }, delegate)
        }
    }
}
