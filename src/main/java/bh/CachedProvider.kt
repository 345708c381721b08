package bh

import app.di.ApplicationComponent
import app.di.SwitchingProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Providers that build their object once. */
object CachedProvider {
    /** The provider of one object-graph field: builds it on first use, then hands out the same one. */
    fun create(component: ApplicationComponent, providerId: Int): Provider<Any> =
        DoubleCheck.provider(SwitchingProvider(component, providerId))
}
