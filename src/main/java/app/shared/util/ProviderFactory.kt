/*
 * Wraps an integer id in a no-argument factory: each invoke returns Unit or a brand-new container
 * chosen by that id, and the class can be passed wherever a () -> Any is expected. The companion
 * holds one shared instance per id from 0 to 29, and the page loader passes zeroUnit and oneUnit
 * into ErrorState. Because containers are built on each call, code that shares an instance never
 * shares what it produced.
 */
package app.shared.util

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import cd.MutableNavigationEvents

// One shared factory type; the id picks what an instance produces.
class ProviderFactory(private val id: Int) : () -> Any {
    fun createLiveData() : MutableLiveData<Any?> = MutableLiveData<Any?>()
    fun createDataSource() : MutableNavigationEvents<Any?> = MutableNavigationEvents()

    /**
     * Ids not listed fall to else and get a LiveData; 29, for example, takes that branch even
     * though no case names it.
     */
    override fun invoke(): Any = when (id) {
        0, 1, 7, 8, 15, 26, 27, 28 -> Unit
        2, 3, 4, 5, 6, 9, 10, 11, 12 -> createLiveData()
        13 -> ArrayList<Any?>()
        // The no-argument Handler uses the calling thread's Looper, so id 14 must be invoked on a
        // thread that has one.
        14 -> Handler()
        16, 17, 18, 19, 20, 21, 22, 23, 24, 25 -> createDataSource()
        else -> createLiveData()
    }

    companion object {
        @JvmField val zeroUnit = ProviderFactory(0)
        @JvmField val oneUnit = ProviderFactory(1)
        @JvmField val twoLiveData = ProviderFactory(2)
        @JvmField val threeLiveData = ProviderFactory(3)
        @JvmField val fourLiveData = ProviderFactory(4)
        @JvmField val fiveLiveData = ProviderFactory(5)
        @JvmField val sixLiveData = ProviderFactory(6)
        @JvmField val sevenUnit = ProviderFactory(7)
        @JvmField val eightUnit = ProviderFactory(8)
        @JvmField val nineLiveData = ProviderFactory(9)
        @JvmField val tenLiveData = ProviderFactory(10)
        @JvmField val elevenLiveData = ProviderFactory(11)
        @JvmField val twelveLiveData = ProviderFactory(12)
        @JvmField val arrayListSupplier = ProviderFactory(13)
        @JvmField val handlerSupplier = ProviderFactory(14)
        @JvmField val fifteenUnit = ProviderFactory(15)
        @JvmField val sixteenDataSource = ProviderFactory(16)
        @JvmField val seventeenDataSource = ProviderFactory(17)
        @JvmField val eighteenDataSource = ProviderFactory(18)
        @JvmField val nineteenDataSource = ProviderFactory(19)
        @JvmField val twentyDataSource = ProviderFactory(20)
        @JvmField val twentyOneDataSource = ProviderFactory(21)
        @JvmField val twentyTwoDataSource = ProviderFactory(22)
        @JvmField val twentyThreeDataSource = ProviderFactory(23)
        @JvmField val twentyFourDataSource = ProviderFactory(24)
        @JvmField val twentyFiveDataSource = ProviderFactory(25)
        @JvmField val twentySixUnit = ProviderFactory(26)
        @JvmField val twentySevenUnit = ProviderFactory(27)
        @JvmField val twentyEightUnit = ProviderFactory(28)
        @JvmField val twentyNineLiveData = ProviderFactory(29)
    }
}
