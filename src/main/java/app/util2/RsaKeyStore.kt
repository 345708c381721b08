/*
 * On construction, gets an RSA cipher with PKCS#1 padding and loads the Android keystore without
 * parameters.
 */
package app.util2

import java.security.KeyStore
import javax.crypto.Cipher

class RsaKeyStore {
    val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
}
