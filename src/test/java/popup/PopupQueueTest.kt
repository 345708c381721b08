/*
 * Drives PopupManager through a small host activity and checks the order, timing and blocking of
 * popups. PopupHostActivity records the name of each popup the manager asks it to show. It builds
 * ConfirmPopup dialogs for the time-changed and verify-email popups, lets the state-changed popup
 * build its own dialog, and only records all other kinds. Tests queue popups with enqueue, ask for
 * them with showQueued or showNow, and press dialog buttons, which call back into the manager.
 * idle() runs the main looper, so dialogs appear and the next popup follows. Pausing and resuming
 * go through the Robolectric activity controller.
 */
package popup

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.obnedor.ui.ConfirmPopup
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.voucher.Voucher
import databinding.MainViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen that shows popups the way the main screen does (dialogs through ConfirmPopup) on the main view binding. */
class PopupHostActivity : AppCompatActivity(), PopupHost {
    /**
     * Names in the order the manager asked for them, plus "confirmed" when the state-changed
     * dialog's positive button runs.
     */
    val shown = mutableListOf<String>()
    lateinit var binding: MainViewBinding
    /**
     * Built during field initialisation, before onCreate, with this activity as its host.
     */
    val popupManager = PopupManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the Material views in the layout inflate
        // under a MaterialComponents theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        binding = MainViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        // After this call the tests expect the open dialog closed, currentPopup cleared and the
        // manager blocked.
        popupManager.pause(binding)
    }

    override fun showPopup(popup: MainPopup) {
        shown += popup.name
        // Only the dialog callbacks report a dismissal, so the queue waits on these three kinds
        // until a button is pressed.
        when (popup) {
            is CollectionTimeChangedPopup -> popup.dialog = ConfirmPopup(this).apply {
                title = "time"
                positiveText = "yes"
                // The positive button only reports the dismissal. The negative one confirms the
                // popup instead.
                positiveAction = { popupManager.onPopupDismissed() }
                negativeText = "cancel"
                negativeAction = { popup.confirm(this@PopupHostActivity) }
            }.show()
            is VerifyEmailPopup -> popup.dialog = ConfirmPopup(this).apply {
                title = "verified"
                positiveText = "ok"
                positiveAction = { popup.onVerified(this@PopupHostActivity) }
            }.show()
            is CollectionStateChangedPopup -> {
                popup.context = this
                popup.onPositiveClicked = { shown += "confirmed"; popup.confirm(this) }
                popup.onDismiss = { popupManager.onPopupDismissed() }
                popup.showDialog("Your order was cancelled", "Your voucher can be used again.")
            }
            else -> Unit
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class PopupQueueTest {
    /**
     * setup takes the activity through create, start and resume. The controller is kept so a test
     * can pause and resume it.
     */
    private val controller = Robolectric.buildActivity(PopupHostActivity::class.java).setup()
    private val host = controller.get()
    private val manager = host.popupManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles first so the dialog is showing before the click, and again afterwards so posted
     * dismissals and the next popup run. dialog!! fails the test if no dialog was built.
     */
    private fun click(popup: MainPopup, id: Int) {
        idle()
        popup.dialog!!.contentView.findViewById<Button>(id).performClick()
        idle()
    }

    @Test
    fun popupsShowOneAtATimeInTheOrderQueuedOnlyWhileTheHostCanShowThem() {
        val timeChanged = CollectionTimeChangedPopup(BriefOrder(orderId = "1"))
        val verify = VerifyEmailPopup(true)
        manager.enqueue(timeChanged)
        manager.enqueue(verify)
        manager.enqueue(FavoritesForSalePopup())

        manager.showQueued("suppressed", canShow = false)
        assertEquals(emptyList<String>(), host.shown)
        assertNull(manager.currentPopup)

        manager.showQueued("start", canShow = true)
        // A second request while a popup is current shows nothing new.
        manager.showQueued("again", canShow = true)
        assertEquals(listOf("CollectionTimeChangedPopup"), host.shown)
        assertSame(timeChanged, manager.currentPopup)

        // Cancel on the time-change dialog confirms it and the next popup follows.
        click(timeChanged, R.id.btnNegative)
        assertEquals(listOf("CollectionTimeChangedPopup", "VerifyEmailPopup"), host.shown)
        click(verify, R.id.btnPositive)
        // The verify-email dialog is gone, and the tooltip after it leaves no current popup.
        assertNull(manager.currentPopup)
        // A tooltip holds nothing: it shows and the queue is empty.
        assertEquals("FavoritesForSalePopup", host.shown.last())
        manager.showQueued("empty", canShow = true)
        // With the queue empty, the count stays at three.
        assertEquals(3, host.shown.size)
    }

    @Test
    fun aPopupOfAKindAlreadyWaitingTakesItsPlaceAndShowNowSkipsTheQueue() {
        manager.enqueue(VoucherPopup(listOf(Voucher(id = "old"))))
        manager.enqueue(VerifyEmailPopup(false))
        val newer = VoucherPopup(listOf(Voucher(id = "new"), "not a voucher"))
        manager.enqueue(newer)
        // The newer voucher popup keeps only Voucher entries, so "not a voucher" is dropped.
        assertEquals(listOf("new"), newer.vouchers.map { it.id })

        manager.showNow(NewManufacturerItemsPopup(), canShow = false)
        assertEquals(emptyList<String>(), host.shown)
        // showNow shows at once despite the waiting queue, but only when canShow is true.
        manager.showNow(NewManufacturerItemsPopup(), canShow = true)
        assertEquals(listOf("NewManufacturerItemsPopup"), host.shown)

        manager.showQueued("vouchers", canShow = true)
        assertEquals("VoucherPopup", host.shown.last())
        manager.showQueued("next", canShow = true)
        // The replacement took the old voucher popup's place ahead of VerifyEmailPopup.
        assertEquals(listOf("NewManufacturerItemsPopup", "VoucherPopup", "VerifyEmailPopup"), host.shown)
    }

    @Test
    fun aPauseClosesTheOpenDialogAndShowsItAgainWhenTheHostResumes() {
        val verify = VerifyEmailPopup(true)
        manager.enqueue(verify)
        manager.showQueued("start", canShow = true)
        idle()
        assertTrue(verify.dialog!!.isShowing)

        controller.pause()
        // While blocked, showQueued adds nothing, so the count stays at one.
        assertTrue(manager.isBlocked)
        assertNull(manager.currentPopup)
        manager.showQueued("while paused", canShow = true)
        assertEquals(1, host.shown.size)

        controller.resume()
        assertFalse(manager.isBlocked)
        // On resume the same popup object is shown a second time.
        assertEquals(listOf("VerifyEmailPopup", "VerifyEmailPopup"), host.shown)
        assertSame(verify, manager.currentPopup)

        // Hiding all closes the dialog without bringing up the next one.
        manager.enqueue(MultipleCollectionTimesChangedPopup())
        manager.hideAll(host.binding)
        assertNull(manager.currentPopup)
        assertEquals(2, host.shown.size)
        assertEquals(View.GONE, host.binding.tooltip.root().visibility)
    }

    @Test
    fun theStateChangedDialogTellsItsTextAndItsButtonLetsTheQueueGoOn() {
        val cancelled = CollectionStateChangedPopup(BriefOrder(orderId = "2"))
        manager.enqueue(cancelled)
        manager.enqueue(ManufacturerToolTipPopup())
        manager.showQueued("start", canShow = true)
        idle()
        val window = cancelled.dialog!!
        assertEquals("Your order was cancelled", window.contentView.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())

        click(cancelled, R.id.btnPositive)
        assertFalse(window.isShowing)
        // The tooltip comes before "confirmed", so the next popup is shown before the positive
        // callback records its entry.
        assertEquals(listOf("CollectionStateChangedPopup", "ManufacturerToolTipPopup", "confirmed"), host.shown)
    }

    @Test
    fun theOrderBannerNamesTheStoreForOneOrderAndCountsSeveral() {
        val binding = host.binding
        var taps = 0
        val one = OrderBannerPopup(listOf(Order(orderId = "1", storeName = "Corner Bakery")), PickupType.Bag)
        one.showBanner(binding, 0) { taps++ }
        assertEquals("Corner Bakery", binding.alertBanner.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.alertBanner.visibility)
        binding.alertBanner.performClick()
        assertEquals(1, taps)

        // The "x" entry is dropped, leaving two orders.
        val several = OrderBannerPopup(listOf(Order(orderId = "1"), Order(orderId = "2"), "x"), PickupType.Parcel)
        several.showBanner(binding, 1000) { taps += 10 }
        assertEquals(2, several.orders.size)
        assertEquals("You have 2 orders to collect", binding.alertBanner.binding.titleText.text.toString())
        assertEquals("Tap to see your orders", binding.alertBanner.binding.subtitleText.text.toString())
        binding.alertBanner.performClick()
        // 1 + 10 = 11 shows that the second banner's listener ran, not the first one's.
        assertEquals(11, taps)
    }

    @Test
    fun theVoucherSheetOpensAndCloses() {
        val binding = host.binding
        val popup = VoucherPopup(listOf(Voucher(id = "v")))
        binding.voucherPopup.container.visibility = View.GONE
        popup.expand(binding)
        assertEquals(View.VISIBLE, binding.voucherPopup.container.visibility)
        popup.collapse(binding)
        // GONE is checked only after the main looper has advanced one second, so the collapse may
        // finish later than its call.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, binding.voucherPopup.container.visibility)
    }
}
