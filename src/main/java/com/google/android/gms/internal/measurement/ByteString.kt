package com.google.android.gms.internal.measurement

/** An immutable run of bytes. */
class ByteString private constructor(private val bytes: ByteArray) {
    override fun equals(other: Any?) = other is ByteString && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()

    companion object {
        /** The empty run. */
        @JvmField
        val EMPTY = ByteString(ByteArray(0))

        /** A copy of length bytes from start. */
        @JvmStatic
        fun copyFrom(start: Int, length: Int, bytes: ByteArray) = ByteString(bytes.copyOfRange(start, start + length))
    }
}
