package app.session;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

/** The DAO of the active orders (LocalDatabase.orderDao). */
@Dao
public abstract class TransactionCallableC {
    public final RoomDatabase db;

    public TransactionCallableC(RoomDatabase db) {
        this.db = db;
    }
}
