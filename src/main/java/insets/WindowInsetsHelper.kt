package insets

/** The window's system-bar appearance controller. */
typealias WindowInsetsHelper = androidx.core.view.WindowInsetsControllerCompat
