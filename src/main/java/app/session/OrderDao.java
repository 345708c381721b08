/*
 * Room access to the orders table: whole-table and single-order reads, insert with replacement,
 * deletes by entity or by orderId, and updates of state and needsSync. updateOrderState runs both
 * updates and a re-read as one transaction, and clear() empties the table. The shared statements
 * are compiled against db and reused on each call.
 */
package app.session;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.Transaction;

import com.app.tgtg.gateway.local.OrderStateConverter;
import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.order.OrderState;

import java.util.List;

/** The DAO of the active orders (LocalDatabase.orderDao). Its methods block: call them off the main thread. */
@Dao
public abstract class OrderDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement clearStatement;
    public final SharedSQLiteStatement updateStateStatement;
    public final OrderStateConverter orderStateConverter = new OrderStateConverter();

    public OrderDao(RoomDatabase db) {
        this.db = db;
        clearStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM orders";
            }
        };
        updateStateStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                // The state binds to the first placeholder and the orderId to the second.
                return "UPDATE orders SET state = ? WHERE orderId = ?";
            }
        };
    }

    /**
     * There is no ORDER BY, so row order is unspecified; getAllByPurchaseTime gives a fixed order.
     */
    @Query("SELECT * FROM orders")
    public abstract List<Order> getAll();

    @Query("SELECT * FROM orders ORDER BY purchaseTime")
    public abstract List<Order> getAllByPurchaseTime();

    @Query("SELECT * FROM orders WHERE orderId = :orderId")
    public abstract Order getById(String orderId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Order order);

    @Delete
    public abstract void delete(Order order);

    @Delete
    public abstract void deleteAll(List<Order> orders);

    @Query("DELETE FROM orders WHERE orderId = :orderId")
    public abstract void deleteById(String orderId);

    @Query("UPDATE orders SET needsSync = :needsSync WHERE orderId = :orderId")
    public abstract void setNeedsSync(String orderId, boolean needsSync);

    /** Returns the number of orders changed: 0 for an unknown id. */
    public int setState(String orderId, OrderState state) {
        return (Integer) new OrderStateUpdateCallable(0, this, state, orderId).call();
    }

    /** Returns the updated order, or null for an unknown id. */
    @Transaction
    public Order updateOrderState(String orderId, OrderState state, boolean needsSync) {
        // @Transaction makes both updates and the read one unit, so no reader sees the new state
        // without the new needsSync flag.
        setState(orderId, state);
        setNeedsSync(orderId, needsSync);
        // The read comes after both updates, so the returned order carries the new state and
        // needsSync.
        return getById(orderId);
    }

    public void clear() {
        new MultiTaskCallable(2, this).call();
    }
}
