package remote

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

/** Holds the binder of a bound service; [latch] opens once it connects (or binds to nothing). */
class ServiceConnectionHolder : ServiceConnection {
    val latch = CountDownLatch(1)

    @Volatile
    var binder: IBinder? = null
        private set

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
        latch.countDown()
    }

    override fun onNullBinding(name: ComponentName?) = latch.countDown()

    override fun onServiceDisconnected(name: ComponentName?) = Unit
}
