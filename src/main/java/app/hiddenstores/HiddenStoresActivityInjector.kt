package app.hiddenstores

/** What the object graph injects into HiddenStoresActivity. */
interface HiddenStoresActivityInjector
