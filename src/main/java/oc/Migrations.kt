/*
 * Lists the Room migrations of the receiptdb schema, one version per step. SchemaStep runs the
 * SQL, Migrations keeps most steps as fields, and four named objects hold the rest. Every step
 * either adds columns to, or creates, the orders, brief_orders or impressions table.
 */
package oc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the "receiptdb" schema history: runs its statements to go from [from] to from + 1.
 * Files of versions 1 to 6 are built anew. Version 7 held orders(orderId TEXT NOT NULL PRIMARY
 * KEY, state, itemId, storeName, purchaseTime); MIGRATION_n (or Migration<n>) leads version 6 + n
 * to 7 + n, up to version 30.
 */
open class SchemaStep(from: Int, private vararg val statements: String) : Migration(from, from + 1) {
    /**
     * Runs the statements in the order they were given; Room calls this when it opens a file at
     * the step's start version.
     */
    override fun migrate(db: SupportSQLiteDatabase) = statements.forEach { db.execSQL(it) }
}

object Migrations {
    @JvmField val MIGRATION_1 = SchemaStep(7, "ALTER TABLE orders ADD COLUMN orderType TEXT")
    @JvmField val MIGRATION_2 = SchemaStep(8, "ALTER TABLE orders ADD COLUMN price_currency TEXT")
    @JvmField val MIGRATION_3 = SchemaStep(9, "ALTER TABLE orders ADD COLUMN price_value REAL")
    @JvmField val MIGRATION_4 = SchemaStep(10, "ALTER TABLE orders ADD COLUMN pickup_intervalStart TEXT")
    @JvmField val MIGRATION_5 = SchemaStep(11, "ALTER TABLE orders ADD COLUMN pickup_intervalEnd TEXT")
    @JvmField val MIGRATION_6 = SchemaStep(12, "ALTER TABLE orders ADD COLUMN needsSync INTEGER")
    @JvmField val MIGRATION_7 = SchemaStep(13, "ALTER TABLE orders ADD COLUMN redeem_intervalStart TEXT")
    @JvmField val MIGRATION_8 = SchemaStep(14, "ALTER TABLE orders ADD COLUMN redeem_intervalEnd TEXT")
    /**
     * SQLite's ADD COLUMN with NOT NULL needs a non-null default, so rows already stored get 0.
     */
    @JvmField val MIGRATION_9 =
        SchemaStep(15, "ALTER TABLE orders ADD COLUMN hasCollectionTimeChanged INTEGER NOT NULL DEFAULT 0")
    @JvmField val MIGRATION_10 =
        SchemaStep(16, "ALTER TABLE orders ADD COLUMN hasCollectionStateChanged INTEGER NOT NULL DEFAULT 0")
    /**
     * Creates brief_orders at version 18; later steps (MIGRATION_12 to Migration18, then
     * MIGRATION_23) add its other columns one at a time.
     */
    @JvmField val MIGRATION_11 = SchemaStep(
        17, "CREATE TABLE brief_orders (orderId TEXT NOT NULL, orderState TEXT, orderType TEXT, PRIMARY KEY(orderId))"
    )
    @JvmField val MIGRATION_12 = SchemaStep(18, "ALTER TABLE brief_orders ADD COLUMN time_intervalStart TEXT")
    @JvmField val MIGRATION_13 = SchemaStep(19, "ALTER TABLE brief_orders ADD COLUMN time_intervalEnd TEXT")
    @JvmField val MIGRATION_14 = SchemaStep(20, "ALTER TABLE brief_orders ADD COLUMN item_itemName TEXT")
    @JvmField val MIGRATION_15 = SchemaStep(21, "ALTER TABLE brief_orders ADD COLUMN store_storeDisplayName TEXT")
    @JvmField val MIGRATION_16 = SchemaStep(22, "ALTER TABLE brief_orders ADD COLUMN rating_isRateable INTEGER")
    /**
     * Needs the impressions table, which Migration19 creates in the step just before it (25 to
     * 26).
     */
    @JvmField val MIGRATION_20 = SchemaStep(26, "ALTER TABLE impressions ADD COLUMN sourceUrl TEXT")
    @JvmField val MIGRATION_22 = SchemaStep(28, "ALTER TABLE impressions ADD COLUMN userId TEXT")
    @JvmField val MIGRATION_23 = SchemaStep(29, "ALTER TABLE brief_orders ADD COLUMN changeState TEXT")
}

/** Refunds and cancellations reach the brief orders. */
object Migration17 : SchemaStep(
    23,
    "ALTER TABLE brief_orders ADD COLUMN refund_cancellingUserType TEXT",
    "ALTER TABLE brief_orders ADD COLUMN refund_briefPaymentState TEXT"
)

object Migration18 : SchemaStep(24, "ALTER TABLE brief_orders ADD COLUMN refund_expectedBankProcessingDays INTEGER")

/** Impressions are kept until they are posted. */
object Migration19 : SchemaStep(
    25,
    "CREATE TABLE impressions (sessionId TEXT NOT NULL, timeStampUtc TEXT NOT NULL, timeStampLocal TEXT NOT NULL, " +
        "itemId TEXT NOT NULL, contextType TEXT NOT NULL, position INTEGER NOT NULL, pageName TEXT, itemPrice INTEGER, " +
        "quantity INTEGER, storeId TEXT, storeName TEXT, itemName TEXT, " +
        "sequenceNumber INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
)

/**
 * Fills the step from 27 to 28, between MIGRATION_20 and MIGRATION_22, so the impressions columns
 * arrive in order.
 */
object Migration21 : SchemaStep(27, "ALTER TABLE impressions ADD COLUMN country TEXT")
