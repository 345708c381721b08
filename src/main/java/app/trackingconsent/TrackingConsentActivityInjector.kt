package app.trackingconsent

/** What the object graph injects into TrackingConsentActivity. */
interface TrackingConsentActivityInjector
