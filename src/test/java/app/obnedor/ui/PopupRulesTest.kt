/*
 * Robolectric tests for the pieces popups are built from: click listeners that run an action
 * picked by an index and then close a window or dialog, the server picker's switch action, a
 * payment icon view and an error click handler. Each test runs in a real AppCompatActivity and
 * shows throwaway PopupWindows anchored to its content view. The tests then assert on recorded
 * calls and on isShowing. The server tests write SessionState.server, which is global, before
 * firing ServerChangeAction. They idle the main looper so the confirmation popup is shown and can
 * be read back through the application's shadow.
 */
package app.obnedor.ui

import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.SessionState
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.state.ClickTargetP
import app.state.ErrorState
import app.state.GenericError

/** The small listeners and views the popups are built from. */
@RunWith(RobolectricTestRunner::class)
class PopupRulesTest {
    /**
     * The AppCompat theme is set before setup() because AppCompatActivity needs a Theme.AppCompat
     * descendant once it is created; setup() then drives the activity to resumed.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
    /**
     * The anchor is the activity's content view, so it is attached to a window and can serve as
     * the parent for showAtLocation.
     */
    private val anchor = View(activity).also { activity.setContentView(it) }

    /**
     * Each call makes a new 10 by 10 window already showing, so a test can check that exactly that
     * window was dismissed.
     */
    private fun shownWindow() = PopupWindow(View(activity), 10, 10).also { it.showAtLocation(anchor, 0, 0, 0) }

    @Test
    fun aPopupClickRunsItsActionThenClosesEvenWithoutAnAction() {
        val calls = mutableListOf<String>()
        val popup = ConfirmPopup(activity).apply { positiveAction = { calls += "positive" } }
        val window = shownWindow()
        // Index 0 runs the popup's positiveAction and then dismisses the window.
        PopupClickListener(popup, window, 0).accept(anchor)
        assertEquals(listOf("positive"), calls)
        assertFalse(window.isShowing)

        val second = shownWindow()
        // With index 1 no action runs, since the call list still holds one entry, yet the window
        // is still dismissed.
        PopupClickListener(popup, second, 1).accept(anchor)
        assertEquals(listOf("positive"), calls)
        assertFalse(second.isShowing)
    }

    @Test
    fun aDismissClickClosesTheDialogAndRunsTheActionOfItsType() {
        val calls = mutableListOf<String>()
        val dialog = ActionDialog(activity, { calls += "first" }, { calls += "second" })
        dialog.show()
        DismissClickListener(dialog, 0).onClick(anchor)
        assertFalse(dialog.isShowing)
        // The dialog is already closed here; a type of 5 runs the second action, which the final
        // list records after "first".
        DismissClickListener(dialog, 5).onClick(anchor)
        assertEquals(listOf("first", "second"), calls)
    }

    @Test
    fun switchingServersAsksFirstNamingBothAndOtherActionsOnlyClose() {
        val picker = ServerPickerPopup(activity, anchor)
        picker.servers = listOf(Server(name = "Local"), Server(name = "Staging", production = false))
        picker.serverGroup = android.widget.RadioGroup(activity)
        // populateServerList builds one radio button per server; the test treats id 1 as the
        // second entry, Staging, as the confirmation text shows.
        ServerPickerPopup.populateServerList(picker)
        picker.serverGroup!!.check(1)
        // The "from" name in the confirmation is read from this current server when the action
        // runs, not when the list was built.
        SessionState.server = Server(name = "Local")

        // Index 0 does not switch straight away; it opens a confirmation popup naming the current
        // and the checked server.
        ServerChangeAction(picker, 0).accept(null)
        // Idling runs the pending main-looper work so the confirmation is showing before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = shadowOf(activity.application).latestPopupWindow!!
        assertEquals("Are you sure?", confirm.contentView.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("You are changing from Local to Staging",
            confirm.contentView.findViewById<TextView>(R.id.tvDescription).text.toString())

        picker.popupWindow = shownWindow()
        // Index 1 only dismisses the picker's own window.
        ServerChangeAction(picker, 1).accept(null)
        assertFalse(picker.popupWindow!!.isShowing)
    }

    @Test
    fun confirmingWhenNoServerMatchedTheCurrentOneKeepsItAndCloses() {
        val picker = ServerPickerPopup(activity, anchor)
        // The only listed server differs from the current one, so no radio button matches the
        // current server.
        picker.servers = listOf(Server(name = "Staging", domain = "staging.example"))
        picker.serverGroup = android.widget.RadioGroup(activity)
        SessionState.server = Server(name = "Local")
        ServerPickerPopup.populateServerList(picker)
        picker.popupWindow = shownWindow()

        ServerChangeAction(picker, 0).accept(null)
        shadowOf(Looper.getMainLooper()).idle()
        // Pressing the confirmation's positive button with nothing matched leaves
        // SessionState.server as Local and still closes the picker.
        shadowOf(activity.application).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("Local", SessionState.server!!.name)
        assertFalse(picker.popupWindow!!.isShowing)
    }

    @Test
    fun aPaymentOptionIconTakesAResourceAndIgnoresANullAddress() {
        val fromResource = PaymentOptionIconView(activity, R.drawable.radio_button_background)
        // The shadow's createdFromResId shows the image was loaded from the given drawable
        // resource.
        assertEquals(R.drawable.radio_button_background, shadowOf(fromResource.icon.drawable).createdFromResId)
        assertTrue(fromResource.icon.parent === fromResource)
        // The cast selects the String overload; a null address leaves the image without a
        // drawable.
        assertNull(PaymentOptionIconView(activity, null as String?).icon.drawable)
    }

    @Test
    fun aClickRunsTheTargetsActionWhenTheTargetIsOfTheKindTheHandlerExpects() {
        val calls = mutableListOf<String>()
        // The index tells the handler which target type to expect: 0 for ClickTargetP, 3 for
        // ErrorState, 9 for GenericError, and each click runs that target's lambda.
        ErrorActionClickHandler(ClickTargetP { calls.add("p") }, 0)(anchor)
        ErrorActionClickHandler(ErrorState { calls.add("retry") }, 3)(anchor)
        ErrorActionClickHandler(GenericError { calls.add("generic") }, 9)(anchor)
        assertEquals(listOf("p", "retry", "generic"), calls)
        // A GenericError with index 0 is cast to the wrong type and throws ClassCastException, so
        // index and target type must agree.
        assertThrows(ClassCastException::class.java) { ErrorActionClickHandler(GenericError { }, 0)(anchor) }
    }
}
