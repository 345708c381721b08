package api

import com.app.tgtg.model.remote.user.requests.RefreshTokenRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Refreshes the access token; called from the HTTP client while another call waits. */
interface TokenApiService {
    @POST("api/auth/v4/token/refresh")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<LoginResponse>
}
