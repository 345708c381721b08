/*
 * Room access to the brief_orders table: the whole table is read at once, written in batches and
 * emptied through clear().
 */
package app.session;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.app.tgtg.model.remote.brief.BriefOrder;

import java.util.List;

/** The DAO of the brief orders (LocalDatabase.orderItemDao). Its methods block: call them off the main thread. */
@Dao
public abstract class LocalOrderDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement clearStatement;

    public LocalOrderDao(RoomDatabase db) {
        this.db = db;
        clearStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM brief_orders";
            }
        };
    }

    /**
     * There is no ORDER BY, so SQLite returns rows in no guaranteed order.
     */
    @Query("SELECT * FROM brief_orders")
    public abstract List<BriefOrder> getAll();

    /**
     * REPLACE makes a batch overwrite rows with matching primary keys instead of failing, so
     * inserting the same orders again updates them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<BriefOrder> orders);

    public void clear() {
        new MultiTaskCallable(0, this).call();
    }
}
