/*
 * Tests LocalDatabase both when upgraded from an older SQLite file and when built in memory. The
 * file helper writes a raw database at a chosen version with plain SQL. open then builds Room on
 * the same name with every migration and the destructive fallbacks, so Room either migrates the
 * rows or drops them. The DAO test checks the row counts that updates return, the clearing of each
 * table, and the sequence number given to a first impression event. Blocking DAO calls run on
 * Dispatchers.IO through io.
 */
package com.app.tgtg.gateway.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.ImpressionContextType
import app.analytics.ImpressionEvent
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import oc.Migration17
import oc.Migration18
import oc.Migration19
import oc.Migration21
import oc.Migrations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private companion object {
        /**
         * A database name of its own, so these files never touch the app's receiptdb.
         */
        const val NAME = "receiptdb-migrated"
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Built as the app's object graph builds "receiptdb", on a file of its own, away from the running app's. */
    private fun open() = with(Migrations) {
        Room.databaseBuilder(context, LocalDatabase::class.java, NAME).addMigrations(
            MIGRATION_1, MIGRATION_2, MIGRATION_3, MIGRATION_4, MIGRATION_5, MIGRATION_6, MIGRATION_7, MIGRATION_8,
            MIGRATION_9, MIGRATION_10, MIGRATION_11, MIGRATION_12, MIGRATION_13, MIGRATION_14, MIGRATION_15,
            MIGRATION_16, Migration17, Migration18, Migration19, MIGRATION_20, Migration21, MIGRATION_22, MIGRATION_23
        ).fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6).fallbackToDestructiveMigrationOnDowngrade().build()
    }

    private fun file(version: Int, vararg statements: String) {
        // Deleting first means each call starts from a fresh file at the given version.
        context.deleteDatabase(NAME)
        val path = context.getDatabasePath(NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            statements.forEach { db.execSQL(it) }
            // Setting db.version writes SQLite's user_version, which Room reads to pick the
            // migrations to run.
            db.version = version
        }
    }

    /**
     * Room refuses queries on the main thread unless told otherwise, so DAO calls run here on
     * Dispatchers.IO while the test waits for the result.
     */
    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun aVersionSevenFileIsMigratedAndOlderOnesAreBuiltAnew() {
        file(
            7, "CREATE TABLE orders (orderId TEXT NOT NULL PRIMARY KEY, state TEXT, itemId TEXT, storeName TEXT, purchaseTime TEXT)",
            "INSERT INTO orders VALUES ('9001', 'ACTIVE', '701', 'Corner Bakery', '2024-05-01T10:00:00Z')"
        )
        open().let { db ->
            val order = io { db.orderDao().getById("9001") }
            // The row written at version 7 survives the migration, and its state text is read back
            // as an OrderState.
            assertEquals(listOf("ACTIVE", "Corner Bakery"), listOf(order.state!!.name, order.storeName))
            // The item table is empty after the migration.
            assertTrue(io { db.itemDao().getAll() }.isEmpty())
            db.close()
        }

        // Version 3 is in the destructive range, so its row is dropped.
        file(3, "CREATE TABLE orders (orderId TEXT)", "INSERT INTO orders VALUES ('9001')")
        open().let { db ->
            assertTrue(io { db.orderDao().getAll() }.isEmpty())
            db.close()
        }
    }

    @Test
    fun theDaosUpdateStatesAndClearTables() = io {
        val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).build()
        val orders = db.orderDao()
        orders.insert(Order("9001", OrderState.ACTIVE))
        // setState returns the number of rows changed: 1 for the stored order, 0 for an id that is
        // not there.
        assertEquals(1, orders.setState("9001", OrderState.REDEEMED))
        assertEquals(0, orders.setState("9999", OrderState.REDEEMED))
        // updateOrderState returns the updated order, with both its state and its needsSync flag
        // set.
        val updated = orders.updateOrderState("9001", OrderState.UNREDEEMED, true)
        assertEquals(OrderState.UNREDEEMED to true, updated.state to updated.needsSync)
        orders.clear()
        assertTrue(orders.getAll().isEmpty())

        db.orderItemDao().insertAll(listOf(BriefOrder("9001"), BriefOrder("9002")))
        // Rows inserted through orderItemDao are read back through localOrderDao, so both DAOs
        // reach the same table.
        assertEquals(2, db.localOrderDao().getAll().size)
        db.orderItemDao().clear()
        assertTrue(db.orderItemDao().getAll().isEmpty())

        db.itemDao().insert(
            ImpressionEvent("1", itemId = "701", contextType = ImpressionContextType.DETAIL, position = 0, pageName = null,
                itemPrice = null, quantity = null, storeId = "501", storeName = null, itemName = null, sourceUrl = null, country = null)
        )
        // The first impression event gets sequence number 1 on insert.
        assertEquals(1L, db.itemDao().getAll().single().sequenceNumber)
        db.itemDao().clear()
        assertTrue(db.itemDao().getAll().isEmpty())
        db.close()
    }
}
