package app.tracking;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.RoomDatabase;
import app.session.ImpressionDao;
import app.session.ReceiptDao;
import app.session.TransactionCallableC;

/** A Room database that hands out the DAOs UserRepository takes, until the app's own database is built. */
@Database(entities = {DaoTestDatabase.Row.class}, version = 1, exportSchema = false)
public abstract class DaoTestDatabase extends RoomDatabase {
    public abstract ImpressionDao itemDao();

    public abstract TransactionCallableC orderDao();

    public abstract ReceiptDao receiptDao();

    /** Room wants a table. */
    @Entity
    public static class Row {
        @PrimaryKey
        public long id;
    }
}
