package app.paymentdetail

/** What the object graph injects into PaymentDetailActivity. */
interface PaymentDetailActivityInjector
