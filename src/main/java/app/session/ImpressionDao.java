package app.session;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

/** The DAO of the item impressions waiting to be posted (LocalDatabase.itemDao). */
@Dao
public abstract class ImpressionDao {
    public final RoomDatabase db;

    public ImpressionDao(RoomDatabase db) {
        this.db = db;
    }
}
