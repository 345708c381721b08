/*
 * Adapts Retrofit service methods declared as Call<Result<T>> so that responses, HTTP errors and
 * transport failures all reach the caller as a successful Response holding a Result. get checks
 * the declared type and picks the body type. ResultCall wraps the real call and maps each outcome
 * to Result.success or Result.failure. unboxing wraps a service in a proxy that unboxes Result
 * answers returned directly.
 */
package tc

import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type

/** Lets API calls return Result<T>: the body on success, HttpException or the I/O error on failure. */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Returning null lets Retrofit try the next factory; for Call<Result<User>> this adapter
     * reports User as the type to convert.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != Result::class.java) return null
        val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any?, Call<Result<Any?>>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any?>): Call<Result<Any?>> = ResultCall(call)
        }
    }

    companion object {
        /**
         * Looked up once by the compiled name of the accessor Kotlin generates on the Result value
         * class.
         */
        private val unboxImpl = Result::class.java.getMethod("unbox-impl")

        /**
         * Retrofit hands a call's Result over boxed. When the answer comes before the caller has
         * suspended, Kotlin reads the return value as an unboxed Result, so the service is wrapped
         * to unbox such direct answers.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> unboxing(service: T, type: Class<T>): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                val answer = try {
                    method.invoke(service, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    // Rethrows what the service itself threw rather than the reflection wrapper,
                    // so callers see the original exception.
                    throw e.targetException
                }
                // Any other answer, null included, passes through unchanged.
                if (answer is Result<*>) unboxImpl.invoke(answer) else answer
            } as T
    }

    private class ResultCall<T>(private val delegate: Call<T>) : Call<Result<T>> {
        /**
         * Both outcomes reach the callback through onResponse, so a transport failure arrives as
         * Result.failure(t), never through onFailure.
         */
        override fun enqueue(callback: Callback<Result<T>>) = delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) =
                callback.onResponse(this@ResultCall, Response.success(toResult(response)))

            override fun onFailure(call: Call<T>, t: Throwable) =
                callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
        })

        /**
         * Any non-2xx response, for example a 404, becomes Result.failure with an HttpException
         * that carries that response.
         */
        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<T>): Result<T> =
            if (response.isSuccessful) Result.success(response.body() as T) else Result.failure(HttpException(response))

        /**
         * An Exception thrown by the delegate's execute becomes a failed Result instead of
         * propagating.
         */
        override fun execute(): Response<Result<T>> = Response.success(
            try { toResult(delegate.execute()) } catch (e: Exception) { Result.failure(e) }
        )
        /**
         * Wraps a fresh delegate so the copy can run again with the same adaptation.
         */
        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request() = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
