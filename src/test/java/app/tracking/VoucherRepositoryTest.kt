/*
 * Tests `VoucherRepository` from the graph of `ApiTestSupport`: listing vouchers, reading details,
 * computing store filters and adding vouchers by code. Every test starts signed in, because the
 * field initializer calls `signIn` before taking the repository, and `stop` closes the support
 * afterwards. Most methods return a Result. `getVoucherDetails` returns its value directly and
 * surfaces backend errors as `HttpException`.
 */
package app.tracking

import api.ApiTestSupport
import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class VoucherRepositoryTest {
    private val support = ApiTestSupport()
    /**
     * The `let` makes `signIn` run before the repository is taken from the graph. The cast exposes
     * the concrete class's methods.
     */
    private val vouchers = support.signIn().let { support.graph.voucherRepository.get() as VoucherRepository }

    @After fun stop() = support.close()

    @Test
    fun listsTheUsersVouchers() = runBlocking {
        val list = vouchers.listVouchers().getOrThrow().vouchers
        assertEquals(listOf("v-101", "v-102"), list.map { it.id })
        assertEquals(VoucherType.USER_REFERRAL, list[1].type)
    }

    @Test
    fun detailsWithTerms() = runBlocking {
        // Returns the details directly rather than a Result, so a failed call throws, as the next
        // test shows.
        val details = vouchers.getVoucherDetails("v-101")
        assertEquals("Welcome meal", details.name)
        assertEquals(FilterType.WHITELIST, details.filterType)
        assertEquals("http://localhost/vouchers/v-101/terms", details.termsLink)
    }

    /**
     * A voucher that belongs to another user makes the backend answer with an HTTP error, which
     * propagates as `HttpException`. The explicit `Unit` return type keeps the method void for
     * JUnit, since the last expression returns details.
     */
    @Test(expected = HttpException::class)
    fun anotherUsersVoucherIsNotFound(): Unit = runBlocking {
        vouchers.getVoucherDetails("v-201")
    }

    @Test
    fun storesOfTheWhitelistOrTheBlacklist() = runBlocking {
        // `getFilteredStores` needs both the id and the details. The filter type in the details
        // decides whether the result is the whitelisted stores or the stores left after the
        // blacklist. For v-102 the filter has no whitelist at all.
        val whitelisted = vouchers.getFilteredStores("v-101", vouchers.getVoucherDetails("v-101"))
        assertEquals(listOf("Morning Crumb Bakery", "Green Basket Grocer"), whitelisted.map { it.name })
        val blacklisted = vouchers.getFilteredStores("v-102", vouchers.getVoucherDetails("v-102"))
        assertEquals(listOf("River Deli"), blacklisted.map { it.name })
        assertNull(vouchers.getVoucherFilter("v-102").getOrThrow().whitelist)
    }

    @Test
    fun addsAVoucherByCodeOnce() = runBlocking {
        // On success the state is OK and the details are included. The new voucher then appears in
        // the list, and its filter yields stores. Adding the same code a second time still
        // succeeds as a Result but reports ALREADY_USED.
        val added = vouchers.addVoucher("SPRING26").getOrThrow()
        assertEquals(AddVoucherState.OK, added.state)
        assertEquals("Spring meal", added.voucherDetails!!.name)
        assertTrue(vouchers.listVouchers().getOrThrow().vouchers.any { it.id == added.voucherDetails!!.id })
        assertEquals(
            listOf("Morning Crumb Bakery", "Old Town Cafe"),
            vouchers.getFilteredStores(added.voucherDetails!!.id!!, added.voucherDetails!!).map { it.name }
        )
        assertEquals(AddVoucherState.ALREADY_USED, vouchers.addVoucher("SPRING26").getOrThrow().state)
    }

    @Test
    fun refusedCodes() = runBlocking {
        // Refused codes are successful Results whose state carries the refusal. NO_SEATS_LEFT
        // comes with no details, and the list stays at the two original vouchers.
        assertEquals(AddVoucherState.NOT_VALID, vouchers.addVoucher("NOSUCHCODE").getOrThrow().state)
        val full = vouchers.addVoucher("LASTSEAT").getOrThrow()
        assertEquals(AddVoucherState.NO_SEATS_LEFT, full.state)
        assertNull(full.voucherDetails)
        assertEquals(2, vouchers.listVouchers().getOrThrow().vouchers.size)
    }
}
