package app.session;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

/** The DAO of the receipts (LocalDatabase.receiptDao). */
@Dao
public abstract class ReceiptDao {
    public final RoomDatabase db;

    public ReceiptDao(RoomDatabase db) {
        this.db = db;
    }
}
