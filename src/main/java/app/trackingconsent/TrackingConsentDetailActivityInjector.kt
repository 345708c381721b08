package app.trackingconsent

/** What the object graph injects into TrackingConsentDetailActivity. */
interface TrackingConsentDetailActivityInjector
