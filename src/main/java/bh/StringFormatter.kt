package bh

import app.di.ApplicationComponent
import app.di.SwitchingProvider
import dagger.internal.DoubleCheck
import mm.a_2

/** The app's own merged helpers. */
object StringFormatter {
    /** The provider of one object-graph field: builds it on first use, then hands out the same one. */
    fun create(component: ApplicationComponent, providerId: Int): a_2<Any> =
        DoubleCheck.provider(SwitchingProvider(component, providerId))
}
