package com.google.android.gms.internal.measurement

/** A failure of the measurement message reader; each factory gives one kind, with its message. */
class zzll_2(message: String) : zzlk(message) {
    companion object {
        @JvmStatic fun a() = zzll_2("Protocol message had invalid UTF-8.")
        @JvmStatic fun b() = zzll_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
        @JvmStatic fun c() = zzll_2("Failed to parse the message.")
        @JvmStatic fun d() = zzll_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.")
    }
}
