package app.data

/** What a store view shows of its store once loaded. */
class StoreData
