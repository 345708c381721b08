/*
 * Wires two fragment types into a Hilt fragment component, with an integer variant choosing which
 * concrete type injection targets. On attach it first builds a context wrapper around the host
 * context and then injects once. The component manager behind generatedComponent is created lazily
 * under a lock, and onGetLayoutInflater hands out inflaters bound to a Hilt wrapper. getContext
 * returns the wrapper in place of the raw host context, apart from the null case it documents.
 * Outside injectIfNecessary, variant 0 and the other values behave the same.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.tracking.TrackedFragment;
import app.tracking.TrackedFragmentInjector;

import app.analytics.EventTrackingManager;

import app.di.FragmentComponentImpl;

import app.obnedor.ui.WaitForThirdPartyDialog;

import pricing.BucketStore;

import app.drawable.FragmentContextFixKt;

/**
 * As a GeneratedComponentManager, the fragment answers generatedComponent by delegating to its
 * lazily built FragmentComponentManager.
 */
public abstract class BaseHiltFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    // Selects which generated fragment this shared base serves: 0, or any other value.
    public final int variant;
    /**
     * Monitor held only while generatedComponentManager is first created.
     */
    public final Object lock = new Object();
    /**
     * Volatile, so a manager built under the lock by one thread is seen fully constructed by
     * another thread's unlocked null check.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Guards injectIfNecessary so that repeated attach calls inject at most once.
     */
    public boolean injected;
    /**
     * Built once from the host context and never replaced, which is why onAttach(Activity) rejects
     * a later attach from a different activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the host context when the wrapper is built; when true, getContext keeps returning
     * the wrapper after the host context is gone.
     */
    public boolean disableGetContextFix;

    /**
     * injected starts false in every variant: cases 0 and 1 assign it, and the default keeps the
     * field's initial false.
     */
    public BaseHiltFragment(int variant) {
        this.variant = variant;
        switch (variant) {
            case 0:
                injected = false;
                break;
            case 1:
                injected = false;
                break;
            default:
                break;
        }
    }

    /**
     * Returns null only while the host context is gone and disableGetContextFix is false. Otherwise
     * it returns the Hilt wrapper, building it first if needed.
     */
    @Override
    public final Context getContext() {
        switch (variant) {
            case 0: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                // Building the wrapper here lets getContext succeed when called before onAttach,
                // as long as the host context already exists.
                initializeComponentContext();
                return componentContext;
            }
            default: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                initializeComponentContext();
                return componentContext;
            }
        }
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the manager exists, and the
     * second test under the lock stops two racing threads from each building one. All three
     * branches build the same FragmentComponentManager for this fragment.
     */
    private FragmentComponentManager createComponentManager() {
        if (generatedComponentManager == null) {
            synchronized (lock) {
                if (generatedComponentManager == null) {
                    switch (variant) {
                        case 0:
                            generatedComponentManager = new FragmentComponentManager(this);
                            break;
                        case 1:
                            generatedComponentManager = new FragmentComponentManager(this);
                            break;
                        default:
                            generatedComponentManager = new FragmentComponentManager(this);
                            break;
                    }
                }
            }
        }
        return generatedComponentManager;
    }

    /**
     * Hands this fragment and the framework's default factory to BucketStore.getFragmentFactory
     * and returns whatever factory it produces, in both variants.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return BucketStore.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return BucketStore.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Creates the component manager on the first call and returns its component; injectIfNecessary
     * casts this result to the fragment's injector interface.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return getGeneratedComponentManager().generatedComponent();
            default:
                return getGeneratedComponentManager().generatedComponent();
        }
    }

    /**
     * Variant 0 repeats the double-checked creation inline, while other variants call
     * createComponentManager. Either way, a single manager ends up stored in
     * generatedComponentManager and is returned on every later call.
     */
    public final FragmentComponentManager getGeneratedComponentManager() {
        switch (variant) {
            case 0: {
                if (generatedComponentManager == null) {
                    synchronized (lock) {
                        if (generatedComponentManager == null) {
                            switch (variant) {
                                case 0:
                                    generatedComponentManager = new FragmentComponentManager(this);
                                    break;
                                case 1:
                                    generatedComponentManager = new FragmentComponentManager(this);
                                    break;
                                default:
                                    generatedComponentManager = new FragmentComponentManager(this);
                                    break;
                            }
                        }
                    }
                }
                return generatedComponentManager;
            }
            default:
                return createComponentManager();
        }
    }

    /**
     * super.onAttach runs first, so super.getContext already returns the host context when
     * initializeComponentContext reads it. Injection comes last and calls generatedComponent.
     */
    @Override
    public final void onAttach(Context context) {
        switch (variant) {
            case 0:
                super.onAttach(context);
                initializeComponentContext();
                injectIfNecessary();
                return;
            default:
                super.onAttach(context);
                initializeComponentContext();
                injectIfNecessary();
                return;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0: {
                super.onAttach(activity);
                // The wrapper is never rebuilt, so a fragment re-attached to a new activity would
                // keep a wrapper around the old one. checkState throws IllegalStateException with
                // this message in that case. On the first attach componentContext is still null,
                // and the check passes.
                Preconditions.checkState(
                        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initializeComponentContext();
                injectIfNecessary();
                return;
            }
            default: {
                super.onAttach(activity);
                Preconditions.checkState(
                        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initializeComponentContext();
                injectIfNecessary();
                return;
            }
        }
    }

    /**
     * Wraps the inflater's own context in a Hilt wrapper tied to this fragment and clones the
     * inflater onto it, so views inflated through it get that wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {
            case 0: {
                LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            }
            default: {
                LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            }
        }
    }

    /**
     * Runs its body only while componentContext is null, so the wrapper and disableGetContextFix
     * are fixed at the first call. Both read super.getContext, the raw host context, not the
     * overridden getContext that returns the wrapper.
     */
    public final void initializeComponentContext() {
        switch (variant) {
            case 0:
                if (componentContext == null) {
                    Context superContext = super.getContext();
                    componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superContext, this);
                    disableGetContextFix = FragmentContextFixKt.isGetContextFixDisabled(super.getContext());
                }
                return;
            default:
                if (componentContext == null) {
                    Context superContext = super.getContext();
                    componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superContext, this);
                    disableGetContextFix = FragmentContextFixKt.isGetContextFixDisabled(super.getContext());
                }
                return;
        }
    }

    /**
     * Injects this fragment's dependencies the first time it is attached.
     */
    public final void injectIfNecessary() {
        // Variant 0 targets WaitForThirdPartyDialog and any other value targets TrackedFragment.
        // Each branch casts this to that type, so a mismatched variant throws ClassCastException.
        switch (variant) {
            case 0:
                if (!injected) {
                    injected = true;
                    // Nothing to inject here; only the component and fragment types are checked.
                    WaitForThirdPartyDialogInjector injector = (WaitForThirdPartyDialogInjector) generatedComponent();
                    WaitForThirdPartyDialog dialog = (WaitForThirdPartyDialog) this;
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    // The field is written through casts to FragmentComponentImpl and
                    // TrackedFragment, so both the component and this fragment must be of those
                    // types.
                    TrackedFragmentInjector injector = (TrackedFragmentInjector) generatedComponent();
                    ((TrackedFragment) this).eventTrackingManager =
                            (EventTrackingManager) ((FragmentComponentImpl) injector).singletonComponent.eventTrackingManagerProvider.get();
                }
                return;
        }
    }
}
