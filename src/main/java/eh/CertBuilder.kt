/*
 * Takes a value through set; build then turns it into a CertBuilderResult.
 */
package eh

import ck.CertBuilderResult

interface CertBuilder {
    fun set(value: Any?)

    fun build(): CertBuilderResult
}
