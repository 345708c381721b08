package gc

/** A screen that hosts the order overview fragments. */
interface OrderOverviewContract
