package payment

import api.ApiService
import app.session.ReceiptDao
import app.tracking.UserRepository

/** Pays orders and reads payment states for the checkout view models. */
class PaymentInteractor(
    val receiptDao: ReceiptDao,
    val apiService: ApiService,
    val userRepository: UserRepository,
) {
    suspend fun getPayment(paymentId: String) = apiService.getPayment(paymentId)
}
