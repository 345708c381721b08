package support

object Utf8Bytes {
    /** Whether b is not a UTF-8 continuation byte (10xxxxxx, -128..-65 as a signed byte). */
    @JvmStatic
    fun isNotTrailingByte(b: Byte): Boolean = b > -65
}
