/*
 * Performs one state update on an order row through the DAO's prepared statement, or delegates to
 * a wrapped Callable, returning the result from call().
 */
package app.session

import com.app.tgtg.model.remote.order.OrderState
import java.util.concurrent.Callable

/**
 * type 0 updates an order's state by id; other types run ref as a Callable.
 */
class OrderStateUpdateCallable(
    private val type: Int,
    private val ref: Any?,
    private val state: Any?,
    private val id: String?
) : Callable<Any?> {
    override fun call(): Any? {
        when (type) {
            0 -> {
                val dao = ref as OrderDao
                val acquire = dao.updateStateStatement.acquire()
                // The converter's string form of the state fills parameter 1; a null conversion
                // binds SQL NULL.
                val convert = dao.orderStateConverter.convert(state as OrderState)
                if (convert == null) acquire.bindNull(1) else acquire.bindString(
                    1,
                    convert
                )
                val id = this.id
                // The id fills parameter 2 and is bound as NULL when absent.
                if (id == null) acquire.bindNull(2) else acquire.bindString(
                    2,
                    id
                )
                dao.db.beginTransaction()
                return try {
                    // This is the number of rows changed, so an unknown id gives 0.
                    val intValue = acquire.executeUpdateDelete()
                    dao.db.setTransactionSuccessful()
                    intValue
                } finally {
                    // Runs even on failure, so the transaction closes and the statement goes back
                    // for reuse.
                    dao.db.endTransaction()
                    dao.updateStateStatement.release(acquire)
                }
            }

            else -> {
                val callable = ref as Callable<*>
                return callable.call()
            }
        }
        throw IllegalStateException("Unexpected call on client side")
    }
}
