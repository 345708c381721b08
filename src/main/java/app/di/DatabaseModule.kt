package app.di

/** The database module of the object graph; the database itself is built by provider id 19. */
class DatabaseModule
