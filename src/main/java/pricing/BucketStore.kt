package pricing

import com.app.tgtg.model.remote.order.Money
import com.app.tgtg.model.remote.payment.Price
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/** Prices as shown on the item screens. */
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
}
