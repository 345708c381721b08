/*
 * Runs the whole app from its launcher intent with no signed-in account. The journey goes through
 * splash, login, email entry, code entry, main, discover, the item screen and checkout, and ends
 * when an unpaid payment shows `PaymentErrorDialog`. Each screen after the first is built from the
 * intent that the previous one started, and `support.waitFor` covers every asynchronous step.
 */
package com.app.tgtg

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import api.ApiTestSupport
import app.session.AppPreferences
import checkout.CheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.main.MainActivity
import discover.DiscoverFragment
import discover.DiscoverSectionsAdapter
import app.obnedor.ui.PaymentErrorDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.StandInKeyStore

/** The whole app from its launcher, with no account yet: sign in, open an item from discover and reserve it. */
@RunWith(RobolectricTestRunner::class)
class LauncherJourneyTest {
    private val support = ApiTestSupport()

    @Before fun provide() = StandInKeyStore.install()

    @After fun stop() = support.close()

    /** The [screen] that [from] started, set up as the system would. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        support.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Measures and lays out the list at a fixed 1080×1920 size so that view holders exist for the
     * positions looked up below.
     */
    private fun RecyclerView.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    @Test
    fun signInOpenAnItemFromDiscoverAndReserveItTheUnpaidAnswerShowsThePaymentError() {
        // The package manager's launch intent opens `SplashActivity` as the home screen would.
        val launcher = support.context.packageManager.getLaunchIntentForPackage(support.context.packageName)!!
        val login = next(Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get(), LoginActivity::class.java)
        login.findViewById<Button>(R.id.emailButton).performClick()
        val email = next(login, EmailAccessActivity::class.java)
        email.binding.emailInput.setText("ana@example.com")
        email.binding.continueButton.performClick()
        val code = next(email, EmailCodeAccessActivity::class.java)
        // `pinFor` gives the code the backend issued for this address. The done action submits it
        // the way the keyboard's action key does.
        code.binding.codeInput.setText(support.pinFor("ana@example.com"))
        code.binding.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val main = next(code, MainActivity::class.java)

        // The location is the signed-in user's (the location picker's own test sets it through the screen).
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)

        // Choosing the discover tab on the bottom navigation switches the navigator's current
        // fragment to `DiscoverFragment`.
        main.binding!!.bottomNavigationBar.selectedItemId = R.id.item_discover
        val discover = main.navigator.currentFragment() as DiscoverFragment
        // Waits for more than two rows, because the row at position 2 is the carousel used next.
        support.waitFor { discover.adapter.rows.size > 2 }
        val nearby = discover.list.laidOut().findViewHolderForAdapterPosition(2) as DiscoverSectionsAdapter.CarouselHolder
        // Clicking the carousel's first item starts the item screen from the main activity.
        nearby.items.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val item = next(main, ItemViewActivity::class.java)

        support.waitFor { item.viewModel.item.value != null }
        item.binding.btnPositive.performClick()
        support.waitFor { item.supportFragmentManager.findFragmentByTag("CHECKOUT")?.view != null }
        val sheet = item.supportFragmentManager.findFragmentByTag("CHECKOUT") as CheckoutFragment
        sheet.requireView().findViewById<Button>(R.id.btnReserve).performClick()
        // The payment methods must load before the first radio button can be picked. Pay is then
        // pressed without the order being marked paid, which leads to the payment error dialog.
        support.waitFor { sheet.viewModel.paymentMethods.value != null }
        sheet.requireView().findViewById<RadioGroup>(R.id.paymentMethods).getChildAt(0).performClick()
        sheet.requireView().findViewById<Button>(R.id.btnPay).performClick()
        support.waitFor { item.supportFragmentManager.findFragmentByTag("error_view") is PaymentErrorDialog }
    }
}
