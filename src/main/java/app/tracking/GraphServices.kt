package app.tracking

import api.ApiService
import app.analytics.EventTrackingManager
import app.session.StoreCache

/** The basket service of the object graph (id 32); nothing asks it for anything yet. */
class CartRepository(apiService: ApiService)

/** The periodic refresh of the object graph (id 33); nothing starts it yet. */
class PeriodicSync(
    apiService: ApiService,
    userRepository: UserRepository,
    storeCache: StoreCache,
    favoritesRepository: FavoritesRepository,
    eventTrackingManager: EventTrackingManager,
)

/** The location search service of the object graph (id 36); nothing asks it for anything yet. */
class LocationSearchService(apiService: ApiService)
