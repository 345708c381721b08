package payment

import api.ApiService
import app.session.ReceiptDao
import app.tracking.UserRepository
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest

/** Pays orders and reads payment states for the checkout view models. */
class PaymentInteractor(
    val receiptDao: ReceiptDao,
    val apiService: ApiService,
    val userRepository: UserRepository,
) {
    suspend fun getPayment(paymentId: String) = apiService.getPayment(paymentId)

    /** Reserves one of the item: the order the payment is for. */
    suspend fun reserve(itemId: String) = apiService.createOrder(itemId, CreateOrderRequest())

    suspend fun paymentMethods(itemId: String) = apiService.listPaymentMethodsForItem(itemId, PaymentMethodsRequest())

    suspend fun pay(orderId: String, request: CreatePaymentRequest) = apiService.payOrder(orderId, request)

    /** Releases the reservation of an order that was not paid. */
    suspend fun abort(orderId: String) = apiService.abortOrder(orderId, CancelOrderRequest("1"))
}
