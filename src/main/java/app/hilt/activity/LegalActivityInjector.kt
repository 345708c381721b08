package app.hilt.activity

/** What the object graph injects into LegalActivity. */
interface LegalActivityInjector
