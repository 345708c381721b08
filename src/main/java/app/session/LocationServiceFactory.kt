package app.session

import android.content.Context

/**
 * A typealias for a function that creates a LocationSettingsChecker instance.
 * This takes a Context as input and returns a LocationSettingsChecker.
 */
typealias LocationSettingsCheckerFactory = (Context) -> LocationSettingsChecker

/**
 * Returns the constructor reference; each invocation builds a fresh checker.
 */
val LocationSettings: LocationSettingsCheckerFactory
    get() = ::LocationSettingsChecker
