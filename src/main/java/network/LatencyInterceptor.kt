package network

import okhttp3.Interceptor
import okhttp3.Response

/** Holds each call back by [extraDelayMillis] before sending it: the debug menu's artificial network latency. */
class LatencyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (extraDelayMillis > 0) Thread.sleep(extraDelayMillis.toLong())
        return chain.proceed(chain.request())
    }

    companion object {
        /** The delay each call waits, 0 for none. */
        @Volatile
        var extraDelayMillis = 0
    }
}
