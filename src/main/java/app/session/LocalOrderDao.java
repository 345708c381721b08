package app.session;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

/** The DAO of the brief orders (LocalDatabase.orderItemDao). */
@Dao
public abstract class LocalOrderDao {
    public final RoomDatabase db;

    public LocalOrderDao(RoomDatabase db) {
        this.db = db;
    }
}
