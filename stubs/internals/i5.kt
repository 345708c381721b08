// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package i5

import java.util.concurrent.CompletableFuture

class SettableFuture : CompletableFuture<Any?>() { fun setException(error: Throwable) = completeExceptionally(error) }
class JobListenableFuture { val underlying = SettableFuture() }
