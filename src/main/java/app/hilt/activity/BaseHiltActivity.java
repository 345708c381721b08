/*
 * Shared base for a group of screens, each choosing its role through an integer variant passed to
 * the constructor. The constructor registers a context-available listener tagged with a code
 * derived from the variant. injectIfNecessary uses the same variant to choose which concrete
 * activity type this instance is cast to, and which fields it fills from the singleton component.
 * The injected flag ties the two together: injection runs at most once per instance, however often
 * injectIfNecessary is called. The variant must match the concrete subclass, because every
 * injection branch casts this to one specific activity type.
 */
package app.hilt.activity;

import com.app.tgtg.activities.tabmepage.legal.LegalActivity;
import com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction.PrivacyActionActivity;
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentActivity;
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentDetailActivity;
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity;
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity;
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address.EditAddressActivity;
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity;
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsActivity;
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.VoucherClaimedActivity;
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity;
import com.app.tgtg.activities.tabmepage.storelogin.StoreLoginActivity;
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity;

import app.analytics.EventTrackingManager;

import app.di.ActivityComponentImpl;
import app.di.SingletonComponentImpl;

import app.session.AuthRepository;

import app.privacyaction.PrivacyActionActivityInjector;
import app.trackingconsent.TrackingConsentActivityInjector;
import app.trackingconsent.TrackingConsentDetailActivityInjector;
import app.settings.ui.SettingsActivityInjector;
import app.profile.ProfileActivityInjector;
import app.editdata.EditDataActivityInjector;
import app.address.edit.EditAddressActivityInjector;
import app.hiddenstores.HiddenStoresActivityInjector;
import app.notificationsettings.NotificationSettingsActivityInjector;
import app.paymentdetail.PaymentDetailActivityInjector;
import app.voucherclaimed.VoucherClaimedActivityInjector;
import app.addvoucher.AddVoucherActivityInjector;
import app.voucherdetail.VoucherDetailActivityInjector;
import app.storelogin.StoreLoginActivityInjector;
import app.invitefriends.InviteFriendsActivityInjector;

import appupdate.InAppUpdateActivity;

import app.listener.ContextAvailableListener;

/**
 * Abstract, so every instance is a subclass; injectIfNecessary works only when that subclass is
 * the type its variant's branch casts to.
 */
public abstract class BaseHiltActivity extends InAppUpdateActivity {
    // Selects which generated activity this shared base serves.
    public final int variant;
    /**
     * Set to true by the first injectIfNecessary call before any dependency is resolved, so later
     * calls return at once. If a cast or provider call then throws, the flag stays true and
     * injection is not retried.
     */
    public boolean injected;

    /**
     * Stores the variant first, because injectIfNecessary reads it, then registers one
     * context-available listener. The listener's code is variant plus three for variants 1 through
     * 15, and 3 for anything else. Example: variant 4 registers code 7, while variants 0, 16 and
     * -1 all fall to the default and register code 3. Every branch also resets injected to false.
     */
    public BaseHiltActivity(int variant) {
        this.variant = variant;
        // Cases differ only in the listener code, and each returns right after its single
        // registration, so no variant registers two listeners.
        switch (variant) {
            case 1:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 4));
                return;
            case 2:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 5));
                return;
            case 3:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 6));
                return;
            case 4:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 7));
                return;
            case 5:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 8));
                return;
            case 6:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 9));
                return;
            case 7:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 10));
                return;
            case 8:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 11));
                return;
            case 9:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 12));
                return;
            case 10:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 13));
                return;
            case 11:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 14));
                return;
            case 12:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 15));
                return;
            case 13:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 16));
                return;
            case 14:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 17));
                return;
            case 15:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 18));
                return;
            // Variant 0, which injectIfNecessary treats as its first activity type, lands here
            // along with any value above 15 or below 1, and shares code 3 with them.
            default:
                injected = false;
                addOnContextAvailableListener(new ContextAvailableListener(this, 3));
                return;
        }
    }

    /**
     * Fetches the generated component and casts it to the screen's injector interface, then to
     * ActivityComponentImpl. It copies provider results from that component's singletonComponent
     * into the concrete activity's public fields. Both casts assume the component is that
     * implementation; a mismatch throws ClassCastException.
     */
    @Override
    public final void injectIfNecessary() {
        // Variant values map to activity types as follows: 0 LegalActivity, 1
        // PrivacyActionActivity, 2 TrackingConsentActivity, 3 TrackingConsentDetailActivity, 4
        // SettingsActivity, 5 ProfileActivity, 6 EditDataActivity, 7 EditAddressActivity, 8
        // HiddenStoresActivity, 9 NotificationSettingsActivity, 10 PaymentDetailActivity, 11
        // VoucherClaimedActivity, 12 AddVoucherActivity, 13 VoucherDetailActivity, 14
        // StoreLoginActivity, and every other value InviteFriendsActivity.
        switch (variant) {
            case 0:
                // Setting the flag before the casts means a second call is a no-op even when this
                // first one fails partway.
                if (!injected) {
                    injected = true;
                    // The component's result is cast to this screen's injector interface first, so
                    // a component not built for the screen fails here, before any field is
                    // written.
                    LegalActivityInjector injector = (LegalActivityInjector) generatedComponent();
                    ((LegalActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                // Every case returns on its own, so no branch falls through into the next screen's
                // injection.
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    // Same pattern as the other single-dependency screens: only authRepository is
                    // filled, from authRepositoryProvider on the singleton component.
                    PrivacyActionActivityInjector injector = (PrivacyActionActivityInjector) generatedComponent();
                    ((PrivacyActionActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    TrackingConsentActivityInjector injector = (TrackingConsentActivityInjector) generatedComponent();
                    // Only the tracking consent screen receives two dependencies here, so the
                    // activity and singletonComponent are kept in locals and both providers are
                    // read from the same component.
                    TrackingConsentActivity activity = (TrackingConsentActivity) this;
                    SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) injector).singletonComponent;
                    activity.authRepository = (AuthRepository) singletonComponent.authRepositoryProvider.get();
                    // eventTrackingManager is assigned after authRepository, so if the first
                    // provider throws, this field stays unset while injected is already true.
                    activity.eventTrackingManager = (EventTrackingManager) singletonComponent.eventTrackingManagerProvider.get();
                }
                return;
            case 3:
                if (!injected) {
                    injected = true;
                    TrackingConsentDetailActivityInjector injector = (TrackingConsentDetailActivityInjector) generatedComponent();
                    ((TrackingConsentDetailActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 4:
                if (!injected) {
                    injected = true;
                    SettingsActivityInjector injector = (SettingsActivityInjector) generatedComponent();
                    ((SettingsActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 5:
                if (!injected) {
                    injected = true;
                    ProfileActivityInjector injector = (ProfileActivityInjector) generatedComponent();
                    ((ProfileActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 6:
                if (!injected) {
                    injected = true;
                    EditDataActivityInjector injector = (EditDataActivityInjector) generatedComponent();
                    ((EditDataActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 7:
                if (!injected) {
                    injected = true;
                    EditAddressActivityInjector injector = (EditAddressActivityInjector) generatedComponent();
                    ((EditAddressActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 8:
                if (!injected) {
                    injected = true;
                    HiddenStoresActivityInjector injector = (HiddenStoresActivityInjector) generatedComponent();
                    ((HiddenStoresActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 9:
                if (!injected) {
                    injected = true;
                    NotificationSettingsActivityInjector injector = (NotificationSettingsActivityInjector) generatedComponent();
                    ((NotificationSettingsActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 10:
                if (!injected) {
                    injected = true;
                    PaymentDetailActivityInjector injector = (PaymentDetailActivityInjector) generatedComponent();
                    ((PaymentDetailActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 11:
                if (!injected) {
                    injected = true;
                    VoucherClaimedActivityInjector injector = (VoucherClaimedActivityInjector) generatedComponent();
                    ((VoucherClaimedActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 12:
                if (!injected) {
                    injected = true;
                    AddVoucherActivityInjector injector = (AddVoucherActivityInjector) generatedComponent();
                    ((AddVoucherActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 13:
                if (!injected) {
                    injected = true;
                    VoucherDetailActivityInjector injector = (VoucherDetailActivityInjector) generatedComponent();
                    ((VoucherDetailActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            case 14:
                if (!injected) {
                    injected = true;
                    StoreLoginActivityInjector injector = (StoreLoginActivityInjector) generatedComponent();
                    ((StoreLoginActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
            // Covers variant 15, which the constructor registered with code 18, and any other
            // value outside 0 to 14; all of them are treated as InviteFriendsActivity.
            default:
                if (!injected) {
                    injected = true;
                    // If this instance is not an InviteFriendsActivity, the cast below throws
                    // ClassCastException, so a variant outside 0 to 14 is valid only for that
                    // screen.
                    InviteFriendsActivityInjector injector = (InviteFriendsActivityInjector) generatedComponent();
                    ((InviteFriendsActivity) this).authRepository =
                            (AuthRepository) ((ActivityComponentImpl) injector).singletonComponent.authRepositoryProvider.get();
                }
                return;
        }
    }
}
