/*
 * Runs EditAddressActivity, and the profile screen that opens it, against a TestGraph whose fake
 * backend stores user 1001's addresses as JSON. Each test first writes the starting addresses
 * through userRepository.updateUser so the backend and the screen agree. It then opens the screen
 * and waits until its adapter exists, which the helper takes as the sign that the loaded user has
 * arrived. Edits are typed into each InputFieldView's inner EditText, and the results of save or
 * delete are read back from the backend once the screen finishes. Removing the backend's address
 * list before a save means any list found afterwards was written by that save.
 */
package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit.address

import address.AddressType
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity
import com.app.tgtg.customview.InputFieldView
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditAddressActivityTest {
    private val graph = TestGraph()
    private val backendUsers = graph.support.backend.users

    @After fun stop() = graph.close()

    /** The edit screen for [type], once the user it loads on start has arrived. */
    private fun open(type: AddressType): EditAddressActivity {
        val screen = Robolectric.buildActivity(
            EditAddressActivity::class.java,
            Intent(graph.context, EditAddressActivity::class.java).putExtra("ADDRESS_TYPE", type),
        ).setup().get()
        // The adapter is the country popup used later; it being set is taken as the sign that the
        // user has loaded.
        graph.waitFor { screen.adapter != null }
        return screen
    }

    /**
     * Sets the text of the field's inner etInput EditText, so the listeners attached to that
     * EditText run.
     */
    private fun InputFieldView.type(text: String) = findViewById<EditText>(R.id.etInput).setText(text)

    /** The backend's copy of the user's addresses, dropped before a save so the save is what brings them back. */
    private fun backendAddresses() = backendUsers["1001"]!!["userAddresses"]?.jsonArray?.map { it.jsonObject }
    /**
     * Swaps the whole JsonObject for a copy without the key, since the map entry is replaced
     * rather than edited.
     */
    private fun dropBackendAddresses() { backendUsers["1001"] = JsonObject(backendUsers["1001"]!! - "userAddresses") }

    @Test
    fun theHomeFieldsAreFilledAnEditShowsSaveTheCountryIsPickedAndSaveAndDeleteSendTheEditedAddresses() {
        val user = graph.userRepository.getUserData()
        user.userAddresses = listOf(UserAddress(AddressType.HOME, "DK", "1 Main St", null, null, "2100", "Copenhagen"))
        // getOrThrow makes the test fail at once if the seeding update does not succeed.
        runBlocking { graph.userRepository.updateUser(user).getOrThrow() }

        val screen = open(AddressType.HOME)
        val binding = screen.binding
        assertEquals("Home address", binding.editAddressToolbar.tvTitle.text)
        assertEquals("1 Main St", binding.inputFieldAddress.text)
        assertEquals("2100", binding.inputFieldPostalCode.text)
        assertEquals("Copenhagen", binding.inputFieldCity.text)
        assertEquals("Denmark", binding.countryField.text)
        // Nothing has been edited yet, so the save action is hidden.
        assertEquals(View.GONE, binding.editAddressToolbar.ibAction.visibility)

        // An edit shows save; typing the stored value back hides it.
        binding.inputFieldCity.type("Aarhus")
        assertEquals(View.VISIBLE, binding.editAddressToolbar.ibAction.visibility)
        binding.inputFieldCity.type("Copenhagen")
        // The save action follows whether the fields differ from the stored address, not whether
        // anything was typed.
        assertEquals(View.GONE, binding.editAddressToolbar.ibAction.visibility)

        // The country popup lists the app settings' countries by name; a pick fills the field.
        binding.countryField.performClick()
        val popup = screen.adapter!!
        assertEquals(true, popup.isShowing)
        val list = popup.contentView.findViewById<ListView>(R.id.countryList)
        // Position 2 in the popup's list is the third country in the app settings' list.
        assertEquals("United States", list.adapter.getItem(2))
        list.performItemClick(null, 2, 0)
        assertEquals("United States", binding.countryField.text)
        // The screen keeps the picked country's code apart from the name it shows.
        assertEquals("US", screen.countryCode)
        assertEquals(false, popup.isShowing)
        assertEquals(View.VISIBLE, binding.editAddressToolbar.ibAction.visibility)

        // Save sends the edited address, country included.
        binding.inputFieldCity.type("Aarhus")
        dropBackendAddresses()
        binding.editAddressToolbar.ibAction.performClick()
        // A successful save closes the screen, so finishing marks the save as done.
        graph.waitFor { screen.isFinishing }
        val saved = backendAddresses()!!.single()
        assertEquals("Aarhus", saved["city"]!!.jsonPrimitive.content)
        // The saved country is the code just picked, not the one stored before.
        assertEquals("US", saved["country"]!!.jsonPrimitive.content)

        val work = open(AddressType.WORK)
        assertEquals("Work address", work.binding.editAddressToolbar.tvTitle.text)
        // The user has no work address, so its fields start empty.
        assertEquals("", work.binding.inputFieldAddress.text)
        // Without a work address the user's own country is offered.
        assertEquals("United Kingdom", work.binding.countryField.text)

        // Delete asks first; confirmed, the user goes back without the home address.
        val home = open(AddressType.HOME)
        home.binding.btnDeleteAddress.performClick()
        // Runs pending main-looper work so the confirmation popup is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(graph.context as Application).latestPopupWindow.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        graph.waitFor { home.isFinishing }
        // The backend list ends empty, because the home address was its only entry.
        assertEquals(0, backendAddresses()!!.size)
    }

    @Test
    fun anAddressTappedOnTheProfileOpensItsEditScreenAndItsSaveReachesTheBackend() {
        val user = graph.userRepository.getUserData()
        user.userAddresses = listOf(UserAddress(AddressType.WORK, "GB", "2 Mill Road", null, null, "CB1 2AB", "Cambridge"))
        runBlocking { graph.userRepository.updateUser(user).getOrThrow() }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val rows = profile.findViewById<LinearLayout>(R.id.meList)
        // Waits for four rows; the fourth shows the work address as its street, postal code and
        // city joined with commas.
        graph.waitFor { rows.childCount == 4 }
        assertEquals("2 Mill Road, CB1 2AB, Cambridge", (rows.getChildAt(3) as TextView).text.toString())

        rows.getChildAt(3).performClick()
        // The edit screen is built from the intent the profile row started, so it carries that
        // row's address type.
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        graph.waitFor { edit.adapter != null }
        assertEquals("Work address", edit.binding.editAddressToolbar.tvTitle.text)
        edit.binding.inputFieldCity.type("Ely")
        edit.binding.editAddressToolbar.ibAction.performClick()
        graph.waitFor { edit.isFinishing }
        // The backend now holds just the work address, with the new city.
        assertEquals("Ely", backendAddresses()!!.single()["city"]!!.jsonPrimitive.content)
    }
}
