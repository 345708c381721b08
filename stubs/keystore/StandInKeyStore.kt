// Stands in for the device's hardware-backed "AndroidKeyStore", which a JVM does not have: an in-memory
// key store under that name, for the payment view model's RSA key store. Tests install it.
package stubs.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate

object StandInKeyStore {
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(Keys())
    }

    private class Keys : Provider("AndroidKeyStore", "1.0", "in-memory stand-in of the device key store") {
        init { put("KeyStore.AndroidKeyStore", Store::class.java.name) }
    }

    /** The key store's work, done by a PKCS12 store kept in memory. */
    class Store : KeyStoreSpi() {
        /**
         * Each KeyStore.getInstance call makes a new Store with its own empty in-memory PKCS12
         * store, so entries set through one instance are not seen by another, unlike the device
         * key store, whose entries persist across instances and restarts.
         */
        private val keys: KeyStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys.getKey(alias, password)
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = keys.getCertificateChain(alias)
        override fun engineGetCertificate(alias: String): Certificate? = keys.getCertificate(alias)
        override fun engineGetCreationDate(alias: String) = keys.getCreationDate(alias)
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) = keys.setKeyEntry(alias, key, password, chain)
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = keys.setKeyEntry(alias, key, chain)
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = keys.setCertificateEntry(alias, cert)
        override fun engineDeleteEntry(alias: String) = keys.deleteEntry(alias)
        override fun engineAliases() = keys.aliases()
        override fun engineContainsAlias(alias: String) = keys.containsAlias(alias)
        override fun engineSize() = keys.size()
        override fun engineIsKeyEntry(alias: String) = keys.isKeyEntry(alias)
        override fun engineIsCertificateEntry(alias: String) = keys.isCertificateEntry(alias)
        override fun engineGetCertificateAlias(cert: Certificate): String? = keys.getCertificateAlias(cert)
        /**
         * Storing and loading ignore their arguments and do nothing.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
