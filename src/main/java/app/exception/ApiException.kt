/*
 * An API failure whose code, message and stack text together decide its equality and hash code.
 */
package app.exception

class ApiException(
    val code: String?,
    override val message: String?,
    val stackTraceText: String?
) : Throwable(message) {

    override fun hashCode(): Int {
        // Null fields hash to 0, so equal exceptions always share a hash code.
        val hash = (code.hashCode() * 31 + message.hashCode()) * 31
        // For example, fields hashing to 1, 2 and 3 give (1*31+2)*31+3 = 964.
        return hash + stackTraceText.hashCode()
    }


    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is ApiException &&
                code == other.code &&
                message == other.message &&
                stackTraceText == other.stackTraceText
    }


    override fun toString() = "ApiException(code=$code, message=$message, stackTrace=$stackTraceText)"
}
