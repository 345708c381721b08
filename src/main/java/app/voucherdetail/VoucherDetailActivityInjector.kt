package app.voucherdetail

/** What the object graph injects into VoucherDetailActivity. */
interface VoucherDetailActivityInjector
