package mm

/** The shrunk name of Dagger's provider type, which the object graph's fields are declared with. */
typealias a_2<T> = dagger.internal.Provider<T>
