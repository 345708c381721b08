/*
 * Declares the Room database over three entities, orders, brief orders and impression events, at
 * schema version 30, storing order states through OrderStateConverter. Room generates the subclass
 * that implements the four abstract DAO getters.
 */
package com.app.tgtg.gateway.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.brief.BriefOrder;

import app.analytics.ImpressionEvent;
import app.session.ImpressionDao;
import app.session.LocalOrderDao;
import app.session.ReceiptDao;
import app.session.OrderDao;

/** The app's database, the file "receiptdb"; Migrations lead older files to this version. */
@Database(entities = {Order.class, BriefOrder.class, ImpressionEvent.class}, version = 30, exportSchema = false)
@TypeConverters(OrderStateConverter.class)
public abstract class LocalDatabase extends RoomDatabase {
    public abstract ImpressionDao itemDao();

    public abstract OrderDao orderDao();

    public abstract LocalOrderDao orderItemDao();

    public abstract ReceiptDao receiptDao();

    /** The same DAO as orderItemDao. */
    public LocalOrderDao localOrderDao() {
        return orderItemDao();
    }
}
