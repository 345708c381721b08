package com.google.android.gms.internal.measurement

/** A schema that parses its message's fields from a byte range, stopping at limit or at the end-group tag. */
abstract class c6_2 : k6_2 {
    /** Parses fields into the message from pos; returns the position after the last one read. */
    abstract fun A(message: Any?, bytes: ByteArray, pos: Int, limit: Int, endGroup: Int, registers: o4_2): Int

    override fun b(message: Any?, bytes: ByteArray, start: Int, end: Int, registers: o4_2) {
        A(message, bytes, start, end, 0, registers)
    }
}
