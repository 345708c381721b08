// Stands in for OkHttp's internal certificate chain cleaning (CertificatePinner's check).
package tls

import java.security.cert.Certificate

/** Gives the cleaned certificate chain of a connection. */
interface CertificateChainSource {
    fun certificates(): List<Certificate>
}
