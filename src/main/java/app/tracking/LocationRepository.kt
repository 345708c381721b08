/*
 * Location lookups go through ApiService, and fetchStoreLocations yields null when the call fails
 * or carries no info.
 */
package app.tracking

import api.ApiService
import com.app.tgtg.model.remote.mapService.request.LocationRequest

class LocationRepository(
    private val apiService: ApiService
) {
    suspend fun fetchStoreLocations() = apiService.listBusinessLocations().getOrNull()?.info

    suspend fun fetchLocation(request: LocationRequest) = apiService.searchLocation(request)
}
