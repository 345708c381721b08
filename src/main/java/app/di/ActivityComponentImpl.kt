/*
 * Adapts the app's object graph to Hilt-style injection. SingletonComponentImpl holds two values
 * read from the graph. ActivityComponentImpl implements the injectors of the listed screens over
 * that singleton component. Every fragment component it builds is a new FragmentComponentImpl over
 * the same singleton component. As a result, every activity and fragment component made from one
 * SingletonComponentImpl reads the same two values.
 */
package app.di

import androidx.fragment.app.Fragment
import app.address.edit.EditAddressActivityInjector
import app.addvoucher.AddVoucherActivityInjector
import app.editdata.EditDataActivityInjector
import app.hiddenstores.HiddenStoresActivityInjector
import app.hilt.activity.LegalActivityInjector
import app.invitefriends.InviteFriendsActivityInjector
import app.notificationsettings.NotificationSettingsActivityInjector
import app.paymentdetail.PaymentDetailActivityInjector
import app.privacyaction.PrivacyActionActivityInjector
import app.profile.ProfileActivityInjector
import app.settings.ui.SettingsActivityInjector
import app.storelogin.StoreLoginActivityInjector
import app.trackingconsent.TrackingConsentActivityInjector
import app.trackingconsent.TrackingConsentDetailActivityInjector
import app.voucherclaimed.VoucherClaimedActivityInjector
import app.voucherdetail.VoucherDetailActivityInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/** The object graph's singletons as the Hilt-style base screens read them. */
class SingletonComponentImpl(graph: ApplicationComponent) {
    @JvmField val authRepositoryProvider = graph.authRepository
    @JvmField val eventTrackingManagerProvider = graph.eventTrackingManager
}

/** The component of one screen: it injects each Hilt-style screen from the [singletonComponent]. */
class ActivityComponentImpl(@JvmField val singletonComponent: SingletonComponentImpl) :
    EditAddressActivityInjector, AddVoucherActivityInjector, EditDataActivityInjector, HiddenStoresActivityInjector, LegalActivityInjector, InviteFriendsActivityInjector, NotificationSettingsActivityInjector, PaymentDetailActivityInjector, PrivacyActionActivityInjector, ProfileActivityInjector, SettingsActivityInjector, StoreLoginActivityInjector, TrackingConsentActivityInjector, TrackingConsentDetailActivityInjector, VoucherClaimedActivityInjector, VoucherDetailActivityInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    /** Builds the component of each Hilt-style fragment the screen hosts. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // The fragment passed in is not kept. The builder returns itself, so any fragment gets the
        // same kind of component.
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

        // Each build makes a new FragmentComponentImpl, and only singletonComponent is shared
        // between them.
        override fun build(): FragmentComponent = FragmentComponentImpl(singletonComponent)
    }
}
