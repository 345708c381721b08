package app.editdata

/** What the object graph injects into EditDataActivity. */
interface EditDataActivityInjector
