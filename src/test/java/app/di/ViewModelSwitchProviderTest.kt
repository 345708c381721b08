/*
 * Walks every class name in ViewModelFactory.ids, asks a BaseActivity for that view model, and
 * checks that the object built is of exactly that class.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import charity.BaseActivity
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.keystore.StandInKeyStore

class AnyScreen : BaseActivity(0)

@RunWith(RobolectricTestRunner::class)
class ViewModelSwitchProviderTest {
    private val graph = TestGraph()

    @After fun close() = graph.close()

    @Test
    fun eachViewModelAScreenAsksForIsBuiltByItsIdInTheSwitch() {
        // Installed before the activity and any of its view models are built.
        StandInKeyStore.install()
        val screen = Robolectric.buildActivity(AnyScreen::class.java).setup().get()
        for (name in ViewModelFactory.ids.keys) {
            @Suppress("UNCHECKED_CAST")
            val model = ViewModelProvider(screen)[Class.forName(name) as Class<ViewModel>]
            // Comparing exact class names rejects a subclass or a different model returned for the
            // id.
            assertEquals(name, model.javaClass.name)
        }
    }
}
