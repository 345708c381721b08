// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package i5

import java.util.concurrent.CompletableFuture

class Future : CompletableFuture<Any?>() { fun j(error: Throwable) = completeExceptionally(error) }
class p_2 { val b = Future() }
