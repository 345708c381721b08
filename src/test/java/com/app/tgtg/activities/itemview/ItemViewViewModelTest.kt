/*
 * Builds the item view model straight from the graph's AppComponent, with its item id passed in a
 * SavedStateHandle, and checks what loading gives. loaded() starts the load and waits until either
 * the item or an error is set. The tests then read the item's fields, the error type and the rules
 * the model derives from the item and from app settings.
 */
package com.app.tgtg.activities.itemview

import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import app.session.AppPreferences
import app.util2.AppConfigKey
import app.util2.ExperimentManager
import charity.CharityRepository
import com.app.tgtg.model.remote.item.response.ItemType
import com.app.tgtg.model.remote.item.response.PackagingOptions
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ItemViewViewModelTest {
    private val graph = TestGraph()
    /**
     * The component is built over the graph's support graph, so every repository the model gets
     * talks to the same test backend.
     */
    private val app = AppComponent(graph.support.graph)

    private fun viewing(itemId: String?) = ItemViewViewModel(
        app.discoverRepository.get(), app.userRepository.get(), app.eventTrackingManager.get(), SavedStateHandle(mapOf("item_id" to itemId)),
        app.locationSettingsChecker.get(), app.impressionTracker.get(), app.impressionHelper.get(), app.favouriteWidgetRepository.get(),
        CharityRepository(graph.context), ExperimentManager(),
    )

    /** The view model once its item, or its error, has come. */
    private fun loaded(itemId: String?) = viewing(itemId).apply {
        loadItemData()
        // One of the two always ends the wait: the item on success, the error on any failure.
        graph.waitFor { item.value != null || error.value != null }
    }

    @Before fun pickCopenhagen() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
    }

    @After fun stop() = graph.close()

    @Test
    fun theItemIsLoadedWithItsPackagingAndAttachment() {
        val view = loaded("701")
        val item = view.item.value!!
        assertEquals("Pastry surprise bag", item.information.name)
        assertEquals(PackagingOptions.MUST_BRING_PACKAGING, item.information.packagingOption)
        assertEquals("701.pdf", view.getAttachmentFileName())
        assertFalse(view.isReservationBlocked())
        // loaded() builds a new view model each time, so 712 is checked apart from the 701 model
        // above.
        assertEquals(ItemType.MANUFACTURER, loaded("712").item.value!!.itemType)
    }

    @Test
    fun aMissingOrUnknownItemGivesAnError() {
        val unknown = loaded("799")
        // An unknown id reaches the backend and comes back as an HTTP error with code 404, leaving
        // the item unset.
        assertEquals(404, (unknown.error.value as HttpException).code())
        assertNull(unknown.item.value)
        val none = loaded(null)
        // A null id is marked invalid and still sets an error, so loaded() returns for it as well.
        assertEquals(true, none.invalidId.value)
        assertNotNull(none.error.value)
    }

    @Test
    fun reservationBlockAttachmentNameAndModularViewRules() {
        val blocked = loaded("703")
        // This item has dynamic price info, which is what blocks its reservations.
        assertNotNull(blocked.item.value!!.information.dynamicPriceInfo)
        assertTrue(blocked.isReservationBlocked())
        // Without an attachment the file gets the generic name.
        assertEquals("DocumentAttachment", blocked.getAttachmentFileName())
        assertFalse(blocked.isModularItemView)
        // The same model changes its answer after each settings write, so isModularItemView is
        // read from the app settings on every access and is true only for the "Modular_Item"
        // value.
        AppPreferences.appsettings.edit().putString(AppConfigKey.APP_TRK_MNU_MODULAR_ITEM_VIEW.key, "Modular_Item").apply()
        assertTrue(blocked.isModularItemView)
        AppPreferences.appsettings.edit().putString(AppConfigKey.APP_TRK_MNU_MODULAR_ITEM_VIEW.key, "classic").apply()
        assertFalse(blocked.isModularItemView)
    }
}
