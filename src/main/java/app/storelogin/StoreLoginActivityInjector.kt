package app.storelogin

/** What the object graph injects into StoreLoginActivity. */
interface StoreLoginActivityInjector
