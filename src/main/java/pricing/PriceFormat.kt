package pricing

import com.app.tgtg.model.remote.payment.Price

/** This price in its currency, as [BucketStore.formatPrice] shows it. */
fun Price.toCurrencyString(minDecimals: Int): String = BucketStore.formatPrice(this, minDecimals)
