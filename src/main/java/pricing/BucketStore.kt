package pricing

import com.app.tgtg.model.remote.order.Money
import com.app.tgtg.model.remote.payment.Price
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/** Prices as shown on the item screens, the opened discover bucket, and the app's small flow and view-model helpers. */
object BucketStore {
    /** [price] in its currency with [minDecimals] or more decimals (up to the currency's); empty for none. */
    fun formatPrice(price: Price?, minDecimals: Int): String {
        if (price == null) return ""
        val format = NumberFormat.getCurrencyInstance()
        price.code?.let { format.currency = Currency.getInstance(it) }
        format.minimumFractionDigits = minOf(minDecimals, price.decimals)
        format.maximumFractionDigits = price.decimals
        return format.format(BigDecimal.valueOf(price.minorUnits.toLong(), price.decimals))
    }

    /** [money] in its currency with [minDecimals] or more decimals (up to 2); empty for none. */
    fun formatMoney(money: Money?, minDecimals: Int): String {
        val value = money?.value ?: return ""
        val format = NumberFormat.getCurrencyInstance()
        money.currency?.let { format.currency = Currency.getInstance(it) }
        format.minimumFractionDigits = minDecimals
        format.maximumFractionDigits = 2
        return format.format(value)
    }

    /** Hands each value of [flow] to [collector] until the caller is cancelled. */
    suspend fun <T> collectIn(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)

    /** Runs [action] on each value of [flow] until the caller is cancelled. */
    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }

    /** The discover bucket opened on its own screen, and how it is displayed. */
    var openedDisplayType: String? = null
        private set
    var openedBucket: DiscoverBucket? = null
        private set

    fun setDisplayType(type: String?) {
        openedDisplayType = type
    }

    fun setBucket(bucket: DiscoverBucket) {
        openedBucket = bucket
    }

    /** The view-model factory of [fragment]: the object graph's, falling back to [delegate]. */
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        ViewModelFactory.of(fragment.requireContext(), delegate)
}
