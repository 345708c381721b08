package app.session

import kotlinx.serialization.Serializable

/**
 * A payment the user left unfinished: the item it pays for, the return URL its provider sends the
 * user back to, and when it started (0 for none); the order, provider and payment data let its
 * payment sheet reopen.
 */
@Serializable
data class PendingPayment(
    val itemId: String? = null,
    val returnUrl: String? = null,
    val createdAt: Long = 0L,
    val orderId: String? = null,
    val providerName: String? = null,
    val paymentMethodType: String? = null,
    val redirectData: String? = null,
    val paymentData: String? = null,
)
