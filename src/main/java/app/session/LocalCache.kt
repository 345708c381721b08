package app.session

/** The in-memory cache of the object graph (id 35); nothing reads it yet. */
class LocalCache
