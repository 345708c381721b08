package com.google.android.gms.internal.measurement

/** A failure of the measurement message reader; each factory gives one kind, with its message. */
class InvalidMessageException(message: String) : zzlk(message) {
    companion object {
        @JvmStatic fun invalidUtf8() = InvalidMessageException("Protocol message had invalid UTF-8.")
        @JvmStatic fun negativeSize() = InvalidMessageException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
        @JvmStatic fun parseFailure() = InvalidMessageException("Failed to parse the message.")
        @JvmStatic fun truncatedMessage() = InvalidMessageException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.")
    }
}
