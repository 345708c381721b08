package com.google.android.gms.internal.measurement

/** An immutable run of bytes. */
class r4_2 private constructor(private val bytes: ByteArray) {
    override fun equals(other: Any?) = other is r4_2 && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()

    companion object {
        /** The empty run. */
        @JvmField
        val c = r4_2(ByteArray(0))

        /** A copy of length bytes from start. */
        @JvmStatic
        fun p(start: Int, length: Int, bytes: ByteArray) = r4_2(bytes.copyOfRange(start, start + length))
    }
}
