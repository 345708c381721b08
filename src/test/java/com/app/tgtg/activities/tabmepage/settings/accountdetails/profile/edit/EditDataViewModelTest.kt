/*
 * Exercises EditDataViewModel over a TestGraph whose fake backend holds user 1001, reached through
 * an AppComponent built on that graph. Tests change the user repository's in-memory user, then
 * call saveChanges or fetchProfileData. They poll with graph.waitFor until the asynchronous work
 * lands, then read the backend's JSON or the view model's LiveData. Closing the backend mid-test
 * makes later calls fail, which is how the error and restore paths are reached.
 */
package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit

import address.AddressType
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import app.profile.RestoreUserAddresses
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonPrimitive
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditDataViewModelTest {
    private val graph = TestGraph()
    private val app = AppComponent(graph.support.graph)
    private val users = app.userRepository.get()

    /**
     * Each view model edits one address type, passed under the ADDRESS_TYPE key of its
     * SavedStateHandle.
     */
    private fun editing(type: AddressType) = EditDataViewModel(
        SavedStateHandle(mapOf("ADDRESS_TYPE" to type)), app.userRepository.get(), app.eventTrackingManager.get(), app.loginState.get()
    )

    @After fun stop() = graph.close()

    /**
     * Waits for both the completion callback and isLoading returning to false, so checks made
     * after it see the finished save.
     */
    private fun save(viewModel: EditDataViewModel) {
        var done = false
        viewModel.saveChanges { done = true }
        graph.waitFor { done && viewModel.isLoading.value == false }
    }

    @Test
    fun anEditedAddressIsSavedToTheBackendAndALoadBringsTheBackendsUser() {
        val work = editing(AddressType.WORK)
        // Without a work address the user's own country is offered.
        assertEquals("GB", work.defaultCountryIso)
        users.getUserData().userAddresses = listOf(UserAddress(AddressType.WORK, "DK"))
        save(work)
        // After a successful save nothing is left unsaved, so save is disabled.
        assertEquals(false, work.isSaveEnabled.value)
        val saved = graph.support.backend.users["1001"]!!["userAddresses"]!!.jsonArray.single().jsonObject
        assertEquals("WORK", saved["userAddressType"]!!.jsonPrimitive.content)
        // A fresh view model now finds the saved work address and offers its country; the home
        // type still falls back to the user's country.
        assertEquals("DK", editing(AddressType.WORK).defaultCountryIso)
        assertEquals("GB", editing(AddressType.HOME).defaultCountryIso)

        // Changes the name only at the backend, so the repository can pick it up only through the
        // fetch.
        graph.support.backend.users["1001"] = kotlinx.serialization.json.JsonObject(graph.support.backend.users["1001"]!! + ("name" to JsonPrimitive("Ana S.")))
        work.fetchProfileData()
        graph.waitFor { users.getUserData().name == "Ana S." }
    }

    @Test
    fun aSavedAddressIsReportedAndAFailedSaveGivesThePreviousAddressesBack() {
        val home = editing(AddressType.HOME)
        val before = listOf(UserAddress(AddressType.WORK, "DK"))
        users.getUserData().userAddresses = before + UserAddress(AddressType.HOME, "GB", city = "London")
        // RestoreUserAddresses carries the list to put back if the save fails; the last argument
        // is passed as it stands.
        home.saveChanges(RestoreUserAddresses(home, before, 0))
        graph.waitFor { home.addressResult.value.value != null }
        // The first save succeeds, so the backend holds both the work and the home address.
        assertEquals(2, graph.support.backend.users["1001"]!!["userAddresses"]!!.jsonArray.size)

        graph.support.backend.close()
        users.getUserData().userAddresses = emptyList()
        home.saveChanges(RestoreUserAddresses(home, before, 0))
        // With the backend closed the save fails, and the repository's addresses go back to the
        // before list instead of staying empty.
        graph.waitFor { users.getUserData().userAddresses == before }
        // The restore path leaves error unset.
        assertNull(home.error.value)
    }

    @Test
    fun withoutTheBackendTheErrorIsShownAndTheScreenStillGoesOn() {
        val home = editing(AddressType.HOME)
        graph.support.backend.close()
        save(home)
        assertNotNull(home.error.value)
        // Cleared so that the following wait passes only on a new error from the fetch.
        home.error.value = null
        home.fetchProfileData()
        graph.waitFor { home.error.value != null }
    }
}
