package app.di

import app.hilt.fragment.WaitForThirdPartyDialogInjector
import app.tracking.TrackedFragmentInjector
import dagger.hilt.android.components.FragmentComponent

/** The component of one Hilt-style fragment: it injects the fragment from the [singletonComponent]. */
class FragmentComponentImpl(@JvmField val singletonComponent: SingletonComponentImpl) :
    TrackedFragmentInjector, WaitForThirdPartyDialogInjector, FragmentComponent
