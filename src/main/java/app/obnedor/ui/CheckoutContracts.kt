package app.obnedor.ui

import app.ui.layout.CheckoutHost

/** The embedded checkout dialog as its order fragments reach it. */
interface UserRepository

/** The listener the embedded checkout dialog keeps: its [CheckoutHost]. */
typealias OrderListener = CheckoutHost
