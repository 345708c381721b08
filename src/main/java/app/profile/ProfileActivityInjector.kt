package app.profile

/** What the object graph injects into ProfileActivity. */
interface ProfileActivityInjector
