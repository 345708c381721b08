/*
 * Checks that activities and fragments built on BaseActivity and BaseFragment get their view
 * models through the app's factory. An activity's intent extras must reach the view model's saved
 * state. A fragment must share the activity-scoped models and own its others. A model the graph
 * does not build must still come from the fragment's default factory. VoucherScreen and
 * VoucherPart declare the same model types under different scopes so the tests can compare
 * instances.
 */
package app.di

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import b9.BaseFragment
import charity.BaseActivity
import com.app.tgtg.activities.storeview.StoreViewModel
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Asks for both models with the plain viewModels delegate, so both are scoped to the activity.
 */
class VoucherScreen : BaseActivity(0) {
    val vouchers: VoucherDetailViewModel by viewModels()
    val store: StoreViewModel by viewModels()
}

/**
 * activityViewModels gives vouchers the activity's instance; store and own are scoped to the
 * fragment.
 */
class VoucherPart : BaseFragment() {
    val vouchers: VoucherDetailViewModel by activityViewModels()
    val store: StoreViewModel by viewModels()
    val own: PlainViewModel by viewModels()
}

class PlainViewModel : ViewModel()

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    @Test
    fun aScreenGetsItsViewModelOverTheAppsRepositoriesWithItsExtrasAsSavedState() {
        // from_deeplink goes in as an intent extra and must be read back through
        // StoreViewModel.isFromDeeplink.
        val intent = Intent(graph.context, VoucherScreen::class.java).putExtra("from_deeplink", true)
        val screen = Robolectric.buildActivity(VoucherScreen::class.java, intent).setup().get()
        screen.vouchers.fetchVoucherDetails("v-101")
        // fetchVoucherDetails loads asynchronously, so the test waits until voucher is set.
        graph.waitFor { screen.vouchers.voucher.value != null }
        assertEquals("Welcome meal", screen.vouchers.voucher.value!!.name)
        assertTrue(screen.store.isFromDeeplink())
    }

    @Test
    fun aFragmentSharesItsActivitysViewModelAndOwnsItsOthers() {
        val screen = Robolectric.buildActivity(VoucherScreen::class.java).setup().get()
        // The fragment's arguments take the place of the intent extras, here with from_deeplink
        // false.
        val part = VoucherPart().apply { arguments = Bundle().apply { putBoolean("from_deeplink", false) } }
        screen.supportFragmentManager.beginTransaction().add(part, null).commitNow()
        assertSame(screen.vouchers, part.vouchers)
        // The store is the same class in both, but the fragment's is a separate instance from the
        // activity's.
        assertNotSame(screen.store, part.store)
        assertFalse(part.store.isFromDeeplink())
        // A view model the graph does not build comes from the fragment's own default factory.
        assertTrue(part.own is PlainViewModel)
    }
}
