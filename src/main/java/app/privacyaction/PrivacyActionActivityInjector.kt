package app.privacyaction

/** What the object graph injects into PrivacyActionActivity. */
interface PrivacyActionActivityInjector
