package com.google.android.gms.internal.measurement

/** How one message type is made, filled from bytes and frozen. */
interface k6_2 {
    /** A new empty message. */
    fun d(): Any?

    /** Freezes the message once parsed. */
    fun a(message: Any?)

    /** Merges the fields in bytes[start, end) into the message. */
    fun b(message: Any?, bytes: ByteArray, start: Int, end: Int, registers: o4_2)
}
