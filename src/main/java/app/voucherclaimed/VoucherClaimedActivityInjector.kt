package app.voucherclaimed

/** What the object graph injects into VoucherClaimedActivity. */
interface VoucherClaimedActivityInjector
