package com.app.tgtg.activities.main

import android.os.Looper
import api.ApiTestSupport
import app.di.AppComponent
import app.di.ViewModelFactory
import app.util2.MapDestination
import com.app.tgtg.R
import discover.DiscoverFragment
import favorites.FavoritesFragment
import android.content.Intent
import more.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = ApiTestSupport()

    /** Builds the main screen's view model as ViewModelSwitchProvider does (id 28). */
    @Before fun provide() {
        ViewModelFactory.providers = { c, vm, id ->
            Provider {
                when (id) {
                    28 -> MainActivityViewModel(c.loginState.get(), c.userRepository.get(), c.voucherRepository.get(), c.locationSettingsChecker.get(), c.orderRepository.get(), AppComponent.provideNotificationManager(c), vm.experimentManager(), c.eventTrackingManager.get(), c.pickupRepository.get(), c.favouriteWidgetRepository.get())
                    else -> throw AssertionError(id)
                }
            }
        }
        app.signIn()
    }

    @After fun stop() = app.close()

    private fun open(destination: MapDestination) = Robolectric.buildActivity(
        MainActivity::class.java, Intent(app.context, MainActivity::class.java).putExtra("DESTINATION", destination),
    ).setup()

    @Test
    fun theBottomTabsSwitchFragmentsAReselectedTabDoesNothingAndTheTabSurvivesRecreation() {
        val controller = open(MapDestination.DISCOVER)
        val screen = controller.get()
        val bar = screen.binding!!.bottomNavigationBar
        assertTrue(screen.navigator.currentFragment() is DiscoverFragment)

        bar.selectedItemId = R.id.item_favourites
        shadowOf(Looper.getMainLooper()).idle()
        val favourites = screen.navigator.currentFragment()
        assertTrue(favourites is FavoritesFragment)

        bar.selectedItemId = R.id.item_favourites
        assertSame(favourites, screen.navigator.currentFragment())

        bar.selectedItemId = R.id.item_more
        val recreated = controller.recreate().get()
        assertTrue(recreated.navigator.currentFragment() is MoreFragment)
        assertEquals(R.id.item_more, recreated.binding!!.bottomNavigationBar.selectedItemId)
    }
}
