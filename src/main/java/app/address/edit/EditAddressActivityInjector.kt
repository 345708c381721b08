package app.address.edit

/** What the object graph injects into EditAddressActivity. */
interface EditAddressActivityInjector
