package com.google.android.gms.internal.measurement

/** How one message type is made, filled from bytes and frozen. */
interface Schema {
    /** A new empty message. */
    fun newInstance(): Any?

    /** Freezes the message once parsed. */
    fun makeImmutable(message: Any?)

    /** Merges the fields in bytes[start, end) into the message. */
    fun mergeFrom(message: Any?, bytes: ByteArray, start: Int, end: Int, registers: DecodeRegisters)
}
