package pricing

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
}
