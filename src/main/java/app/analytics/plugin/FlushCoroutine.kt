/*
 * Moves held identifies into the pipeline first, then flushes the pipeline.
 */
package app.analytics.plugin

class FlushCoroutine(private val client: AnalyticsClient) {
    suspend fun run() {
        client.identifyInterceptor.flush()
        client.pipeline.flush()
    }
}
