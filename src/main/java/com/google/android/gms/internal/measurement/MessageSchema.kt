package com.google.android.gms.internal.measurement

/** A schema that parses its message's fields from a byte range, stopping at limit or at the end-group tag. */
abstract class MessageSchema : Schema {
    /** Parses fields into the message from pos; returns the position after the last one read. */
    abstract fun parseMessage(message: Any?, bytes: ByteArray, pos: Int, limit: Int, endGroup: Int, registers: DecodeRegisters): Int

    override fun mergeFrom(message: Any?, bytes: ByteArray, start: Int, end: Int, registers: DecodeRegisters) {
        parseMessage(message, bytes, start, end, 0, registers)
    }
}
