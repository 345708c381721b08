package app.obnedor.ui

/** The embedded checkout dialog as its order fragments reach it. */
interface OrderFragmentParent
