package te

/** Takes the share dialog's activity results back to its callbacks: the Facebook SDK's own manager. */
typealias ShareCallbackManagerImpl = com.facebook.internal.CallbackManagerImpl
