package app.di

/** One of the object graph's three factories (ids 0, 25, 26); nothing asks them for anything yet. */
class SwitchingFactory(val provider: SwitchingProvider, val kind: Int)
