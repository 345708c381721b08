package common

/** A cached [value]; app.address.edit.DispatchLambda kind 8 hands it on in a ValueHolder. */
class StoreCache(val value: Any?)
