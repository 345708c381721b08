/*
 * Fetches one store by id, sending the user id and location info as the request body.
 */
package app.tracking

import api.ApiService
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.store.requests.StoreRequest

class StoreRepository(
    private val apiService: ApiService
) {
    suspend fun fetchStore(userId: String, storeId: String, info: LatLngInfo) =
        apiService.getStore(
            storeId,
            StoreRequest(userId, info)
        )
}
