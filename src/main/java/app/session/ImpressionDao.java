/*
 * Room access to queued impression events: rows are inserted one at a time and read back oldest
 * first. They are deleted by the list that was read, or all at once through clear(). Every method
 * runs synchronously on the caller's thread.
 */
package app.session;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.List;

import app.analytics.ImpressionEvent;

/** The DAO of the item impressions waiting to be posted (LocalDatabase.itemDao). Its methods block. */
@Dao
public abstract class ImpressionDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement clearStatement;

    public ImpressionDao(RoomDatabase db) {
        this.db = db;
        clearStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM impressions";
            }
        };
    }

    /**
     * Room's default ABORT conflict rule applies, so inserting an impression whose primary key is
     * already stored throws.
     */
    @Insert
    public abstract void insert(ImpressionEvent impression);

    /** Oldest first. */
    @Query("SELECT * FROM impressions ORDER BY sequenceNumber")
    public abstract List<ImpressionEvent> getAll();

    @Delete
    public abstract void delete(List<ImpressionEvent> impressions);

    public void clear() {
        new MultiTaskCallable(1, this).call();
    }
}
