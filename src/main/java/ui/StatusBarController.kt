package ui

/** The window's status bar appearance (light icons or dark). */
typealias StatusBarController = androidx.core.view.WindowInsetsControllerCompat
