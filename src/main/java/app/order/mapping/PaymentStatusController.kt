package app.order.mapping

import bindings.ManufacturerOrderBinding

/** The payment status of a delivery order, in [binding]. */
class PaymentStatusController(val binding: ManufacturerOrderBinding.StatusSection)
