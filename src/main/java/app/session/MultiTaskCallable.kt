/*
 * Runs one background job picked at construction: clearing a table inside a transaction, turning a
 * view into a small Base64 JPEG string, or delegating to a wrapped Callable. call() is the entry
 * point and hands the clearing jobs to run(), so their result is Unit.
 */
package app.session

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * type picks the job: 0–2 clear a table through run(), 3 snapshots a view, any other runs ref
 * as a Callable.
 */
class MultiTaskCallable(
    private val type: Int,
    private val ref: Any?
) : Callable<Any?> {
    /**
     * Holds the view weakly so a queued snapshot does not keep it alive.
     */
    constructor(view: View) :
            this(
                3,
                WeakReference(view)
            )

    override fun call(): Any? {
        return when (type) {
            0, 1, 2 -> {
               run()
            }

            3 -> {
                val view = (ref as WeakReference<*>).get() as? View
                // A collected or unmeasured view yields an empty string, since createBitmap
                // rejects zero width or height.
                if (view == null || view.width == 0 || view.height == 0) {
                    return ""
                }
                // RGB_565 uses two bytes per pixel, so a 100x50 view needs 10,000 bytes before
                // compression.
                val bitmap = Bitmap.createBitmap(
                    view.width, view.height, Bitmap.Config.RGB_565
                )
                view.draw(Canvas(bitmap))
                val stream = ByteArrayOutputStream()
                // Quality 10 of 100 keeps the encoded string small at the cost of detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                Base64.encodeToString(
                    stream.toByteArray(), Base64.NO_WRAP
                )
            }

            else -> {
                (ref as Callable<*>).call()
            }
        }
    }

    fun run() {
        when (type) {
            0 -> {
                val dao = ref as LocalOrderDao
                // Each branch borrows the DAO's prepared statement, runs it in a transaction, and
                // in finally ends the transaction and returns the statement, even when the update
                // throws.
                val acquire = dao.clearStatement.acquire()
                dao.db.beginTransaction()
                try {
                    acquire.executeUpdateDelete()
                    dao.db.setTransactionSuccessful()
                } finally {
                    dao.db.endTransaction()
                    dao.clearStatement.release(acquire)
                }
            }

            1 -> {
                val dao = ref as ImpressionDao
                val acquire = dao.clearStatement.acquire()
                dao.db.beginTransaction()
                try {
                    acquire.executeUpdateDelete()
                    dao.db.setTransactionSuccessful()
                } finally {
                    dao.db.endTransaction()
                    dao.clearStatement.release(acquire)
                }
            }

            else -> {
                // Type 2, and any other value that reaches run(), is treated as an OrderDao.
                val dao = ref as OrderDao
                val acquire = dao.clearStatement.acquire()
                dao.db.beginTransaction()
                try {
                    acquire.executeUpdateDelete()
                    dao.db.setTransactionSuccessful()
                } finally {
                    dao.db.endTransaction()
                    dao.clearStatement.release(acquire)
                }
            }
        }
    }
}
