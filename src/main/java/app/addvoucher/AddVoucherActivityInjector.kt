package app.addvoucher

/** What the object graph injects into AddVoucherActivity. */
interface AddVoucherActivityInjector
